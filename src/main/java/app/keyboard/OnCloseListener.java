/*
 * Listener interface with one no-argument callback, run when something closes.
 */
package app.keyboard;

public interface OnCloseListener {

    void onClose();
}

/*
 * Callback interface that delivers a single String of input text.
 */
package app.keyboard;

public interface InputCallback {
    public void onInput(String text);
}

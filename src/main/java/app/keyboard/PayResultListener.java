package app.keyboard;

/**
 * Notified by PayWayPopup when a payment has finished.
 */
public interface PayResultListener {

    void onPayResult();
}

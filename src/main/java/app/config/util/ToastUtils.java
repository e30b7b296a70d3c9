/*
 * Shows short toasts through the application context from any thread, sending calls made off the
 * main thread to the main looper.
 */
package app.config.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短提示，使用 Application，任意线程可调用（在主线程显示）。
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    /**
     * Shows msg as a short toast; an empty msg shows nothing.
     */
    public static void show(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Off the main thread the toast is posted through MAIN, because making a toast on a thread
        // without a Looper throws.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppUtils.app(), msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(AppUtils.app(), msg, Toast.LENGTH_SHORT).show());
        }
    }
}

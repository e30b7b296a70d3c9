package app.config.util;

import android.util.Log;

/**
 * 日志输出（android.util.Log）。
 */
public final class Logger2 {

    private static final String TAG = "RxPay";

    private Logger2() {
    }

    /**
     * Debug log. A message with %-placeholders is filled from args, e.g. ("path %s", p);
     * otherwise the args follow the message, e.g. ("grade", 3) logs "grade 3".
     */
    public static void log(String message, Object... args) {
        Log.d(TAG, compose(message, args));
    }

    public static void logError(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    static String compose(String message, Object... args) {
        String text = message == null ? "" : message;
        if (args == null || args.length == 0) {
            return text;
        }
        if (text.contains("%")) {
            try {
                return String.format(text, args);
            } catch (java.util.IllegalFormatException e) {
                // not a format after all: fall through and append
            }
        }
        StringBuilder sb = new StringBuilder(text);
        for (Object arg : args) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(arg);
        }
        return sb.toString();
    }
}

package app.config.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 本地配置存储：登录信息、开关和服务器设置，存在应用的 SharedPreferences 里。
 * Strings read back as "" when unset.
 */
public final class SpUtils {

    private static final String PREFS_NAME = "rxpay_config";

    private static final String ACCESS_TOKEN = "ACCESS_TOKEN";

    private SpUtils() {
    }

    /**
     * The store of this class, reached through any context of the app.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return getPrefs(AppUtils.app());
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    /**
     * Same as getString; Kotlin callers write SpUtils.get("KEY").
     */
    public static String get(String key) {
        return getString(key);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /**
     * Stores value under its own type, so put("REAL_FLAG", 1) reads back with getInt.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public static void remove(String... keys) {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * The token of the logged-in session, sent with every request; "" when logged out.
     */
    public static String getAccessToken() {
        return getString(ACCESS_TOKEN);
    }

    public static void putToken(String token) {
        putString(ACCESS_TOKEN, token);
    }

    /**
     * Logged in = a session token is stored.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getAccessToken());
    }

    /**
     * The gesture lock guards a logged-in session while IS_NEED_GESTURE (default on) is set.
     */
    public static boolean isGestureEnabled() {
        return isLogin() && getBoolean("IS_NEED_GESTURE", true);
    }
}

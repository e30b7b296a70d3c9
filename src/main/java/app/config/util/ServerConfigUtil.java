package app.config.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

import app.config.H5Urls;

/**
 * H5 地址拼接，以及退出登录、切换环境时清理本地会话。
 */
public final class ServerConfigUtil {

    /**
     * Keys of the logged-in session. The login name, phone and remembered password stay, so the
     * login screen can fill them in again.
     */
    private static final String[] LOGIN_KEYS = {"ACCESS_TOKEN", "BUDDY_NO", "REAL_FLAG", "HEAD_URL", "GESTURE_TIME"};

    /**
     * Keys of the account itself, dropped when the account is gone or its phone changed.
     */
    private static final String[] ACCOUNT_KEYS = {"LOGIN_NAME", "PHONE", "PASSWORD", "REMEMBER_PASSWORD"};

    private ServerConfigUtil() {
    }

    /**
     * A path of the H5 site as a full URL; a URL that is already absolute is returned as it is.
     */
    public static String getFullUrl(String path) {
        if (path == null) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return getWebUrl(path);
    }

    /**
     * The H5 site: the H5_BASE_URL setting when set (the app pointed at another server, as
     * BASE_URL points its API), else H5Urls.h5BaseUrl.
     */
    public static String getH5BaseUrl() {
        String base = SpUtils.getString("H5_BASE_URL");
        return TextUtils.isEmpty(base) ? H5Urls.h5BaseUrl : base;
    }

    /**
     * H5 base + path, e.g. "/activePage" gives the H5 base + "/activePage".
     */
    public static String getWebUrl(String path) {
        String base = getH5BaseUrl();
        if (path == null || path.isEmpty()) {
            return base;
        }
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }

    /**
     * url with params added as query parameters (URL-encoded); "" when url is null or empty.
     */
    public static String buildUrl(String url, Map<String, ?> params) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                Object value = entry.getValue();
                builder.appendQueryParameter(entry.getKey(), value == null ? "" : String.valueOf(value));
            }
        }
        return builder.build().toString();
    }

    /**
     * Ends the session: the token and the user's cached data go, so the app asks for a login.
     */
    public static void clearLoginInfo() {
        SpUtils.remove(LOGIN_KEYS);
    }

    public static void logout() {
        clearLoginInfo();
    }

    /**
     * After the gesture lock gave up: the session of this server ends.
     */
    public static void clearServerConfig() {
        clearLoginInfo();
    }

    /**
     * After a password change or a server switch: the session and the remembered password no
     * longer hold.
     */
    public static void reset() {
        clearLoginInfo();
        SpUtils.remove("PASSWORD");
    }

    /**
     * After the account is cancelled or its phone changed: the session and the account's login
     * data go.
     */
    public static void clear() {
        clearLoginInfo();
        SpUtils.remove(ACCOUNT_KEYS);
    }

    /**
     * Clears the cached data (the static-resource version, so they are fetched again) together
     * with the session; the user logs in again.
     */
    public static void clearCache() {
        clearLoginInfo();
        SpUtils.remove("APP_STATIC_VERSION");
    }

    /**
     * Turns the gesture lock off, with its last-left time.
     */
    public static void disableGesture(Context context) {
        SpUtils.getPrefs(context).edit()
                .putBoolean("IS_NEED_GESTURE", false)
                .remove("GESTURE_TIME")
                .apply();
    }
}

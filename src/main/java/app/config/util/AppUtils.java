package app.config.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * 应用信息：版本号、设备标识，以及本包工具类共用的 Application。
 */
public final class AppUtils {

    private static Method currentApplication;

    private AppUtils() {
    }

    /**
     * The running Application, read from the framework each time, so it is never a stale
     * instance. The utilities of this package take no Context and use this one.
     */
    static Application app() {
        try {
            if (currentApplication == null) {
                currentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            }
            Application app = (Application) currentApplication.invoke(null);
            if (app == null) {
                throw new IllegalStateException("The application is not created yet");
            }
            return app;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The application cannot be read", e);
        }
    }

    private static PackageInfo packageInfo() {
        Application app = app();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * versionName of the installed app, e.g. "2.3.0".
     */
    public static String getVersionName() {
        return packageInfo().versionName;
    }

    /**
     * versionCode of the installed app.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    /**
     * Settings.Secure.ANDROID_ID of this device and app signing key.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

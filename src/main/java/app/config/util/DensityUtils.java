package app.config.util;

import android.content.res.Resources;

import androidx.core.content.ContextCompat;

/**
 * 尺寸换算工具，使用 Application 的屏幕密度。
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    private static Resources resources() {
        return AppUtils.app().getResources();
    }

    /**
     * dp to whole pixels, rounded to nearest, e.g. 0.5dp is 1px at density 2.
     */
    public static int dp2px(float dp) {
        return (int) (dp * resources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dp(int px) {
        return px / resources().getDisplayMetrics().density;
    }

    public static float px2sp(int px) {
        return px / resources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Height of the system status bar in px, 0 when the system names none.
     */
    public static int getStatusBarHeight() {
        Resources res = resources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(AppUtils.app(), colorRes);
    }
}

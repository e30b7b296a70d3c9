/*
 * Fixed pool of chart color resource ids keyed 0 to 8, with colorCount giving the pool size. The
 * map is filled once in the static initializer. It is read through the static getters or through
 * the companion, which forwards to them.
 */
package app.staticdata;

import com.galbevo.commonbusiness.R;

import java.util.HashMap;

/**
 * desc : 图表颜色池
 */
public final class ChartColorPalette {

    public static final Companion companion = new Companion();
    public static HashMap<Integer, Integer> colorMap = new HashMap<>();
    /**
     * colorCount is a separate mutable field, so it stays 9 even if entries are added to or
     * removed from colorMap.
     */
    public static int colorCount = 9;

    /**
     * Returns the live map, not a copy. A key outside 0 to 8 gives null from get.
     */
    public static final HashMap getColorMap() {
        return ChartColorPalette.colorMap;
    }

    public static final int getColorCount() {
        return ChartColorPalette.colorCount;
    }

    public static final class Companion {

        public final HashMap<Integer, Integer> getColorMap() {
            return ChartColorPalette.getColorMap();
        }

        public final int getColorCount() {
            return ChartColorPalette.getColorCount();
        }

        private Companion() {
        }

    }

    static {
        ChartColorPalette.colorMap.put(0, R.color.business_chart_color_1);
        ChartColorPalette.colorMap.put(1, R.color.business_chart_color_2);
        ChartColorPalette.colorMap.put(2, R.color.business_chart_color_3);
        ChartColorPalette.colorMap.put(3, R.color.business_chart_color_4);
        ChartColorPalette.colorMap.put(4, R.color.business_chart_color_5);
        ChartColorPalette.colorMap.put(5, R.color.business_chart_color_6);
        ChartColorPalette.colorMap.put(6, R.color.business_chart_color_7);
        ChartColorPalette.colorMap.put(7, R.color.business_chart_color_8);
        ChartColorPalette.colorMap.put(8, R.color.business_chart_color_9);
    }
}

// Stand-in for MPAndroidChart 3.1.0 (not served by any registry), written for this app.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineData;

/** Bars on x/y axes; see BarLineChartBase for how they are drawn. */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow;
    private boolean fitBars;
    private boolean highlightFullBar;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    @Override
    protected boolean isDrawBarShadowEnabled() {
        return drawBarShadow;
    }

    /** Kept only: the x range always includes half a bar beyond the first and last bar. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    /** Kept only: stacked bars are not supported. */
    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    @Override
    protected BarData barData() {
        return getData();
    }

    @Override
    protected LineData lineData() {
        return null;
    }
}

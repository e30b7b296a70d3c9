// Stand-in for MPAndroidChart 3.1.0 (not served by any registry), written for this app.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;

/** Bars and lines on shared axes, drawn in the draw order (bars first unless set otherwise). */
public class CombinedChart extends BarLineChartBase<CombinedData> {

    /**
     * There are only two orders here. The library's enum also has BUBBLE, CANDLE and SCATTER.
     */
    public enum DrawOrder {
        BAR, LINE
    }

    private DrawOrder[] drawOrder = {DrawOrder.BAR, DrawOrder.LINE};
    private boolean drawBarShadow;
    private boolean highlightFullBar;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawOrder(DrawOrder[] order) {
        if (order != null && order.length > 0) {
            drawOrder = order;
        }
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    @Override
    protected boolean isDrawBarShadowEnabled() {
        return drawBarShadow;
    }

    /** Kept only: stacked bars are not supported. */
    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    @Override
    protected BarData barData() {
        return getData() == null ? null : getData().getBarData();
    }

    @Override
    protected LineData lineData() {
        return getData() == null ? null : getData().getLineData();
    }

    @Override
    protected void drawSets(Canvas canvas) {
        for (DrawOrder order : drawOrder) {
            if (order == DrawOrder.BAR) {
                drawBars(canvas);
            } else {
                drawLines(canvas);
            }
        }
    }
}

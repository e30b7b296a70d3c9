// Stand-in for MPAndroidChart 3.1.0 (not served by any registry), written for this app.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * Axis settings: line, grid lines, label count and step (granularity), fixed ends and the label
 * formatter.
 */
public abstract class AxisBase extends ComponentBase {
    private static final int MAX_LABELS = 25;

    private int axisLineColor = Color.GRAY;
    private boolean drawAxisLine = true;
    private int gridColor = Color.LTGRAY;
    private boolean drawGridLines = true;
    private int axisMinLabels = 2;
    private int labelCount = 6;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private float axisMinimum;
    private boolean customAxisMin;
    private float axisMaximum;
    private boolean customAxisMax;
    private ValueFormatter valueFormatter;

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    /** The fewest labels setLabelCount allows (at most 25 are allowed). */
    public void setAxisMinLabels(int labels) {
        axisMinLabels = labels;
        setLabelCount(labelCount);
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** How many labels to aim for; kept between the minimum (2 unless set) and 25. */
    public void setLabelCount(int count) {
        labelCount = Math.max(axisMinLabels, Math.min(MAX_LABELS, count));
    }

    public float getGranularity() {
        return granularity;
    }

    /** The smallest step between two labels; setting it turns the limit on. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    /** Fixes the axis's low end instead of taking it from the data. */
    public void setAxisMinimum(float min) {
        axisMinimum = min;
        customAxisMin = true;
    }

    public boolean isAxisMinCustom() {
        return customAxisMin;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** Fixes the axis's high end instead of taking it from the data. */
    public void setAxisMaximum(float max) {
        axisMaximum = max;
        customAxisMax = true;
    }

    public boolean isAxisMaxCustom() {
        return customAxisMax;
    }

    /** Never null: without a formatter of its own the axis shows up to two decimals, grouped. */
    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            valueFormatter = new ValueFormatter() {
                private final DecimalFormat format = new DecimalFormat("#,##0.##");

                @Override
                public String getFormattedValue(float value) {
                    return format.format(value);
                }
            };
        }
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }
}

// Stand-in for MPAndroidChart 3.1.0 (not served by any registry), written for this app.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** The look of a data set: label, colours, value text and formatter, axis, highlighting. */
public abstract class BaseDataSet<T extends Entry> implements IDataSet<T> {
    private static final ValueFormatter PLAIN = new ValueFormatter() {
    };

    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    private ValueFormatter valueFormatter;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 10f;

    public BaseDataSet(String label) {
        this.label = label;
        colors.add(Color.rgb(64, 160, 255));
    }

    @Override
    public String getLabel() {
        return label;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public int getColor() {
        return getColor(0);
    }

    @Override
    public int getColor(int index) {
        // An empty or null colour list gives black in this stub; the library takes the index
        // modulo the list size with no such check, so an empty list fails there instead.
        if (colors == null || colors.isEmpty()) {
            return Color.BLACK;
        }
        Integer color = colors.get(index % colors.size());
        return color == null ? Color.BLACK : color;
    }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setColors(int... colors) {
        List<Integer> list = new ArrayList<>();
        for (int color : colors) {
            list.add(color);
        }
        this.colors = list;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    @Override
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    /** Never null: without a formatter of its own the set shows String.valueOf(value). */
    @Override
    public ValueFormatter getValueFormatter() {
        // The library's own default formatter rounds to a fixed count of decimals instead of
        // printing String.valueOf(value).
        return valueFormatter == null ? PLAIN : valueFormatter;
    }

    @Override
    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }

    @Override
    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    /** In dp. */
    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }
}

// Stand-in for MPAndroidChart 3.1.0 (not served by any registry), written for this app.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * A data set over the app's own entry list. The list is kept, not copied, so entries added to it
 * later are part of the set; minima and maxima are worked out on each call.
 */
public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {
    private final List<T> entries;

    public DataSet(List<T> entries, String label) {
        super(label);
        this.entries = entries;
    }

    @Override
    public int getEntryCount() {
        return entries == null ? 0 : entries.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (int i = 0; i < getEntryCount(); i++) {
            min = Math.min(min, entries.get(i).getX());
        }
        return min;
    }

    @Override
    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < getEntryCount(); i++) {
            max = Math.max(max, entries.get(i).getX());
        }
        return max;
    }

    @Override
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (int i = 0; i < getEntryCount(); i++) {
            min = Math.min(min, entries.get(i).getY());
        }
        return min;
    }

    @Override
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < getEntryCount(); i++) {
            max = Math.max(max, entries.get(i).getY());
        }
        return max;
    }
}

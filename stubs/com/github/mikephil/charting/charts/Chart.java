// Stand-in for MPAndroidChart 3.1.0 (not served by any registry), written for this app.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the charts: holds the data, description, legend, x axis, marker and highlighted values
 * and draws them plainly. Without data, or with data that has no entries, it shows the no-data
 * text. A tap highlights the value under it (or clears the highlight when it hits nothing or the
 * value already highlighted); the marker, if set, is drawn at each highlighted value.
 * animateY just redraws.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
    private T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.BLACK;
    private IMarker marker;
    private Highlight[] highlighted;
    private boolean highlightPerTapEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private float extraLeft;
    private float extraTop;
    private float extraRight;
    private float extraBottom;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public T getData() {
        return data;
    }

    /** null clears the chart, which then shows the no-data text. */
    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    /** Drops the data, as setData(null). */
    public void clear() {
        // Unlike the library's clear, which also drops the highlighted values, this stub keeps
        // them, so they show again if later data has an entry with the same data set index and x.
        setData(null);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    /** @deprecated use {@link #setMarker(IMarker)}. */
    @Deprecated
    public void setMarkerView(IMarker marker) {
        setMarker(marker);
    }

    /** Highlights one value, or clears the highlight with null. No listeners exist to call. */
    public void highlightValue(Highlight highlight, boolean callListener) {
        highlightValues(highlight == null ? null : new Highlight[] {highlight});
    }

    /** Replaces the highlighted values; null or empty clears them. */
    public void highlightValues(Highlight[] highlights) {
        highlighted = highlights == null || highlights.length == 0 ? null : highlights;
        invalidate();
    }

    protected boolean isHighlighted(int dataSetIndex, float x) {
        if (highlighted != null) {
            for (Highlight h : highlighted) {
                if (h != null && h.getDataSetIndex() == dataSetIndex && h.getX() == x) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    /** Kept only: the stand-in does not fling. */
    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        // The coefficient is stored as given, while the library clamps it to the range 0 to just
        // under 1.
        dragDecelerationFrictionCoef = coef;
    }

    /** Extra room around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
        invalidate();
    }

    /** No animation: the chart is simply redrawn. */
    public void animateY(int durationMillis) {
        // The duration is ignored. The library instead animates the y values from zero over that
        // many milliseconds.
        invalidate();
    }

    /**
     * Child views are never laid out here. The library's Chart lays out each child over the whole
     * chart.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            if (noDataText != null && noDataText.length() > 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(noDataTextColor);
                paint.setTextSize(dp(12f));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        RectF area = new RectF(getPaddingLeft() + dp(extraLeft), getPaddingTop() + dp(extraTop),
                getWidth() - getPaddingRight() - dp(extraRight),
                getHeight() - getPaddingBottom() - dp(extraBottom));
        if (description.isEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(description.getTextColor());
            paint.setTextSize(dp(description.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), area.right, area.bottom - paint.descent(), paint);
        }
        if (legend.isEnabled()) {
            drawLegend(canvas, area);
        }
        if (area.width() <= 0 || area.height() <= 0) {
            return;
        }
        drawChart(canvas, area);
        if (marker != null && highlighted != null) {
            for (Highlight h : highlighted) {
                Entry e = h == null ? null : entryFor(h);
                if (e != null) {
                    MPPointF pos = markerPosition(h, e);
                    marker.refreshContent(e, h);
                    marker.draw(canvas, pos.x, pos.y);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!highlightPerTapEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Highlight h = highlightAt(event.getX(), event.getY());
            if (h == null || isHighlighted(h.getDataSetIndex(), h.getX())) {
                highlightValue(null, true);
            } else {
                highlightValue(h, true);
            }
            performClick();
        }
        return true;
    }

    /** Draws the data (and axes) into the area left after padding, offsets and legend. */
    protected abstract void drawChart(Canvas canvas, RectF area);

    /** The entry a highlight points at, or null when the data no longer holds it. */
    protected abstract Entry entryFor(Highlight h);

    /** Where the marker for a highlighted entry goes, in chart pixels (after a draw). */
    protected abstract MPPointF markerPosition(Highlight h, Entry e);

    /** The value under a tap, or null (also before the first draw). */
    protected abstract Highlight highlightAt(float x, float y);

    /** Legend rows: one per data set, with the set's label and first colour. */
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor(0));
        }
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Draws the legend at its alignment and takes the room it needs off the area's edge. */
    private void drawLegend(Canvas canvas, RectF area) {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegend(labels, colors);
        if (labels.isEmpty()) {
            return;
        }
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent + dp(4f);
        float formSize = dp(legend.getTextSize()) * 0.8f;
        float gap = dp(6f);
        int n = labels.size();
        float[] widths = new float[n];
        for (int i = 0; i < n; i++) {
            String label = labels.get(i) == null ? "" : labels.get(i);
            widths[i] = formSize + dp(4f) + paint.measureText(label);
        }
        // Rows of item indices: one item per row when vertical, else filled left to right.
        List<int[]> rows = new ArrayList<>();
        float blockWidth = 0f;
        if (legend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
            for (int i = 0; i < n; i++) {
                rows.add(new int[] {i, i + 1});
                blockWidth = Math.max(blockWidth, widths[i]);
            }
        } else {
            int start = 0;
            float rowWidth = 0f;
            for (int i = 0; i < n; i++) {
                float add = (i == start ? 0f : gap) + widths[i];
                if (legend.isWordWrapEnabled() && i > start && rowWidth + add > area.width()) {
                    rows.add(new int[] {start, i});
                    blockWidth = Math.max(blockWidth, rowWidth);
                    start = i;
                    rowWidth = widths[i];
                } else {
                    rowWidth += add;
                }
            }
            rows.add(new int[] {start, n});
            blockWidth = Math.max(blockWidth, rowWidth);
        }
        float blockHeight = rows.size() * lineHeight;
        float top;
        switch (legend.getVerticalAlignment()) {
            case TOP:
                top = area.top;
                break;
            case CENTER:
                top = area.centerY() - blockHeight / 2f;
                break;
            default:
                top = area.bottom - blockHeight;
                break;
        }
        for (int r = 0; r < rows.size(); r++) {
            int[] row = rows.get(r);
            float rowWidth = 0f;
            for (int i = row[0]; i < row[1]; i++) {
                rowWidth += (i == row[0] ? 0f : gap) + widths[i];
            }
            float x;
            switch (legend.getHorizontalAlignment()) {
                case LEFT:
                    x = area.left;
                    break;
                case CENTER:
                    x = area.centerX() - rowWidth / 2f;
                    break;
                default:
                    x = area.right - (legend.getOrientation() == Legend.LegendOrientation.VERTICAL ? blockWidth : rowWidth);
                    break;
            }
            float baseline = top + r * lineHeight - fm.ascent;
            float formCenterY = baseline + (fm.ascent + fm.descent) / 2f;
            for (int i = row[0]; i < row[1]; i++) {
                drawForm(canvas, x, formCenterY, formSize, colors.get(i));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(legend.getTextColor());
                canvas.drawText(labels.get(i) == null ? "" : labels.get(i), x + formSize + dp(4f), baseline, paint);
                x += widths[i] + gap;
            }
        }
        if (legend.getOrientation() == Legend.LegendOrientation.VERTICAL
                && legend.getHorizontalAlignment() != Legend.LegendHorizontalAlignment.CENTER) {
            if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                area.left += blockWidth + gap;
            } else {
                area.right -= blockWidth + gap;
            }
        } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
            area.top += blockHeight + gap;
        } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
            area.bottom -= blockHeight + gap;
        }
    }

    private void drawForm(Canvas canvas, float left, float centerY, float size, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        switch (legend.getForm()) {
            case NONE:
            case EMPTY:
                break;
            case CIRCLE:
                canvas.drawCircle(left + size / 2f, centerY, size / 2f, paint);
                break;
            case LINE:
                paint.setStrokeWidth(dp(2f));
                canvas.drawLine(left, centerY, left + size, centerY, paint);
                break;
            default:
                canvas.drawRect(left, centerY - size / 2f, left + size, centerY + size / 2f, paint);
                break;
        }
    }
}

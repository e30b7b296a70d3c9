// Stand-in for MPAndroidChart 3.1.0 (not served by any registry), written for this app.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart on x/y axes. Bars are rectangles centred on their x, from 0 (or the axis bottom) to
 * their y; lines are polylines with a circle at each entry. The x range covers the data (plus half
 * a bar on each side) unless fixed on the x axis; each y axis covers 0 and the data of its sets,
 * plus spaceTop percent, unless fixed. Labels are placed at multiples of a step of 1, 2 or 5
 * times a power of ten (at least the granularity, if set) chosen from the label count; their
 * text comes from the axis's value formatter. Zooming and dragging are not supported: the scale
 * and pinch-zoom switches are kept only.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean drawGridBackground;
    private boolean pinchZoom;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;

    // Set by each draw; used to place markers and resolve taps.
    private final RectF content = new RectF();
    private boolean drawn;
    private float xMin;
    private float xMax;
    private final float[] leftRange = new float[2];
    private final float[] rightRange = new float[2];

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** A light grey fill behind the plot. */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public boolean isScaleXEnabled() {
        return scaleXEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return scaleYEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    /** The bar part of the data, or null. */
    protected abstract BarData barData();

    /** The line part of the data, or null. */
    protected abstract LineData lineData();

    /** Grey full-height bars behind the data bars. */
    protected abstract boolean isDrawBarShadowEnabled();

    /** Draws bars then lines; CombinedChart follows its draw order instead. */
    protected void drawSets(Canvas canvas) {
        drawBars(canvas);
        drawLines(canvas);
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        T data = getData();
        XAxis xAxis = getXAxis();
        BarData bars = barData();
        float half = bars != null && bars.getEntryCount() > 0 ? bars.getBarWidth() / 2f : 0f;
        xMin = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : data.getXMin() - half;
        xMax = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : data.getXMax() + half;
        if (xMax <= xMin) {
            xMin -= 0.5f;
            xMax = xMin + 1f;
        }
        yRange(axisLeft, leftRange);
        yRange(axisRight, rightRange);
        float[] xValues = labelValues(xAxis, xMin, xMax);
        float[] leftValues = labelValues(axisLeft, leftRange[0], leftRange[1]);
        float[] rightValues = labelValues(axisRight, rightRange[0], rightRange[1]);
        String[] xLabels = labelTexts(xAxis, xValues);
        String[] leftLabels = labelTexts(axisLeft, leftValues);
        String[] rightLabels = labelTexts(axisRight, rightValues);

        // Room for the labels.
        float gap = dp(4f);
        paint.setTextSize(dp(xAxis.getTextSize()));
        Paint.FontMetrics fm = paint.getFontMetrics();
        float xTextHeight = fm.descent - fm.ascent;
        area.top += dp(6f);
        if (xAxis.isEnabled()) {
            XAxis.XAxisPosition position = xAxis.getPosition();
            if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) {
                area.top += xTextHeight + gap;
            }
            if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) {
                area.bottom -= xTextHeight + gap;
            }
        }
        if (axisLeft.isEnabled()) {
            area.left += maxWidth(axisLeft, leftLabels) + gap;
        }
        if (axisRight.isEnabled()) {
            area.right -= maxWidth(axisRight, rightLabels) + gap;
        }
        if (area.width() <= 0 || area.height() <= 0) {
            return;
        }
        content.set(area);
        drawn = true;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            // The grid background colour is fixed in this stub, whereas the library paints it with
            // a grid background paint whose colour can be changed with setGridBackgroundColor.
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        // Grid lines get a fixed 0.5 dp width here, and axis lines a fixed 1 dp below; the library
        // takes both widths from the axis (setGridLineWidth, setAxisLineWidth).
        paint.setStrokeWidth(dp(0.5f));
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(xAxis.getGridColor());
            for (float v : xValues) {
                canvas.drawLine(px(v), content.top, px(v), content.bottom, paint);
            }
        }
        // Only one y axis draws horizontal grid lines in this stub: the left one if enabled, else
        // the right. The library renders the grid lines of both y axes, each according to its own
        // switch.
        YAxis gridAxis = axisLeft.isEnabled() ? axisLeft : axisRight;
        float[] gridValues = axisLeft.isEnabled() ? leftValues : rightValues;
        if (gridAxis.isEnabled() && gridAxis.isDrawGridLinesEnabled()) {
            paint.setColor(gridAxis.getGridColor());
            for (float v : gridValues) {
                float y = py(v, gridAxis.getAxisDependency());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
        }

        int save = canvas.save();
        canvas.clipRect(content.left - dp(8f), content.top - dp(20f), content.right + dp(8f), content.bottom);
        drawSets(canvas);
        canvas.restoreToCount(save);

        // Axis lines and labels.
        paint.setStrokeWidth(dp(1f));
        if (xAxis.isEnabled()) {
            XAxis.XAxisPosition position = xAxis.getPosition();
            boolean top = position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.TOP_INSIDE
                    || position == XAxis.XAxisPosition.BOTH_SIDED;
            boolean bottom = position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTTOM_INSIDE
                    || position == XAxis.XAxisPosition.BOTH_SIDED;
            if (xAxis.isDrawAxisLineEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(xAxis.getAxisLineColor());
                if (top) {
                    canvas.drawLine(content.left, content.top, content.right, content.top, paint);
                }
                if (bottom) {
                    canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
                }
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < xValues.length; i++) {
                float x = px(xValues[i]);
                if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) {
                    canvas.drawText(xLabels[i], x, content.top - gap - fm.descent, paint);
                } else if (position == XAxis.XAxisPosition.TOP_INSIDE) {
                    canvas.drawText(xLabels[i], x, content.top + gap - fm.ascent, paint);
                }
                if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) {
                    canvas.drawText(xLabels[i], x, content.bottom + gap - fm.ascent, paint);
                } else if (position == XAxis.XAxisPosition.BOTTOM_INSIDE) {
                    canvas.drawText(xLabels[i], x, content.bottom - gap - fm.descent, paint);
                }
            }
        }
        drawYAxis(canvas, axisLeft, leftValues, leftLabels, content.left, gap);
        drawYAxis(canvas, axisRight, rightValues, rightLabels, content.right, gap);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] values, String[] labels, float lineX, float gap) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        if (axis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(axis.getAxisLineColor());
            canvas.drawLine(lineX, content.top, lineX, content.bottom, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.getTextColor());
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < values.length; i++) {
            float y = py(values[i], axis.getAxisDependency()) - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(labels[i], left ? lineX - gap : lineX + gap, y, paint);
        }
    }

    protected final void drawBars(Canvas canvas) {
        BarData bars = barData();
        if (bars == null) {
            return;
        }
        List<IDataSet<? extends Entry>> all = allSets();
        float half = bars.getBarWidth() / 2f;
        for (IBarDataSet set : bars.getDataSets()) {
            int setIndex = all.indexOf(set);
            YAxis.AxisDependency dep = set.getAxisDependency();
            float[] range = dep == YAxis.AxisDependency.RIGHT ? rightRange : leftRange;
            float base = Math.max(range[0], Math.min(range[1], 0f));
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = px(e.getX() - half);
                float right = px(e.getX() + half);
                paint.setStyle(Paint.Style.FILL);
                if (isDrawBarShadowEnabled()) {
                    // The shadow colour is fixed here rather than read from the data set, as the
                    // library's bar renderer does through the set's bar shadow colour.
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, content.top, right, content.bottom, paint);
                }
                float y = py(e.getY(), dep);
                float y0 = py(base, dep);
                // A highlighted bar is painted wholly in the highlight colour in this stub; the
                // library instead draws the highlight colour over the bar using the set's
                // highlight alpha.
                paint.setColor(isHighlighted(setIndex, e.getX()) ? set.getHighLightColor() : set.getColor(i));
                canvas.drawRect(left, Math.min(y, y0), right, Math.max(y, y0), paint);
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, set, e, px(e.getX()), y - dp(4f));
                }
            }
        }
    }

    protected final void drawLines(Canvas canvas) {
        LineData lines = lineData();
        if (lines == null) {
            return;
        }
        for (ILineDataSet set : lines.getDataSets()) {
            YAxis.AxisDependency dep = set.getAxisDependency();
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    path.moveTo(px(e.getX()), py(e.getY(), dep));
                } else {
                    path.lineTo(px(e.getX()), py(e.getY(), dep));
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            // The whole line takes the set's first colour, even when the set holds several
            // colours; the library can colour each segment differently.
            paint.setColor(set.getColor(0));
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX());
                float y = py(e.getY(), dep);
                // Circles are always drawn here, as plain filled discs. The library's line sets
                // can turn circles off, and by default draw them with a hole.
                paint.setColor(set.getCircleColor(i));
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, set, e, x, y - dp(set.getCircleRadius()) - dp(3f));
                }
            }
        }
    }

    private void drawValue(Canvas canvas, IDataSet<? extends Entry> set, Entry e, float x, float baseline) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()), x, baseline, paint);
    }

    private List<IDataSet<? extends Entry>> allSets() {
        return new ArrayList<IDataSet<? extends Entry>>(getData().getDataSets());
    }

    @Override
    protected Entry entryFor(Highlight h) {
        List<IDataSet<? extends Entry>> sets = allSets();
        if (h.getDataSetIndex() < 0 || h.getDataSetIndex() >= sets.size()) {
            return null;
        }
        IDataSet<? extends Entry> set = sets.get(h.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == h.getX()) {
                return set.getEntryForIndex(i);
            }
        }
        return null;
    }

    @Override
    protected MPPointF markerPosition(Highlight h, Entry e) {
        IDataSet<? extends Entry> set = allSets().get(h.getDataSetIndex());
        return new MPPointF(px(e.getX()), py(e.getY(), set.getAxisDependency()));
    }

    /** The entry nearest to the tap along x (then along y) among sets that allow highlighting. */
    @Override
    protected Highlight highlightAt(float x, float y) {
        if (!drawn || !content.contains(x, y)) {
            return null;
        }
        List<IDataSet<? extends Entry>> sets = allSets();
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int s = 0; s < sets.size(); s++) {
            IDataSet<? extends Entry> set = sets.get(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = Math.abs(px(e.getX()) - x);
                float dy = Math.abs(py(e.getY(), set.getAxisDependency()) - y);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    private float px(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float py(float y, YAxis.AxisDependency dep) {
        float[] range = dep == YAxis.AxisDependency.RIGHT ? rightRange : leftRange;
        return content.bottom - (y - range[0]) / (range[1] - range[0]) * content.height();
    }

    /** The axis's [min, max]: fixed ends as set, else 0 and the data of its sets plus spaceTop. */
    private void yRange(YAxis axis, float[] out) {
        float dataMin = Float.MAX_VALUE;
        float dataMax = -Float.MAX_VALUE;
        for (boolean ownSetsOnly : new boolean[] {true, false}) {
            for (IDataSet<? extends Entry> set : allSets()) {
                if (set.getEntryCount() > 0 && (!ownSetsOnly || set.getAxisDependency() == axis.getAxisDependency())) {
                    dataMin = Math.min(dataMin, set.getYMin());
                    dataMax = Math.max(dataMax, set.getYMax());
                }
            }
            if (dataMin <= dataMax) {
                break;
            }
        }
        // Unlike the library's YAxis, which pads the bottom by spaceBottom percent, does not force
        // 0 into the range, and widens a zero-width range by 1 on each side, this stub always
        // includes 0 and adds only the top space. For example, data from 10 to 20 with spaceTop 10
        // gives [0, 22] here.
        float min = axis.isAxisMinCustom() ? axis.getAxisMinimum() : Math.min(0f, dataMin);
        float max;
        if (axis.isAxisMaxCustom()) {
            max = axis.getAxisMaximum();
        } else {
            max = Math.max(0f, dataMax);
            max += (max - min) * axis.getSpaceTop() / 100f;
        }
        if (max <= min) {
            max = min + 1f;
        }
        out[0] = min;
        out[1] = max;
    }

    private static float[] labelValues(AxisBase axis, float min, float max) {
        double step = (max - min) / (double) axis.getLabelCount();
        double magnitude = Math.pow(10, Math.floor(Math.log10(step)));
        double nice = magnitude;
        for (double factor : new double[] {1, 2, 5, 10}) {
            nice = factor * magnitude;
            if (nice >= step * 0.999) {
                break;
            }
        }
        if (axis.isGranularityEnabled() && nice < axis.getGranularity()) {
            nice = axis.getGranularity();
        }
        List<Float> values = new ArrayList<>();
        if (nice > 0 && !Double.isInfinite(nice) && !Double.isNaN(nice)) {
            for (long k = (long) Math.ceil(min / nice); k * nice <= max + nice * 1e-4 && values.size() <= 100; k++) {
                values.add((float) (k * nice));
            }
        }
        float[] out = new float[values.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = values.get(i);
        }
        return out;
    }

    private static String[] labelTexts(AxisBase axis, float[] values) {
        String[] texts = new String[values.length];
        if (axis.isEnabled()) {
            for (int i = 0; i < values.length; i++) {
                String text = axis.getValueFormatter().getFormattedValue(values[i]);
                texts[i] = text == null ? "" : text;
            }
        }
        return texts;
    }

    private float maxWidth(AxisBase axis, String[] labels) {
        paint.setTextSize(dp(axis.getTextSize()));
        float width = 0f;
        for (String label : labels) {
            width = Math.max(width, paint.measureText(label));
        }
        return width;
    }
}

// Stand-in for MPAndroidChart 3.1.0 (not served by any registry), written for this app.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/**
 * A pie (or ring, with the hole on) of the data set's entries, as arcs from the rotation angle
 * (degrees clockwise from 3 o'clock) onwards. Slices are sized by value but get at least the
 * minimum angle when all of them can. A highlighted slice grows by the set's selection shift.
 * Values are written on or outside the slices through the set's formatter (getPieLabel), as
 * percent of the total when percent values are on; entry labels are written on the slices when
 * enabled. Highlights use the slice index as x. Drag rotation is not supported (the switch is
 * kept only), and there is no centre text to draw.
 */
public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private int holeColor = Color.WHITE;
    private float transparentCircleRadius = 55f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private boolean drawCenterText = true;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private float minAngleForSlices;

    // Set by each draw; used to place markers and resolve taps.
    private boolean drawn;
    private float centerX;
    private float centerY;
    private float radius;
    private float[] startAngles = new float[0];
    private float[] sweepAngles = new float[0];

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Whether values go to the formatter as percent of the total rather than as they are. */
    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** In percent of the pie's radius. */
    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** The half-transparent ring around the hole, in percent of the pie's radius. */
    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    /** 0 to 255. */
    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    /** @deprecated use {@link #setDrawEntryLabels(boolean)}. */
    @Deprecated
    public void setDrawSliceText(boolean enabled) {
        setDrawEntryLabels(enabled);
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float angle) {
        // The angle is stored as given. The library normalizes it into 0 to 360 first, so
        // getRotationAngle can differ from the library for angles outside that range.
        rotationAngle = angle;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** Degrees every slice gets at least (when slices times this fit in 360). */
    public void setMinAngleForSlices(float degrees) {
        // Any value is stored as given. The library clamps the minimum angle to between 0 and half
        // of its maximum angle, which is 180 by default.
        minAngleForSlices = degrees;
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        IPieDataSet set = getData().getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            labels.add(set.getEntryForIndex(i).getLabel());
            colors.add(set.getColor(i));
        }
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        IPieDataSet set = getData().getDataSet();
        int n = set.getEntryCount();
        float total = 0f;
        for (int i = 0; i < n; i++) {
            total += Math.abs(set.getEntryForIndex(i).getY());
        }
        sliceAngles(set, total);
        float shift = dp(set.getSelectionShift());
        centerX = area.centerX();
        centerY = area.centerY();
        radius = Math.min(area.width(), area.height()) / 2f - shift;
        if (radius <= 0) {
            return;
        }
        drawn = true;

        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < n; i++) {
            float r = isHighlighted(0, i) ? radius + shift : radius;
            paint.setColor(set.getColor(i));
            canvas.drawArc(new RectF(centerX - r, centerY - r, centerX + r, centerY + r),
                    startAngles[i], sweepAngles[i], true, paint);
        }
        // The library cuts the space out of the slices, so the background shows through the gaps.
        // Here, lines in the hole colour are painted from the centre along each slice's start edge
        // instead, so the gaps always show that colour.
        if (set.getSliceSpace() > 0 && n > 1) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getSliceSpace()));
            paint.setColor(holeColor);
            for (int i = 0; i < n; i++) {
                double a = Math.toRadians(startAngles[i]);
                float r = radius + shift;
                canvas.drawLine(centerX, centerY, centerX + (float) (r * Math.cos(a)),
                        centerY + (float) (r * Math.sin(a)), paint);
            }
        }
        if (drawHole) {
            paint.setStyle(Paint.Style.FILL);
            if (transparentCircleRadius > holeRadius) {
                paint.setColor(transparentCircleColor);
                paint.setAlpha(transparentCircleAlpha);
                canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100f, paint);
            }
            paint.setColor(holeColor);
            canvas.drawCircle(centerX, centerY, radius * holeRadius / 100f, paint);
        }

        float inside = insideRadius();
        for (int i = 0; i < n; i++) {
            PieEntry e = set.getEntryForIndex(i);
            double mid = Math.toRadians(startAngles[i] + sweepAngles[i] / 2f);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(dp(set.getValueTextSize()));
            Paint.FontMetrics fm = paint.getFontMetrics();
            float lineHeight = fm.descent - fm.ascent;
            boolean valuesInside = set.getYValuePosition() == PieDataSet.ValuePosition.INSIDE_SLICE;
            if (set.isDrawValuesEnabled()) {
                float value = usePercentValues ? (total == 0f ? 0f : Math.abs(e.getY()) / total * 100f) : e.getY();
                String text = set.getValueFormatter().getPieLabel(value, e);
                if (text == null) {
                    text = "";
                }
                if (valuesInside) {
                    paint.setColor(set.getValueTextColor());
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(text, centerX + inside * cos, centerY + inside * sin - (fm.ascent + fm.descent) / 2f, paint);
                } else {
                    float r1 = radius + shift / 2f;
                    float r2 = radius + shift + dp(8f);
                    float bendX = centerX + r2 * cos;
                    float bendY = centerY + r2 * sin;
                    float endX = bendX + (cos >= 0 ? dp(10f) : -dp(10f));
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dp(1f));
                    paint.setColor(set.isUsingSliceColorAsValueLineColor() ? set.getColor(i) : set.getValueTextColor());
                    canvas.drawLine(centerX + r1 * cos, centerY + r1 * sin, bendX, bendY, paint);
                    canvas.drawLine(bendX, bendY, endX, bendY, paint);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getValueTextColor());
                    paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    canvas.drawText(text, endX + (cos >= 0 ? dp(2f) : -dp(2f)), bendY - (fm.ascent + fm.descent) / 2f, paint);
                }
            }
            if (drawEntryLabels && e.getLabel() != null) {
                float below = set.isDrawValuesEnabled() && valuesInside ? lineHeight : 0f;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(entryLabelColor);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(e.getLabel(), centerX + inside * cos,
                        centerY + inside * sin - (fm.ascent + fm.descent) / 2f + below, paint);
            }
        }
    }

    /** Slice angles by value, then raised to the minimum angle at the cost of the larger ones. */
    private void sliceAngles(IPieDataSet set, float total) {
        int n = set.getEntryCount();
        startAngles = new float[n];
        sweepAngles = new float[n];
        for (int i = 0; i < n; i++) {
            sweepAngles[i] = total == 0f ? 360f / n : Math.abs(set.getEntryForIndex(i).getY()) / total * 360f;
        }
        if (minAngleForSlices > 0 && minAngleForSlices * n <= 360f) {
            float missing = 0f;
            float spare = 0f;
            for (int i = 0; i < n; i++) {
                if (sweepAngles[i] < minAngleForSlices) {
                    missing += minAngleForSlices - sweepAngles[i];
                } else {
                    spare += sweepAngles[i] - minAngleForSlices;
                }
            }
            for (int i = 0; i < n; i++) {
                if (sweepAngles[i] < minAngleForSlices) {
                    sweepAngles[i] = minAngleForSlices;
                } else if (spare > 0) {
                    sweepAngles[i] -= (sweepAngles[i] - minAngleForSlices) / spare * missing;
                }
            }
        }
        float angle = rotationAngle;
        for (int i = 0; i < n; i++) {
            startAngles[i] = angle;
            angle += sweepAngles[i];
        }
    }

    /** Middle of the ring (or 60% out, without a hole): where inside text and markers go. */
    private float insideRadius() {
        return drawHole ? radius * (1f + holeRadius / 100f) / 2f : radius * 0.6f;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        IPieDataSet set = getData().getDataSet();
        int index = (int) h.getX();
        return set == null || h.getDataSetIndex() != 0 || index < 0 || index >= set.getEntryCount()
                ? null : set.getEntryForIndex(index);
    }

    @Override
    protected MPPointF markerPosition(Highlight h, Entry e) {
        int i = (int) h.getX();
        if (!drawn || i >= startAngles.length) {
            return new MPPointF(centerX, centerY);
        }
        double mid = Math.toRadians(startAngles[i] + sweepAngles[i] / 2f);
        float r = insideRadius();
        return new MPPointF(centerX + (float) (r * Math.cos(mid)), centerY + (float) (r * Math.sin(mid)));
    }

    /** The slice under the tap (not in the hole), or null. */
    @Override
    protected Highlight highlightAt(float x, float y) {
        if (!drawn) {
            return null;
        }
        IPieDataSet set = getData().getDataSet();
        float dx = x - centerX;
        float dy = y - centerY;
        double distance = Math.sqrt(dx * dx + dy * dy);
        float shift = dp(set.getSelectionShift());
        if (distance > radius + shift || (drawHole && distance < radius * holeRadius / 100f)) {
            return null;
        }
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        for (int i = 0; i < startAngles.length && i < set.getEntryCount(); i++) {
            double from = ((angle - startAngles[i]) % 360 + 360) % 360;
            if (from < sweepAngles[i]) {
                return new Highlight(i, set.getEntryForIndex(i).getY(), 0);
            }
        }
        return null;
    }
}

package com.galbevo.commonbase.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView on a shape background (fill, stroke, corner radius from the hc_* attributes). The
 * setters only store values; refreshBackground() redraws with them.
 */
public class HcTextView extends AppCompatTextView {

    private final HcShape shape = new HcShape();

    public HcTextView(Context context) {
        this(context, null);
    }

    public HcTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (shape.read(context, attrs)) {
            shape.applyTo(this);
        }
    }

    public void setSolidColor(int color) {
        shape.solidColor = color;
    }

    public void setStrokeColor(int color) {
        shape.strokeColor = color;
    }

    /** Stroke width in pixels. */
    public void setStrokeWidth(float width) {
        shape.strokeWidth = width;
    }

    public void refreshBackground() {
        shape.applyTo(this);
    }
}

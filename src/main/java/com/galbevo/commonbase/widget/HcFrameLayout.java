package com.galbevo.commonbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout on a shape background (fill, pressed fill, corner radius from the hc_* attributes).
 * The setters only store values; refreshBackground() redraws with them.
 */
public class HcFrameLayout extends FrameLayout {

    private final HcShape shape = new HcShape();

    public HcFrameLayout(Context context) {
        this(context, null);
    }

    public HcFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (shape.read(context, attrs)) {
            shape.applyTo(this);
        }
    }

    public void setSolidColor(int color) {
        shape.solidColor = color;
    }

    /** Fill while pressed; 0 turns the pressed look off. */
    public void setPressSolidColor(int color) {
        shape.pressSolidColor = color;
    }

    /** Corner radius in pixels. */
    public void setRadius(float radius) {
        shape.radius = radius;
    }

    public void refreshBackground() {
        shape.applyTo(this);
    }
}

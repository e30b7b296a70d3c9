package com.galbevo.commonbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout on a shape background (fill, pressed fill, corner radii from the hc_* attributes).
 * The setters only store values; refreshBackground() redraws with them.
 */
public class HcLinearLayout extends LinearLayout {

    private final HcShape shape = new HcShape();

    public HcLinearLayout(Context context) {
        this(context, null);
    }

    public HcLinearLayout(Context context, AttributeSet attrs) {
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

    /** Radius of every corner, in pixels. */
    public void setRadius(float radius) {
        shape.radius = radius;
    }

    /** Bottom-left corner radius in pixels, instead of the common radius. */
    public void setLeftBottomRadius(float radius) {
        shape.leftBottomRadius = radius;
    }

    /** Bottom-right corner radius in pixels, instead of the common radius. */
    public void setRightBottomRadius(float radius) {
        shape.rightBottomRadius = radius;
    }

    public void refreshBackground() {
        shape.applyTo(this);
    }
}

package com.galbevo.commonbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout on a shape background: a fill or, once a start or end colour is given, a
 * left-to-right gradient, with stroke and corner radius from the hc_* attributes. The setters
 * only store values; refreshBackground() redraws with them.
 */
public class HcRelativeLayout extends RelativeLayout {

    private final HcShape shape = new HcShape();

    public HcRelativeLayout(Context context) {
        this(context, null);
    }

    public HcRelativeLayout(Context context, AttributeSet attrs) {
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

    public void setStartColor(int color) {
        shape.setStartColor(color);
    }

    public void setEndColor(int color) {
        shape.setEndColor(color);
    }

    public void refreshBackground() {
        shape.applyTo(this);
    }
}

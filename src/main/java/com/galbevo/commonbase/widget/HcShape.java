package com.galbevo.commonbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.galbevo.commonbase.R;

/**
 * The shape background shared by the Hc views: a fill (or a start-to-end gradient), a stroke,
 * rounded corners and an optional fill for the pressed state. The setters only store values;
 * {@link #applyTo} builds the drawable and sets it on the view.
 */
final class HcShape {

    int solidColor;
    /** 0 means no pressed state. */
    int pressSolidColor;
    int strokeColor;
    float strokeWidth;
    float radius;
    /** Below 0 the corner follows {@link #radius}. */
    float leftBottomRadius = -1;
    float rightBottomRadius = -1;
    int startColor;
    int endColor;
    /** Set once a start or end colour is given; the fill is then a left-to-right gradient. */
    boolean gradient;

    /**
     * Reads the hc_* attributes of the HcView styleable. Returns true when the layout set any of
     * them, so a plain android:background is left alone otherwise.
     */
    boolean read(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return false;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HcView);
        boolean any = ta.getIndexCount() > 0;
        solidColor = ta.getColor(R.styleable.HcView_hc_solidColor, 0);
        pressSolidColor = ta.getColor(R.styleable.HcView_hc_pressSolidColor, 0);
        strokeColor = ta.getColor(R.styleable.HcView_hc_strokeColor, 0);
        strokeWidth = ta.getDimension(R.styleable.HcView_hc_strokeWidth, 0);
        radius = ta.getDimension(R.styleable.HcView_hc_radius, 0);
        gradient = ta.hasValue(R.styleable.HcView_hc_startColor) || ta.hasValue(R.styleable.HcView_hc_endColor);
        startColor = ta.getColor(R.styleable.HcView_hc_startColor, 0);
        endColor = ta.getColor(R.styleable.HcView_hc_endColor, 0);
        ta.recycle();
        return any;
    }

    void setStartColor(int color) {
        startColor = color;
        gradient = true;
    }

    void setEndColor(int color) {
        endColor = color;
        gradient = true;
    }

    /** Builds the background from the current values and sets it on the view. */
    void applyTo(View view) {
        // The pressed fill stays solid; the gradient is only the normal look.
        Drawable normal = shape(solidColor, gradient);
        if (pressSolidColor == 0) {
            view.setBackground(normal);
            return;
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, shape(pressSolidColor, false));
        states.addState(new int[0], normal);
        view.setBackground(states);
    }

    private GradientDrawable shape(int fill, boolean withGradient) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.RECTANGLE);
        if (withGradient) {
            d.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            d.setColors(new int[]{startColor, endColor});
        } else {
            d.setColor(fill);
        }
        if (strokeWidth > 0) {
            d.setStroke(Math.round(strokeWidth), strokeColor);
        }
        if (leftBottomRadius < 0 && rightBottomRadius < 0) {
            d.setCornerRadius(radius);
        } else {
            float lb = leftBottomRadius < 0 ? radius : leftBottomRadius;
            float rb = rightBottomRadius < 0 ? radius : rightBottomRadius;
            // Order: top-left, top-right, bottom-right, bottom-left, two values each.
            d.setCornerRadii(new float[]{radius, radius, radius, radius, rb, rb, lb, lb});
        }
        return d;
    }
}

/*
 * Fades a Toolbar's fixed-color background according to how far a NestedScrollView sibling sits
 * below the top of the CoordinatorLayout.
 */
package com.galbevo.rxpay.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

public class TranslucentBehavior extends CoordinatorLayout.Behavior<Toolbar> {

    /**
     * Computed on the first dependent change and then reused; zero means not yet computed.
     */
    public int scrollRange = 0;

    public TranslucentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, Toolbar child, View dependency) {
        // Only a NestedScrollView drives this behavior, so CoordinatorLayout calls
        // onDependentViewChanged whenever that view moves or resizes.
        return dependency instanceof NestedScrollView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, Toolbar child, View dependency) {
        if (scrollRange == 0) {
            // For example, a toolbar bottom of 100 px gives a range of 200 px.
            scrollRange = child.getBottom() * 2;
        }

        float translationY = dependency.getY();
        // With a range of 200, y = 50 gives progress 0.25 and alpha 0.75 (alpha byte 191). A y of
        // 200 or more caps progress at 1, so the background becomes fully transparent.
        float progress = translationY / scrollRange >= 1 ? 1 : translationY / scrollRange;
        float alpha = 1 - progress;
        child.setBackgroundColor(Color.argb((int) (alpha * 255), 0x2c, 0x8d, 0xff));
        // Returning true reports that the child's appearance changed.
        return true;
    }


}

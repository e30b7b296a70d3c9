package com.galbevo.team.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that, once setSelfMeasure(true) is called, takes the height of the page on screen
 * instead of filling its parent, so it can sit in a scroll view. The owner calls requestLayout
 * after a page change to re-measure.
 */
public class SelfMeasureViewPager extends ViewPager {

    private boolean selfMeasure;

    public SelfMeasureViewPager(Context context) {
        super(context);
    }

    public SelfMeasureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelfMeasure(boolean selfMeasure) {
        this.selfMeasure = selfMeasure;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (selfMeasure) {
            View current = currentPage();
            if (current != null) {
                current.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(current.getMeasuredHeight(), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The child whose page is the current item; pages are laid out left to right, so it is the one
     * whose left edge is the current item's offset.
     */
    private View currentPage() {
        int target = getCurrentItem() * getMeasuredWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLeft() == target && child.getVisibility() != GONE) {
                return child;
            }
        }
        return getChildCount() > 0 ? getChildAt(0) : null;
    }
}

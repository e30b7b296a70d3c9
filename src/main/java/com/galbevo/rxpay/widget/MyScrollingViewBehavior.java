/*
 * Behaves exactly like the standard scrolling-view behavior, which keeps the content laid out
 * below an AppBarLayout. It also logs the app bar's current offset each time the app bar changes.
 */
package com.galbevo.rxpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import com.orhanobut.logger.Logger;

public class MyScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {

    public MyScrollingViewBehavior() {
    }

    public MyScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // 输出 AppBarLayout 当前的偏移量
        Logger.d("offset %s", ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) dependency.getLayoutParams()).getBehavior()).getTopAndBottomOffset());

        // Delegating keeps the standard repositioning of the child, and the return value tells
        // whether the child moved.
        return super.onDependentViewChanged(parent, child, dependency);
    }
}

/*
 * Connects the intro screen's pager and indicator fields to their views and clears them again on
 * unbind. A missing or wrongly typed view fails at bind time instead of later.
 */
package com.galbevo.rxpay.ui.start;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevo.commonbase.widget.GuideIndicator;
import com.galbevo.rxpay.R;

public class GuideActivity_ViewBinding implements Unbinder {
    public GuideActivity target;

    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
        target.guideIndicator = Utils.findRequiredViewAsType(source, R.id.guide_indicator, "field 'guideIndicator'", GuideIndicator.class);

    }

    @Override
    public void unbind() {
        GuideActivity target = this.target;
        // The first unbind nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.guideIndicator = null;
    }
}

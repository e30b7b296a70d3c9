/*
 * Connects AnalyseActivity's tabFilter and viewpage fields to their views: the constructor finds
 * each one by id under source and casts it to the field's type, and unbind clears them again.
 */
package com.galbevo.pos.ui.partner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.galbevo.pos.R;

public class AnalyseActivity_ViewBinding implements Unbinder {
    public AnalyseActivity target;

    public AnalyseActivity_ViewBinding(AnalyseActivity target, View source) {
        this.target = target;

        target.tabFilter = Utils.findRequiredViewAsType(source, R.id.tabFilter, "field 'tabFilter'", SegmentTabLayout.class);
        target.viewpage = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'viewpage'", ViewPager.class);
    }

    @Override
    public void unbind() {
        AnalyseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind call hits the null check above
        // and throws.
        this.target = null;

        target.tabFilter = null;
        target.viewpage = null;
    }
}

/*
 * Binds the tab bar and pager of a ProfitActivity from its layout, throwing when either required
 * view is missing; unbind clears both fields once and throws if called again.
 */
package com.galbevo.rxpay.ui.my;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.galbevo.rxpay.R;

public class ProfitActivity_ViewBinding implements Unbinder {
  public ProfitActivity target;

  public ProfitActivity_ViewBinding(ProfitActivity target, View source) {
    this.target = target;

    target.tabFilter = Utils.findRequiredViewAsType(source, R.id.tab_filter, "field 'tabFilter'", SegmentTabLayout.class);
    target.viewpage = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'viewpage'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ProfitActivity target = this.target;
    // target doubles as the bound flag and is nulled right after this check, so a second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabFilter = null;
    target.viewpage = null;
  }
}

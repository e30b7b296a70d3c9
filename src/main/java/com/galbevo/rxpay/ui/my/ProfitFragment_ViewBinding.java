/*
 * Binds ProfitFragment's list and refresh layout to views found in the inflated layout, and clears
 * those fields again when unbind is called.
 */
package com.galbevo.rxpay.ui.my;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevo.rxpay.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ProfitFragment_ViewBinding implements Unbinder {
    public ProfitFragment target;

    public ProfitFragment_ViewBinding(ProfitFragment target, View source) {
        this.target = target;

        // Required lookups fail at once if the id is missing from the layout or the view has
        // another type.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ProfitFragment target = this.target;
        // A second unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.refreshLayout = null;
    }
}

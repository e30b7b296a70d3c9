/*
 * Attaches AnalyseFragment's rvList and refreshLayout to the RecyclerView and SmartRefreshLayout
 * with those ids under source; both views are required, so the constructor fails if either is
 * absent or of another type.
 */
package com.galbevo.pos.ui.partner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevo.pos.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AnalyseFragment_ViewBinding implements Unbinder {
    public AnalyseFragment target;

    public AnalyseFragment_ViewBinding(AnalyseFragment target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AnalyseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's fields are set to null, so once unbind has run the fragment no longer
        // references those views.
        target.rvList = null;
        target.refreshLayout = null;
    }
}

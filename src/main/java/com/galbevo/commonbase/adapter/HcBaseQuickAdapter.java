/*
 * Extends the quick adapter so that each setNewData call also attaches a newly inflated no-data
 * layout as the empty view.
 */
package com.galbevo.commonbase.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.R;
import com.galbevo.commonbase.base.BaseApplication;

import java.util.List;

public abstract class HcBaseQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public HcBaseQuickAdapter(int layoutResId) {
        super(layoutResId);
    }


    public final void setDefaultEmptyView() {
        // This inflates with the application instance as its context, so BaseApplication.onCreate
        // must already have run. Because the root is null, the layout's own root layout parameters
        // are not applied.
        View vEmpty = View.inflate(BaseApplication.getInstance(), R.layout.common_no_data, null);
        setEmptyView(vEmpty);
    }

    @Override
    public void setNewData(List<T> data) {
        super.setNewData(data);
        setDefaultEmptyView();
    }

}

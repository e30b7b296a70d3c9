/*
 * Shows policies as a single-choice list in which the row at selectedPosition is highlighted. The
 * adapter only stores the position; callers set it with setSelectedPosition and refresh the rows
 * so convert repaints them.
 */
package com.galbevo.machine.adapter;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.widget.HcTextView;
import com.galbevo.machine.R;
import com.galbevo.machine.entity.PolicyBean;

import java.util.List;

public final class SelectActListAdapter extends BaseQuickAdapter<PolicyBean, BaseViewHolder> {

    /**
     * -1 means nothing is selected, since adapter positions are never negative.
     */
    public int selectedPosition;

    public SelectActListAdapter() {
        super(R.layout.machine_item_select_act);
        this.selectedPosition = -1;
    }

    @Override
    public void convert(BaseViewHolder helper, PolicyBean item) {
        helper.setText(R.id.tvName, item.getPolicyName());
        HcTextView view = helper.getView(R.id.tvName);
        // The selected row gets the theme colours. refreshBackground is called on both paths, after
        // the fill is set.
        if (this.selectedPosition == helper.getAdapterPosition()) {
            view.setSolidColor(Color.parseColor("#19FF502A"));
            view.setTextColor(ContextCompat.getColor(this.mContext, R.color.common_theme_color));
        } else {
            view.setSolidColor(ContextCompat.getColor(this.mContext, R.color.common_bg));
            view.setTextColor(ContextCompat.getColor(this.mContext, R.color.custom_txt_color));
        }
        view.refreshBackground();
    }

    /**
     * Delegates unchanged, so selectedPosition survives new data and may then point at a different
     * policy or past the end of the list.
     */
    @Override
    public void setNewData(List<PolicyBean> list) {
        super.setNewData(list);
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Only stores the value; visible rows change once the caller notifies the adapter.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}

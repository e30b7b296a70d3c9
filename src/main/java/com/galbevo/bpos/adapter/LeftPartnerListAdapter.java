/*
 * Drives a list of partner names in which one row, chosen by position, is drawn as selected. The
 * adapter inflates one row layout per item and binds each row in convert, comparing the row's
 * adapter position with selectedPosition to pick its colours and divider visibility. setNewData
 * swaps in a list and moves the selection back to the first row; setSelectedPosition only stores
 * the index.
 */
package com.galbevo.bpos.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.bpos.R;
import com.galbevo.commonbase.entity.PartnerInfoBean;

import java.util.List;

public final class LeftPartnerListAdapter extends BaseQuickAdapter<PartnerInfoBean, BaseViewHolder> {

    /**
     * Adapter index of the highlighted row, starting at 0; any value that matches no row simply
     * leaves every row in the unselected style.
     */
    public int selectedPosition;

    public LeftPartnerListAdapter() {
        super(R.layout.bpos_item_left_partner);
    }

    @Override
    public void convert(BaseViewHolder holder, PartnerInfoBean bean) {
        if (holder != null) {
            // The holder's live adapter position is compared, so the highlight follows the row's
            // current place in the list, not the bean it shows.
            int pos = holder.getAdapterPosition();
            if (selectedPosition == pos) {
                holder.setTextColor(R.id.tv_name, ContextCompat.getColor(this.mContext, R.color.common_theme_color));
                holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                // In this library setGone(id, true) shows the view and false hides it as GONE, so
                // the divider appears only on the selected row.
                holder.setGone(R.id.v_line, true);
            } else {
                holder.setTextColor(R.id.tv_name, ContextCompat.getColor(this.mContext, R.color.custom_mid_txt_color));
                holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_bg));
                holder.setGone(R.id.v_line, false);
            }
            // A null bean leaves the name view with null text.
            holder.setText(R.id.tv_name, bean != null ? bean.getBuddyName() : null);
        }
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Only stores the index; rows already on screen keep their old colours until the adapter binds
     * them again.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void setNewData(List<PartnerInfoBean> data) {
        super.setNewData(data);
        // Reset after the new list is in place, so each new list starts with its first row
        // highlighted whatever was selected before.
        this.selectedPosition = 0;
    }
}

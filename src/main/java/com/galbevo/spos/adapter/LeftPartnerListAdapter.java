/*
 * Binds partner beans into list rows and draws at most one position as selected. convert compares
 * each holder's adapter position with selectedPosition to choose the name colour, row background
 * and divider visibility, then sets the buddy name. setNewData puts the selection back on the
 * first row after every reload. setSelectedPosition only stores the index, so rows show the new
 * state only when the adapter binds them again.
 */
package com.galbevo.spos.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.entity.PartnerInfoBean;
import com.galbevo.spos.R;

import java.util.List;

public final class LeftPartnerListAdapter extends BaseQuickAdapter<PartnerInfoBean, BaseViewHolder> {

    /**
     * Index of the highlighted row, 0 by default; it is public, so it can also be written
     * directly.
     */
    public int selectedPosition;

    public LeftPartnerListAdapter() {
        super(R.layout.spos_item_left_partner);
    }

    @Override
    public void convert(BaseViewHolder helper, PartnerInfoBean item) {
        if(helper == null) return;
        int pos = helper.getAdapterPosition();
        if(selectedPosition == pos) {
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.common_theme_color));
            helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
            // setGone takes a visible flag, so the line is shown only on the selected row.
            helper.setGone(R.id.v_line,true);
        } else {
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.custom_mid_txt_color));
            helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.common_bg));

            helper.setGone(R.id.v_line,false);

        }
        // A null item leaves the name blank instead of throwing.
        helper.setText(R.id.tv_name, item != null ? item.getBuddyName() : null);
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public void setNewData(List<PartnerInfoBean> data) {
        super.setNewData(data);
        selectedPosition = 0;
    }
}

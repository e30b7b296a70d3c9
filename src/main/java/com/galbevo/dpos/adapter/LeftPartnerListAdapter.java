/*
 * Binds partner names into dpos_item_left_partner rows and marks one row as selected. That row
 * gets the theme text colour, a white background and a visible v_line. Other rows get the mid text
 * colour, the common_bg background and a hidden line. The selection is an index shared by convert,
 * its setter and setNewData.
 */
package com.galbevo.dpos.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.entity.PartnerInfoBean;
import com.galbevo.dpos.R;

import java.util.List;

/**
 * 左侧合作伙伴列表
 */
public final class LeftPartnerListAdapter extends BaseQuickAdapter<PartnerInfoBean, BaseViewHolder> {
    /**
     * Defaults to 0, so the first row is selected before any call; setNewData resets it to 0.
     */
    public int selectedPosition;

    public LeftPartnerListAdapter() {
        super(R.layout.dpos_item_left_partner);
    }

    @Override
    public void convert(BaseViewHolder helper, PartnerInfoBean item) {
        if (helper != null) {
            if (this.selectedPosition == helper.getAdapterPosition()) {
                helper.setTextColor(R.id.tv_name, ContextCompat.getColor(this.mContext, R.color.common_theme_color));
                helper.itemView.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.white));
                helper.setGone(R.id.v_line, true);
            } else {
                helper.setTextColor(R.id.tv_name, ContextCompat.getColor(this.mContext, R.color.custom_mid_txt_color));
                helper.itemView.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.common_bg));
                helper.setGone(R.id.v_line, false);
            }
            helper.setText(R.id.tv_name, item != null ? item.getBuddyName() : null);
        }
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Only stores the index; rows already bound keep their look until the adapter binds them
     * again.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void setNewData(List<PartnerInfoBean> list) {
        super.setNewData(list);
        this.selectedPosition = 0;
    }
}

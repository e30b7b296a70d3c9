/*
 * Shows partner names in a single-choice list: the row at selectedPosition gets highlight-coloured
 * bold text and a gradient background, and every other row is plain white. setNewData puts an
 * extra entry labelled 总业绩 in front of the partners and moves the selection to it, so the first
 * row is highlighted after new data arrives. setSelectedPosition only stores the index, so the
 * caller must ask the adapter to redraw afterwards.
 */
package com.galbevo.commonbusiness.adapter;

import android.graphics.Color;
import android.text.TextPaint;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.entity.PartnerInfoBean;
import com.galbevo.commonbase.widget.HcRelativeLayout;
import com.galbevo.commonbusiness.R;

import java.util.List;

/**
 * Description: 左边列表适配器
 */

public final class LeftPartnerListAdapter extends BaseQuickAdapter<PartnerInfoBean, BaseViewHolder> {

    /**
     * Compared with each holder's adapter position in convert; it is 0 after setNewData, which is
     * the prepended summary row.
     */
    public int selectedPosition;

    public LeftPartnerListAdapter() {
        super(R.layout.business_pos_item_left_partner);
    }

    @Override
    public void convert(final BaseViewHolder helper, final PartnerInfoBean item) {
        if (helper != null) {
            int position = helper.getAdapterPosition();
            if (selectedPosition == position) {
                TextView tvName = helper.getView(R.id.tv_name);
                tvName.setTextColor(ContextCompat.getColor(mContext, R.color.common_FFFF5A32));
                TextPaint paint = tvName.getPaint();
                paint.setFakeBoldText(true);
                HcRelativeLayout rlContainer = helper.getView(R.id.rlContainer);
                rlContainer.setStartColor(ContextCompat.getColor(mContext, R.color.common_FFFF5A32_alpha));
                rlContainer.setEndColor(ContextCompat.getColor(mContext, R.color.whitesmoke_background));
                rlContainer.refreshBackground();
            } else {
                TextView tvName = helper.getView(R.id.tv_name);
                tvName.setTextColor(ContextCompat.getColor(mContext, R.color.custom_mid_txt_color));
                TextPaint paint = tvName.getPaint();
                paint.setFakeBoldText(false);
                HcRelativeLayout rlContainer = helper.getView(R.id.rlContainer);
                rlContainer.setStartColor(Color.WHITE);
                rlContainer.setEndColor(Color.WHITE);
                rlContainer.setSolidColor(ContextCompat.getColor(mContext, R.color.white));
                rlContainer.refreshBackground();
            }

            helper.setText(R.id.tv_name, item != null ? item.getBuddyName() : null);
        }
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    @Override
    public void setNewData(List<PartnerInfoBean> data) {
        // A fresh entry is built on each call and inserted into the caller's own list, so that
        // list grows by one: three partners become four rows, with the summary at index 0. A null
        // list skips the insert but still resets the selection to 0.
        PartnerInfoBean bean=new PartnerInfoBean();
        bean.setBuddyName("总业绩");
        if(data != null) data.add(0,bean);
        super.setNewData(data);
        selectedPosition=0;
    }
}

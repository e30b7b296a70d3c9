/*
 * Fills a merchant maintenance row with its name, status message, creation date and an optional
 * remark, and colours the status by its code.
 */
package com.galbevo.spos.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.spos.R;
import com.galbevo.spos.entity.MerchantMaintainListBean;

public final class MerchantMaintainListAdapter extends BaseQuickAdapter<MerchantMaintainListBean, BaseViewHolder> {

    public MerchantMaintainListAdapter() {
        super(R.layout.spos_item_merchant_maintain_list);
    }

    @Override
    public void convert(BaseViewHolder helper, MerchantMaintainListBean item) {
        if(helper == null) return;
        helper.setText(R.id.tv_mer_name, item.getMerName());
        helper.setText(R.id.tv_status, item.getActiveStatusMsg());
        // An activeStatus of 0 gets a fixed red; every other value, including any unknown code,
        // uses the normal text colour.
        if(item.getActiveStatus() == 0) {
            helper.setTextColor(R.id.tv_status, Color.parseColor("#FF574D"));
        } else {
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext,R.color.custom_txt_color));
        }
        helper.setText(R.id.tv_time, item.getCreateDate());
        // Visibility is set on both branches, so a recycled row never keeps an earlier merchant's
        // remark; null and empty remarks are both hidden.
        if(!TextUtils.isEmpty(item.getMerRemark())) {
            helper.setGone(R.id.tv_remark, true);
            helper.setText(R.id.tv_remark, item.getMerRemark());
        } else {
            helper.setGone(R.id.tv_remark, false);
        }
    }
}

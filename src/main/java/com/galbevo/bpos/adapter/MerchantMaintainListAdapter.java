/*
 * Binds merchant maintenance records to list rows: name, status text, creation date and an
 * optional remark line. The status colour is chosen from the numeric activeStatus, and the remark
 * row collapses when there is no remark text.
 */
package com.galbevo.bpos.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.bpos.R;
import com.galbevo.bpos.entity.MerchantMaintainListBean;

public final class MerchantMaintainListAdapter extends BaseQuickAdapter<MerchantMaintainListBean, BaseViewHolder> {

    public MerchantMaintainListAdapter() {
        super(R.layout.bpos_item_merchant_maintain_list);
    }

    @Override
    public void convert(BaseViewHolder helper, MerchantMaintainListBean item) {
        if (helper != null) {
            helper.setText(R.id.tv_mer_name, item.getMerName());
            helper.setText(R.id.tv_status, item.getActiveStatusMsg());
            // Status 0 gets the fixed colour #FF574D; every other value, for example 1, uses the
            // custom_txt_color resource.
            if (item.getActiveStatus() == 0) {
                helper.setTextColor(R.id.tv_status, Color.parseColor("#FF574D"));
            } else {
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.custom_txt_color));
            }
            helper.setText(R.id.tv_time, item.getCreateDate());

            // TextUtils.isEmpty treats both null and "" as no remark, so the remark view is set
            // GONE and the row shrinks instead of showing a blank line.
            if (!TextUtils.isEmpty(item.getMerRemark())) {
                helper.setGone(R.id.tv_remark, true);
                helper.setText(R.id.tv_remark, item.getMerRemark());
            } else {
                helper.setGone(R.id.tv_remark, false);
            }
        }
    }
}

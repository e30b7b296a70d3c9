/*
 * Binds MerchantVipListBean rows with the trade date, the VIP name and a validity line built from
 * the effect start and end dates, all converted from yyyyMMdd.
 */
package com.galbevo.pos.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.MerchantVipListBean;

import app.config.util.TimeUtils;

public final class MerchantSvipListAdapter extends BaseQuickAdapter<MerchantVipListBean, BaseViewHolder> {

    public MerchantSvipListAdapter() {
        super(R.layout.pos_item_merchant_trade_svip_record);
    }

    @Override
    public void convert(BaseViewHolder helper, MerchantVipListBean item) {
        // Each field is guarded separately. A null holder skips the row, and a null item sends
        // null through to formatDate and setText instead of throwing.
        if (helper != null) {
            helper.setText(R.id.tvTime, TimeUtils.formatDate(item != null ? item.getTradeDate() : null, "yyyyMMdd", "yyyy-MM-dd"));
        }
        if (helper != null) {
            helper.setText(R.id.tvVipName, item != null ? item.getVipName() : null);
        }
        if (helper != null) {
            // The validity line is 有效期： followed by the start and end dates in yyyy.MM.dd form,
            // joined by a hyphen.
            helper.setText(R.id.tvEffectiveTime, "有效期：" + TimeUtils.formatDate(item != null ? item.getEffectStartDate() : null, "yyyyMMdd", "yyyy.MM.dd") + "-" + TimeUtils.formatDate(item != null ? item.getEffectEndDate() : null, "yyyyMMdd", "yyyy.MM.dd"));
        }
    }
}

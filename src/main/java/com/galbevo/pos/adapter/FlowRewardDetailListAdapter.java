/*
 * Binds each FluxProfitDetail to a row. The trade date is converted from yyyyMMdd to
 * dash-separated form, the merchant name and mobile number are shown as given, and the flux profit
 * amount is formatted by MoneyUtils.convertYuanWithYuan.
 */
package com.galbevo.pos.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.FluxProfitDetail;

import app.config.util.TimeUtils;
import app.config.util.MoneyUtils;

import kotlin.jvm.internal.Intrinsics;

public final class FlowRewardDetailListAdapter extends BaseQuickAdapter<FluxProfitDetail, BaseViewHolder> {

    public FlowRewardDetailListAdapter() {
        super(R.layout.pos_item_flow_reward_detail);
    }

    @Override
    public void convert(BaseViewHolder helper, FluxProfitDetail item) {
        // A null holder or item throws right away instead of leaving the row half-filled.
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        helper.setText(R.id.tvTime, TimeUtils.formatDate(item.getTradeDate(), "yyyyMMdd", "yyyy-MM-dd"));
        helper.setText(R.id.tvName, item.getMerName());
        helper.setText(R.id.tvPhone, item.getMerMobile());
        helper.setText(R.id.tvAmount, MoneyUtils.convertYuanWithYuan(item.getFluxProfitAmt()));
    }
}

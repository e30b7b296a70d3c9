/*
 * Lists merchant trade records, each showing the amount formatted by MoneyUtils.formatAmount with
 * 元 appended and the trade date text unchanged.
 */
package com.galbevo.pos.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.MerchantTradeBean;

import app.config.util.MoneyUtils;

import kotlin.jvm.internal.Intrinsics;

public final class MerchantTradeAdapter extends BaseQuickAdapter<MerchantTradeBean, BaseViewHolder> {

    public MerchantTradeAdapter() {
        super(R.layout.pos_item_merchant_trade_record);
    }

    @Override
    public void convert(BaseViewHolder helper, MerchantTradeBean item) {
        if (helper != null) {
            // A null item and a null amount both end in NullPointerException; only a null holder
            // is skipped quietly.
            Long tradeAmount = item != null ? item.getTradeAmount() : null;
            if (tradeAmount == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            helper.setText(R.id.tv_amt, new StringBuilder().append(MoneyUtils.formatAmount(tradeAmount.longValue())).append("元").toString());
            helper.setText(R.id.tv_time, item.getTradeDate());
        }
    }
}

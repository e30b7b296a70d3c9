/*
 * Shows each trade detail row as the merchant name and type message joined by a hyphen, plus the
 * formatted amount.
 */
package com.galbevo.spos.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.spos.R;
import com.galbevo.spos.entity.MerchantTradeDetail;

import app.config.util.MoneyUtils;

public final class MerchantTradeDetailAdapter extends BaseQuickAdapter<MerchantTradeDetail, BaseViewHolder> {

    public MerchantTradeDetailAdapter() {
        super(R.layout.spos_item_merchant_trade_detail);
    }

    @Override
    public void convert(BaseViewHolder helper, MerchantTradeDetail item) {
        // String concatenation turns a null part into the text "null", so a missing type message
        // shows as "Shop-null".
        helper.setText(R.id.tv_mer_name, item.getMerName() + "-" + item.getMerchantTypeMsg());
        // The raw long amount goes straight to MoneyUtils.formatAmount for display.
        helper.setText(R.id.tv_trade_amount, MoneyUtils.formatAmount(item.getTradeAmount()));
    }
}

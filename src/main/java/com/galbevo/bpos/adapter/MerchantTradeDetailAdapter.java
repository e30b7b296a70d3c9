/*
 * Binds merchant trade rows, each showing the merchant name joined to its type message and the
 * trade amount formatted by MoneyUtils.
 */
package com.galbevo.bpos.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.bpos.R;
import com.galbevo.bpos.entity.MerchantTradeDetail;

import app.config.util.MoneyUtils;

public final class MerchantTradeDetailAdapter extends BaseQuickAdapter<MerchantTradeDetail,
        BaseViewHolder> {

    public MerchantTradeDetailAdapter() {
        super(R.layout.bpos_item_merchant_trade_detail);
    }

    @Override
    public void convert(BaseViewHolder helper, MerchantTradeDetail item) {
        // Joined with "-" by plain string concatenation, so a name "A" with type message "B" shows
        // "A-B", and a null part prints as the text null.
        helper.setText(R.id.tv_mer_name, item.getMerName() + "-" + item.getMerchantTypeMsg());
        // The raw long amount from the bean goes through MoneyUtils.formatAmount, which produces
        // the text shown.
        helper.setText(R.id.tv_trade_amount, MoneyUtils.formatAmount(item.getTradeAmount()));
    }
}

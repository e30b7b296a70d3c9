/*
 * Binds MerchantTradeDetail items into rows showing the merchant name and its trade amount,
 * formatted by MoneyUtils.formatAmount.
 */
package com.galbevo.dpos.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.dpos.R;
import com.galbevo.dpos.entity.MerchantTradeDetail;

import app.config.util.MoneyUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * @desc   : 商户交易记录统计列表
 */
public final class MerchantTradeDetailAdapter extends BaseQuickAdapter<MerchantTradeDetail, BaseViewHolder> {

    public MerchantTradeDetailAdapter() {
        super(R.layout.dpos_item_merchant_trade_detail);
    }

    @Override
    public void convert(BaseViewHolder helper, MerchantTradeDetail item) {
        // Throws if helper or item is null.
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // String.valueOf turns a null name into the text "null" instead of an empty field.
        helper.setText(R.id.tv_mer_name, String.valueOf(item.getMerName()));
        helper.setText(R.id.tv_trade_amount, MoneyUtils.formatAmount(item.getTradeAmount()));
    }
}

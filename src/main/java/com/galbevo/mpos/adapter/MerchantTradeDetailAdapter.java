/*
 * Binds one trade detail row: the merchant name and the trade amount formatted by MoneyUtils.
 */
package com.galbevo.mpos.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.mpos.R;
import com.galbevo.mpos.entity.MerchantTradeDetail;

import app.config.util.MoneyUtils;

import kotlin.jvm.internal.Intrinsics;

public final class MerchantTradeDetailAdapter extends BaseQuickAdapter<MerchantTradeDetail, BaseViewHolder> {
   public MerchantTradeDetailAdapter() {
      super(R.layout.mpos_item_merchant_trade_detail);
   }

   @Override
   public void convert(BaseViewHolder holder, MerchantTradeDetail detail) {
      if(holder != null) {
         String merName;
         // A null detail sets a null name instead of failing here.
         if(detail != null) {
            merName = detail.getMerName();
         } else {
            merName = null;
         }

         holder.setText(R.id.tv_mer_name, merName);
      }

      if(holder != null) {
         Long tradeAmount;
         if(detail != null) {
            tradeAmount = detail.getTradeAmount();
         } else {
            tradeAmount = null;
         }

         // A null detail or a null amount throws a NullPointerException, after the name has
         // already been set on the row.
         if(tradeAmount == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         // Unboxed to a primitive long; the text format comes from MoneyUtils.formatAmount.
         long amount = tradeAmount.longValue();
         holder.setText(R.id.tv_trade_amount, MoneyUtils.formatAmount(amount));
      }

   }
}

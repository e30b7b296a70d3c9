/*
 * Binds recommended-card rows with the bank name, the reward text, and a large picture read from
 * the app's assets.
 */
package com.galbevo.rxpay.adapter;

import android.graphics.Bitmap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.BankCardPoliyBean;

import app.config.util.AssetBitmapLoader;
import app.config.util.MoneyUtils;

public final class CardRecommendBankAdapter extends BaseQuickAdapter<BankCardPoliyBean, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, BankCardPoliyBean item) {
        helper.setText(R.id.tv_card_name, item.getBankName());
        // The reward is shown as 奖励<amount>元/张, with the amount formatted by MoneyUtils.formatAmount.
        helper.setText(R.id.tv_income, "奖励"+MoneyUtils.formatAmount(item.getFirstLevelAmount())+"元/张");

        // The asset file is picked by the item's united bank number; for example, number 123 loads
        // bank_recommend/bank_recommend_123.png.
        String assetPath = "bank_recommend/bank_recommend_" + item.getUnitedBankNo() + ".png";
        Bitmap bm = AssetBitmapLoader.loadBitmap(mContext, assetPath);
        // When no bitmap is returned, the image view is left as it was rather than cleared.
        if (bm != null) {
            helper.setImageBitmap(R.id.iv_big_icon, bm);
        }
    }

    public CardRecommendBankAdapter() {
        super(R.layout.item_card_recommend);
    }
}

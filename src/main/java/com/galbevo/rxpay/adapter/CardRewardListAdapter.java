/*
 * Binds card reward rows with bank, applicant and date text, a bank logo from assets keyed by the
 * united bank number, and the reward amount formatted by MoneyUtils. Each view call is skipped
 * when the holder is null.
 */
package com.galbevo.rxpay.adapter;

import android.graphics.Bitmap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.CardRewardBean;

import app.config.util.AssetBitmapLoader;
import app.config.util.MoneyUtils;

public final class CardRewardListAdapter extends BaseQuickAdapter<CardRewardBean,BaseViewHolder> {
    public CardRewardListAdapter() {
        super(R.layout.item_card_reward_list);
    }

    @Override
    public void convert(BaseViewHolder helper, CardRewardBean item) {
       if (helper != null) {
           helper.setText(R.id.tv_bank_name, item != null ? item.getApplyBank() : null);
       }
        if (helper != null) {
            helper.setText(R.id.tv_user_name, item != null ? item.getApplyerName() : null);
        }
        if (helper != null) {
            helper.setText(R.id.tv_time, item != null ? item.getCreateDate() : null);
        }

        // A null item makes the path bank/bankcard_null.png.
        String assetPath = "bank/bankcard_" + (item != null ? item.getUnitedBankNo() : null) + ".png";
        Bitmap bm = AssetBitmapLoader.loadBitmap(mContext, assetPath);
        if (helper != null) {
            // The bitmap is set even when it is null, so a missing asset clears whatever image the
            // recycled row had.
            helper.setImageBitmap(R.id.iv_bank_logo, bm);
        }
        if (helper != null) {
            // A null item or a null reward throws after the other fields are already filled in.
            // The value goes through MoneyUtils.formatAmount.
            Long rewardAmount = item != null ? item.getRewardAmount() : null;
            if (rewardAmount == null) {
                throw new NullPointerException();
            }
            helper.setText(R.id.tv_bank_income, MoneyUtils.formatAmount(rewardAmount.longValue()));
        }
    }
}

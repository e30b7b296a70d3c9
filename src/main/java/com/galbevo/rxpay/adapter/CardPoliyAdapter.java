/*
 * Binds bank card policy rows: a background on the content view that alternates with adapter
 * position, the bank name, the first-level amount formatted by MoneyUtils, and the audit norm
 * text. A null holder makes convert set nothing.
 */
package com.galbevo.rxpay.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.BankCardPoliyBean;

import app.config.util.MoneyUtils;

public final class CardPoliyAdapter extends BaseQuickAdapter<BankCardPoliyBean, BaseViewHolder> {

    public CardPoliyAdapter() {
        super(R.layout.item_card_poliy);
    }

    @Override
    public void convert(BaseViewHolder helper, BankCardPoliyBean item) {

        if (helper != null) {
            int position = helper.getAdapterPosition();
            // Even positions take the first color and odd ones the second; a NO_POSITION value of
            // -1 gives -1 % 2 == -1, which falls into the empty default and leaves the background
            // unchanged.
            switch (position % 2) {
                case 0:
                    helper.setBackgroundColor(io.dcloud.R.id.content, Color.parseColor("#F8FBFF"));
                    break;
                case 1:
                    helper.setBackgroundColor(io.dcloud.R.id.content, Color.parseColor("#FDFEFF"));
                    break;
                default:
            }
        }
        if (helper != null) {
            helper.setText(R.id.tv_poliy_bank_name, item != null ? item.getBankName() : null);
        }
        if (helper != null) {
            // A null item throws here, after the bank name view has already been set to null text.
            if (item == null) {
                throw new NullPointerException();
            }
            helper.setText(R.id.tv_bank_income, MoneyUtils.formatAmount(item.getFirstLevelAmount()));
        }
        if (helper != null) {
            helper.setText(R.id.tv_poliy, item != null ? item.getCardAuditNorm() : null);
        }
    }
}

/*
 * Binds income records with the remark, the date, a trade amount whose color depends on its
 * leading sign, and an optional note line. formatTradeAmount rebuilds the amount text by splitting
 * off the first character and formatting the rest. Both steps need a non-empty amount string,
 * since substring(0, 1) throws on "".
 */
package com.galbevo.rxpay.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.IncomeBean;

import app.config.util.MoneyUtils;

public class IncomeListAdapter extends BaseQuickAdapter<IncomeBean, BaseViewHolder> {

    public IncomeListAdapter() {
        super(R.layout.layout_item_income);
    }

    @Override
    public void convert(BaseViewHolder helper, IncomeBean item) {
        helper.setText(R.id.tv_income_name, item.getTradeRemark());
        helper.setText(R.id.tv_time, item.getCreateDate());
        // Only a leading "-" selects gray; any other first character selects the other color.
        String firstStr = item.getTradeAmount().substring(0, 1);
        if (firstStr.equals("-")) {
            helper.setTextColor(R.id.tv_bank_income, mContext.getResources().getColor(R.color.colorGray05));//灰色
        } else {
            helper.setTextColor(R.id.tv_bank_income, Color.parseColor("#F27517"));//橙色
        }

        helper.setText(R.id.tv_bank_income, formatTradeAmount(item));

        String remark = item.getDesc();
        if (TextUtils.isEmpty(remark)) {
            // setGone(false) hides the remark with GONE and setVisible(true) shows it again, so
            // recycled rows switch correctly in both directions.
            helper.setGone(R.id.tv_remark, false);
        } else {
            helper.setVisible(R.id.tv_remark, true);
            helper.setText(R.id.tv_remark, "备注:" + remark);
        }

    }

    /**
     * Keeps the first character as the sign and formats the rest as an integer. For example,
     * "-1500" becomes "-" + MoneyUtils.formatAmount(1500). A non-integer or out-of-range rest makes
     * parseInt throw.
     */
    public final String formatTradeAmount(IncomeBean item) {
        String tradeAmount = item.getTradeAmount();
        String firstStr = tradeAmount.substring(0, 1);
        // The first character is always taken as the sign, so an unsigned "1500" would keep "1"
        // and format 500.
        String tradeAmountY = tradeAmount.substring(1, tradeAmount.length());
        String tradeAmountFormat = MoneyUtils.formatAmount(Integer.parseInt(tradeAmountY));
        tradeAmount = firstStr + tradeAmountFormat;

        return tradeAmount;
    }
}

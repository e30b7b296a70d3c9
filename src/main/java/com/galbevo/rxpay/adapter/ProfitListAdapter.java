/*
 * Lists income entries in item_profit_detail_d_1 rows. Each row shows a date label that formatDate
 * builds according to the mode given at construction, and the income amount formatted by
 * MoneyUtils.
 */
package com.galbevo.rxpay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.ProfitDetailBean;

import app.config.util.MoneyUtils;

public class ProfitListAdapter extends BaseQuickAdapter<ProfitDetailBean, BaseViewHolder> {

    public int dateMode;

    public ProfitListAdapter(int mode) {
        super(R.layout.item_profit_detail_d_1);
        dateMode = mode;
    }

    @Override
    public void convert(BaseViewHolder holder, ProfitDetailBean bean) {
        holder.setText(R.id.tv_date, formatDate(bean));
        holder.setText(R.id.tv_price, MoneyUtils.formatAmount(bean.getIncomeAmount()));
    }

    // Mode 1 formats a yyyyMMdd trade date, any other mode a yyyyMM trade month
    public final String formatDate(ProfitDetailBean bean) {
        String date;
        if (dateMode == 1) {
            String tradeDate = bean.getTradeDate();
            // The first eight characters are split 4-2-2 and followed by 年, 月 and 日, keeping
            // leading zeros. A value shorter than eight characters makes substring throw.
            date = String.format("%s年%s月%s日", tradeDate.substring(0, 4), tradeDate.substring(4, 6), tradeDate.substring(6, 8));
        } else {
            String tradeMonth = bean.getTradeMonth();
            // The first six characters are split 4-2 and followed by 年 and 月; anything after the
            // sixth character is ignored.
            date = String.format("%s年%s月", tradeMonth.substring(0, 4), tradeMonth.substring(4, 6));
        }
        return date;
    }

}

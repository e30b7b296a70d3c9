package com.galbevo.pos.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.TradeProfitBean;

import app.config.util.MoneyUtils;
import app.config.util.TimeUtils;

public final class TradeProfitAdapter extends BaseQuickAdapter<TradeProfitBean, BaseViewHolder> {
    public TradeProfitAdapter() {
        super(R.layout.pos_item_trade_profit);
    }

    @Override
    public void convert(BaseViewHolder holder, TradeProfitBean bean) {
        // With a null holder the bind does nothing. A null bean with a non-null holder throws
        // NullPointerException before any view is touched.
        if (holder != null) {
            if (bean == null) {
                throw new NullPointerException();
            }
            // The label text sits inside the target patterns, so formatDate produces the whole
            // displayed string, label included. Pattern letters added to that text would be
            // treated as date fields.
            holder.setText(R.id.tv_profit_time, TimeUtils.formatDate(bean.getTradeMonth(), "yyyyMM", "yyyy年MM月分润"));
            holder.setText(R.id.tv_enter_time, TimeUtils.formatDate(bean.getTradeDate(), "yyyyMMdd", "入账时间: yyyy-MM-dd"));
            holder.setText(R.id.tv_amount, MoneyUtils.formatAmount(bean.getSelfProfitAmount()));
        }
    }
}

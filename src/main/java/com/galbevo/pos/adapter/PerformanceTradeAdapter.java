/*
 * Shows one product's trade amount per row, formatted by MoneyUtils.formatAmount. A divider view
 * is toggled by the parity of the row's adapter position, so alternating rows differ in whether
 * the divider shows.
 */
package com.galbevo.pos.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.PerformanceTradeBean;

import app.config.util.MoneyUtils;

/**
 * 产品类型交易
 */
public final class PerformanceTradeAdapter extends BaseQuickAdapter<PerformanceTradeBean, BaseViewHolder> {

    public PerformanceTradeAdapter() {
        super(R.layout.pos_item_performance_trade);
    }

    @Override
    public void convert(BaseViewHolder helper, PerformanceTradeBean item) {
        if (helper != null) {
            helper.setText(R.id.tv_pos_name, item!=null? item.getProductName():null);
            if (item == null) {
                throw new NullPointerException();
            }
            helper.setText(R.id.tv_num, MoneyUtils.formatAmount(item.getTradeAmt()));
            // The visibility flag depends only on position parity. Positions 0, 2 and 4 get one
            // state and positions 1, 3 and 5 the other, whatever the item holds.
            helper.setGone(R.id.vDivider, helper.getAdapterPosition()%2==0 );
        }
    }
}

/*
 * Inner-list row used by ProductTradeAdapter, showing one product type's label and its trade
 * amount formatted by MoneyUtils.formatAmount. Clicks on these rows are handled by the listener
 * that ProductTradeAdapter attaches.
 */
package com.galbevo.pos.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.ProductTradeBean;

import app.config.util.MoneyUtils;

public final class ProductTradeDetailAdapter extends BaseQuickAdapter<ProductTradeBean.ProductTradeListBean, BaseViewHolder> {

    public ProductTradeDetailAdapter() {
        super(R.layout.pos_item_product_trade_detail);
    }

    @Override
    public void convert(BaseViewHolder helper, ProductTradeBean.ProductTradeListBean item) {
        helper.setText(R.id.tvProductName, item.getProductTypeMsg());
        helper.setText(R.id.tvAmount, MoneyUtils.formatAmount(item.getProductTradeAmt()));
    }
}

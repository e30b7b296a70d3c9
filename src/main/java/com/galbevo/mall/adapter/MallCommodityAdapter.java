/*
 * Binds each product to one row of a fixed layout, with no click wiring here. Every bind loads the
 * picture again and passes a placeholder drawable to the loader.
 */
package com.galbevo.mall.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.mall.R;
import com.galbevo.mall.entity.CommodityBean;

import app.config.util.ImageLoader2;
import app.config.util.MoneyUtils;

/**
 * Rows of the mall tab: picture, name, description and price of each product.
 */
public final class MallCommodityAdapter extends BaseQuickAdapter<CommodityBean, BaseViewHolder> {

    public MallCommodityAdapter() {
        super(R.layout.mall_item_commodity);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommodityBean item) {
        ImageView ivImg = helper.getView(R.id.ivImg);
        ImageLoader2.load(item.getProductImg(), ivImg, R.drawable.ic_image_placeholder);
        helper.setText(R.id.tvName, item.getProductName());
        helper.setText(R.id.tvDesc, item.getProductDesc());
        // The price goes through MoneyUtils.formatAmount and gets a ¥ prefix.
        helper.setText(R.id.tvPrice, "¥" + MoneyUtils.formatAmount(item.getProductPrice()));
    }
}

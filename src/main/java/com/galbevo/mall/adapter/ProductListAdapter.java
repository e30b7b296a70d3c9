/*
 * Binds each ProductBean of an order to one mall_item_product row; BaseQuickAdapter calls convert
 * for every row it shows, and convert fills the picture, name, unit price and count.
 */
package com.galbevo.mall.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.mall.R;
import com.galbevo.mall.entity.ProductBean;

import app.config.util.ImageLoader2;
import app.config.util.MoneyUtils;

/**
 * The products of one order on the order detail screen: picture, name, unit price and count.
 */
public final class ProductListAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    public ProductListAdapter() {
        super(R.layout.mall_item_product);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        ImageView ivImg = helper.getView(R.id.ivImg);
        ImageLoader2.load(item.getProductImg(), ivImg, R.drawable.ic_image_placeholder);
        helper.setText(R.id.tvName, item.getProductName());
        // The stored price is in cents and is passed unchanged to MoneyUtils.formatAmount; the
        // currency sign is prefixed here.
        helper.setText(R.id.tvPrice, "¥" + MoneyUtils.formatAmount(item.getProductPrice()));
        // The count gets an x prefix, so a productNum of 3 reads x3.
        helper.setText(R.id.tvNum, "x" + item.getProductNum());
    }
}

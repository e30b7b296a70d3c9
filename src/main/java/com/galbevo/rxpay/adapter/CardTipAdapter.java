/*
 * Binds tip rows by loading the image whose address is the item's skey into iv_tips through
 * ImageLoader2.loadWithSize, passing 8 as its size argument; a null holder or item passes null on
 * to the loader.
 */
package com.galbevo.rxpay.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbusiness.entity.StaticResources;
import com.galbevo.rxpay.R;

import app.config.util.ImageLoader2;

public final class CardTipAdapter extends BaseQuickAdapter<StaticResources.StaticCommonBean, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, StaticResources.StaticCommonBean item) {
        ImageView ivTips = helper != null ? (ImageView) helper.getView(R.id.iv_tips) : null;
        ImageLoader2.loadWithSize(item != null ? item.getSkey() : null, ivTips, 8);
    }

    public CardTipAdapter() {
        super(R.layout.item_card_tip);
    }
}

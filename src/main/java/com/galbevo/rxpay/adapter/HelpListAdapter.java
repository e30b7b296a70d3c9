/*
 * Binds help rows with the question name and an image loaded from the item's image URL. A null
 * holder skips the text and hands a null view to ImageLoader2.load, and a null item passes null
 * text and a null URL.
 */
package com.galbevo.rxpay.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.HelpBean;

import app.config.util.ImageLoader2;

public final class HelpListAdapter extends BaseQuickAdapter<HelpBean.HelpListBean, BaseViewHolder> {
    public HelpListAdapter() {
        super(R.layout.item_help_info);
    }

    @Override
    public void convert(BaseViewHolder helper, HelpBean.HelpListBean item) {
        if (helper != null) {
            helper.setText(R.id.tv_help_info, item != null ? item.getQName() : null);
        }
        ImageView view = helper != null ? (ImageView) helper.getView(R.id.iv_tips) : null;
        ImageLoader2.load(item != null ? item.getQImg() : null, view);
    }
}

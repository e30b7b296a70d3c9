/*
 * Binds top home icon tiles with an image from the icon URL, the icon name, and a task badge that
 * shows the item's notice text or is hidden when that text is null or empty.
 */
package com.galbevo.rxpay.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.IconInfoBean;

import app.config.util.ImageLoader2;

public class HomeIconTopAdapter extends BaseQuickAdapter<IconInfoBean,BaseViewHolder> {
    public HomeIconTopAdapter() {
        super(R.layout.layout_icon_item_top);
    }

    @Override
    public void convert(BaseViewHolder helper, IconInfoBean item) {

        ImageView ivIconLogo = helper.getView(R.id.iv_icon_logo);
        ImageLoader2.load(item.getIconUrl(), ivIconLogo);
        String noticeFlagMsg = item.getNoticeFlagMsg();
        if(TextUtils.isEmpty(noticeFlagMsg)){
            // Hidden with setVisible(false), which keeps the badge's space in the layout.
            helper.setVisible(R.id.tv_icon_task,false);
        }else {
            helper.setVisible(R.id.tv_icon_task,true);
            helper.setText(R.id.tv_icon_task,noticeFlagMsg);
        }

        helper.setText(R.id.tv_icon_name,item.getIconName());
    }
}

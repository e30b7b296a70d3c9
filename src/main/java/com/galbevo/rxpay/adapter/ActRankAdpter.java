/*
 * Binds ranking rows: each row gets a background that alternates with adapter position, then
 * either a badge image for the first three positions or a numeric rank for the rest, plus the
 * name, the count with the 户 suffix, and an avatar loaded from a URL. convert first resets the
 * badge and rank views and then shows exactly one of them, so a recycled row never shows both.
 */
package com.galbevo.rxpay.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.ActRankBean;

import app.config.util.ImageLoader2;

public final class ActRankAdpter extends BaseQuickAdapter<ActRankBean.MerActListBean, BaseViewHolder> {

    /**
     * setGone with false hides the view with GONE. Both views are hidden here so that a recycled
     * row from a top-three slot doesn't keep its badge when it is rebound lower down.
     */
    public final void resetHelperVisibility(BaseViewHolder helper) {
        helper.setGone(R.id.tv_rank, false);
        helper.setGone(R.id.iv_badge, false);
    }

    @Override
    public void convert(BaseViewHolder helper, ActRankBean.MerActListBean item) {

        resetHelperVisibility(helper);
        int position = helper.getAdapterPosition();
        // Odd positions (1, 3, ...) get the gray_ea resource color; even ones get the fixed hex
        // color.
        if (position % 2 == 1) {
            helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_ea));
        } else {
            helper.itemView.setBackgroundColor(Color.parseColor("#FCFCFC"));
        }
        switch (position) {
            case 0:
                helper.setGone(R.id.iv_badge, true);
                helper.setImageResource(R.id.iv_badge, R.drawable.badge_gold);
                break;
            case 1:
                helper.setGone(R.id.iv_badge, true);
                helper.setImageResource(R.id.iv_badge, R.drawable.badge_silver);

                break;
            case 2:
                helper.setGone(R.id.iv_badge, true);
                helper.setImageResource(R.id.iv_badge, R.drawable.badge_bronze);
                break;
            default:
                helper.setGone(R.id.tv_rank, true);
                // The rank is 1-based, so position 3 shows "4".
                helper.setText(R.id.tv_rank, String.valueOf(position + 1));
                break;
        }
        helper.setText(R.id.tv_buddy_name, item.getBuddyName());
        helper.setText(R.id.tv_transaction_amount, item.getActNum() + "户");

        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        ImageLoader2.load(item.getAvatarImgUrl(), ivAvatar, R.drawable.default_header);

    }

    public ActRankAdpter() {
        super(R.layout.item_act_rank);
    }

}

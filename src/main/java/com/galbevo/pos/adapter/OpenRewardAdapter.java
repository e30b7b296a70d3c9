/*
 * Binds one reward detail row per list item. BaseQuickAdapter inflates the row layout and calls
 * convert for each bound position, which writes the reward type message, the amount, the serial
 * number and the buddy name into the row's text views.
 */
package com.galbevo.pos.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.OpenRewardDeatilBean;

import app.config.util.MoneyUtils;

/**
 * 开机激活奖励明细列表
 */
public final class OpenRewardAdapter extends BaseQuickAdapter<OpenRewardDeatilBean, BaseViewHolder> {

    public OpenRewardAdapter() {
        super(R.layout.pos_item_open_reward_detail);
    }

    @Override
    public void convert(BaseViewHolder helper, OpenRewardDeatilBean item) {
        helper.setText(R.id.tvType, item.getRewardTypeMsg());
        // The standard reward is shown only through MoneyUtils.convertYuanWithYuan, never as the
        // raw value.
        helper.setText(R.id.tvAmount, MoneyUtils.convertYuanWithYuan(item.getStandardReward()));
        helper.setText(R.id.tvSN, item.getSnNo());
        helper.setText(R.id.tvName, item.getBuddyName());
    }
}

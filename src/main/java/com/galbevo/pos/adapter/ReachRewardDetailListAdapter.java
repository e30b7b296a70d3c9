/*
 * Shows one reward record per row: the merchant name, the standard reward formatted by
 * MoneyUtils.formatAmount, and a line that joins the rebate type with its rule name.
 */
package com.galbevo.pos.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.ReachRewardDetailBean;

import app.config.util.MoneyUtils;

public final class ReachRewardDetailListAdapter extends BaseQuickAdapter<ReachRewardDetailBean, BaseViewHolder> {

    public ReachRewardDetailListAdapter() {
        super(R.layout.pos_item_reach_reward);
    }

    @Override
    public void convert(BaseViewHolder helper, ReachRewardDetailBean item) {
        if (helper != null) {
            if (item == null) {
                throw new NullPointerException();
            }
            helper.setText(R.id.tv_mer_name, item.getMerchantName());
            helper.setText(R.id.tv_amount, MoneyUtils.formatAmount(item.getStandardReward()));
            // The description is built as type(rule). For example, a type message A and rule name
            // B produce A(B).
            helper.setText(R.id.tv_content, item.getRebateTypeMsg() + "(" + item.getRebateRuleName() + ")");
        }
    }

}

package com.galbevo.pos.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.ProfitSubsidy;

import app.config.util.MoneyUtils;
import app.config.util.TimeUtils;

public final class SubsidyAdapter extends BaseQuickAdapter<ProfitSubsidy, BaseViewHolder> {
    public SubsidyAdapter() {
        super(R.layout.pos_item_subsidy);
    }

    @Override
    public void convert(BaseViewHolder helper, ProfitSubsidy item) {
        // Trade month comes in as yyyyMM and is shown as yyyy年MM月, followed by the 分润补贴 label with
        // its trailing space. If the source pattern does not match, formatDate decides the output.
        helper.setText(R.id.tvProfitSubsidyAmt, MoneyUtils.formatAmount(item.getProfitSubsidyAmt())).
                setText(R.id.tvDirectProfitAmt, MoneyUtils.formatAmount(item.getDirectProfitAmt())).
                setText(R.id.tvNotDirectProfitAmt, MoneyUtils.formatAmount(item.getNotDirectProfitAmt()))
                .setText(R.id.tvTime, TimeUtils.formatDate(item.getTradeMonth(), "yyyyMM", "yyyy年MM月") + "分润补贴 ");
    }
}

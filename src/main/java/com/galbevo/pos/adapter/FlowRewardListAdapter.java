/*
 * Renders FluxProfit rows as monthly entries. Each row shows the reward formatted by
 * MoneyUtils.convertYuanWithYuan on the right, the trade month in Chinese year-month form on the
 * left, and an arrow.
 */
package com.galbevo.pos.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.widget.HcListItemView;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.FluxProfit;

import app.config.util.TimeUtils;
import app.config.util.MoneyUtils;

import kotlin.jvm.internal.Intrinsics;

public final class FlowRewardListAdapter extends BaseQuickAdapter<FluxProfit, BaseViewHolder> {

    public FlowRewardListAdapter(int dateType) {
        super(R.layout.common_list_item_50);
    }

    @Override
    public void convert(BaseViewHolder helper, FluxProfit item) {
        // A missing holder leaves the row untouched, while a missing item throws
        // NullPointerException.
        if (helper == null) {
            return;
        }
        if (item == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        HcListItemView hcListItemView = helper.getView(R.id.hlItem);
        String amount = MoneyUtils.convertYuanWithYuan(item.getFluxProfitReward());
        Intrinsics.checkExpressionValueIsNotNull(amount, "MoneyUtils.convertYuanWithYuan(fluxProfitReward)");
        hcListItemView.setRightText(amount);
        hcListItemView.setIsNeedArrow(true);
        // The right text uses custom_txt_color, unlike the lighter colour used by
        // ActRewardListAdapter.
        hcListItemView.setRightTextColor(ContextCompat.getColor(mContext, R.color.custom_txt_color));
        // getTradeMonth is read as yyyyMM, and a null formatted result throws at the following
        // check.
        String date = TimeUtils.formatDate(item.getTradeMonth(), "yyyyMM", "yyyy年MM月");
        Intrinsics.checkExpressionValueIsNotNull(date, "TimeUtils.changeTimeForma…onth,\"yyyyMM\",\"yyyy年MM月\")");
        hcListItemView.setLeftText(date);
    }
}

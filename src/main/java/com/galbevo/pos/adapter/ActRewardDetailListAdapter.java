/*
 * Binds each ActRewardDetailBean to the HcListItemView in a shared list row. The merchant name
 * goes on the left, the reward amount formatted by MoneyUtils.convertYuanWithYuan goes on the
 * right, and the arrow is hidden.
 */
package com.galbevo.pos.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.widget.HcListItemView;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.ActRewardDetailBean;

import app.config.util.MoneyUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ActRewardDetailListAdapter extends BaseQuickAdapter<ActRewardDetailBean, BaseViewHolder> {

    public ActRewardDetailListAdapter() {
        super(R.layout.common_list_item_50);
    }

    @Override
    public void convert(BaseViewHolder helper, ActRewardDetailBean item) {
        // A null holder skips the row quietly, while a null item is treated as an error and throws
        // NullPointerException.
        if (helper == null) {
            return;
        }
        if (item == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        HcListItemView hcListItemView = helper.getView(R.id.hlItem);
        String merName = item.getMerName();
        // Throws if the bean has no merchant name, so the row view never receives null text.
        Intrinsics.checkExpressionValueIsNotNull(merName, "merName");
        hcListItemView.setLeftText(merName);
        String amount = MoneyUtils.convertYuanWithYuan(item.getRewardAmount());
        Intrinsics.checkExpressionValueIsNotNull(amount, "MoneyUtils.convertYuanWithYuan(rewardAmount)");
        hcListItemView.setRightText(amount);
        hcListItemView.setIsNeedArrow(false);

    }
}

/*
 * Renders ActRewardBean rows with the self-activation amount on the right and a period label on
 * the left. The dateType given at construction switches the rows between daily and monthly
 * display. Both modes use the same right-text colour; only the arrow and the date source differ.
 */
package com.galbevo.pos.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.widget.HcListItemView;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.ActRewardBean;

import app.config.util.TimeUtils;
import app.config.util.MoneyUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ActRewardListAdapter extends BaseQuickAdapter<ActRewardBean, BaseViewHolder> {
    /**
     * Read on every bind: 0 selects daily rows and any other value selects monthly rows. Changing
     * it affects only rows bound afterwards.
     */
    public int dateType;

    public ActRewardListAdapter(int dateType) {
        super(R.layout.common_list_item_50);
        this.dateType = dateType;
    }

    @Override
    public void convert(BaseViewHolder helper, ActRewardBean item) {
        if (helper == null) {
            return;
        }
        if (item == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        HcListItemView hcListItemView = helper.getView(R.id.hlItem);
        String amount = MoneyUtils.convertYuanWithYuan(item.getSelfActivateAmount());
        Intrinsics.checkExpressionValueIsNotNull(amount, "MoneyUtils.convertYuanWithYuan(selfActivateAmount)");
        hcListItemView.setRightText(amount);
        // Daily mode turns getStandardDate from compact yyyyMMdd into the Chinese year-month-day
        // form and shows an arrow on the row.
        if (dateType == 0) {
            hcListItemView.setIsNeedArrow(true);
            hcListItemView.setRightTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color));
            String date = TimeUtils.formatDate(item.getStandardDate(), "yyyyMMdd", "yyyy年MM月dd日");
            Intrinsics.checkExpressionValueIsNotNull(date, "TimeUtils.changeTimeForma…\"yyyyMMdd\",\"yyyy年MM月dd日\")");
            hcListItemView.setLeftText(date);
        } else {
            hcListItemView.setIsNeedArrow(false);
            hcListItemView.setRightTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color));
            String date = TimeUtils.formatDate(item.getStandardMonth(), "yyyyMM", "yyyy年MM月");
            Intrinsics.checkExpressionValueIsNotNull(date, "TimeUtils.changeTimeForma…onth,\"yyyyMM\",\"yyyy年MM月\")");
            hcListItemView.setLeftText(date);
        }

    }
}

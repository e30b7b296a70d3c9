/*
 * Lists reward totals in a shared HcListItemView row, one row per day or per month depending on
 * dateType. The right text always carries the total. dateType 0 adds an arrow, a lighter
 * right-text colour and a day label. Any other value removes the arrow, uses the regular colour
 * and shows a month label.
 */
package com.galbevo.pos.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.widget.HcListItemView;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.ReachRewardBean;

import app.config.util.MoneyUtils;
import app.config.util.TimeUtils;

/**
 * 达标奖
 */
public final class ReachRewardListAdapter extends BaseQuickAdapter<ReachRewardBean, BaseViewHolder> {

    /**
     * 0 selects daily rows built from standardDate. Every other value selects monthly rows built
     * from tradeMonth.
     */
    public int dateType;

    public ReachRewardListAdapter(int dateType) {
        super(R.layout.common_list_item_50);
        this.dateType = dateType;
    }

    @Override
    public void convert(BaseViewHolder helper, ReachRewardBean item) {
        if (helper != null) {
            if (item == null) {
                throw new NullPointerException();
            }
            HcListItemView itemView = helper.getView(R.id.hlItem);
            itemView.setRightText(MoneyUtils.convertYuanWithYuan(item.getStandardTotalReward()));
            // Both branches set the arrow, colour and label, so a recycled row cannot keep the
            // other mode's look.
            if (dateType == 0) {
                itemView.setIsNeedArrow(true);
                itemView.setRightTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color));
                itemView.setLeftText(TimeUtils.formatDate(item.getStandardDate(), "yyyyMMdd", "yyyy年MM月dd日"));
            } else {
                itemView.setIsNeedArrow(false);
                itemView.setRightTextColor(ContextCompat.getColor(mContext, R.color.custom_txt_color));
                itemView.setLeftText(TimeUtils.formatDate(item.getTradeMonth(), "yyyyMM", "yyyy年MM月"));
            }
        }
    }
}

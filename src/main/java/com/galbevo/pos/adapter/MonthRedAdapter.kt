/*
 * Binds reward-detail rows: the month label, the entry date and the formatted actual reward
 * amount.
 */
package com.galbevo.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.config.util.MoneyUtils
import app.config.util.TimeUtils
import com.galbevo.pos.R
import com.galbevo.pos.entity.MonthRedBean

/**
 * @Description 收益明细
 */
class MonthRedAdapter : BaseQuickAdapter<MonthRedBean.RewardListBean, BaseViewHolder>(R.layout.pos_item_trade_profit) {
    override fun convert(viewHolder: BaseViewHolder?, bean: MonthRedBean.RewardListBean?) {
        viewHolder?.run {
            // The !! throws on a null bean. tradeMonth is converted from yyyyMM to a year-month
            // label.
            setText(R.id.tv_profit_time, TimeUtils.formatDate(bean!!.tradeMonth,"yyyyMM","yyyy年MM月"))
            // Keeps the first ten characters of createDate, so it must be at least that long.
            setText(R.id.tv_enter_time, "入账时间:" + bean.createDate.substring(0, 10))
            setText(R.id.tv_amount, MoneyUtils.formatAmount(bean.actRewardAmt))
        }
    }
}

/*
 * Binds each TeamMerDevBean to a team merchant row. The time header follows dateMode in the same
 * way as the trade lists, and the row shows the new and active merchant counts with 户 appended. No
 * click handler is set, so rows are display-only.
 */
package com.galbevo.bpos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.bpos.R
import com.galbevo.bpos.entity.TeamMerDevBean

class TeamMerDevAdapter(mode: Int) : BaseQuickAdapter<TeamMerDevBean, BaseViewHolder>(R.layout.bpos_item_team_merchant) {

    /**
     * 1 selects a day label, 2 a month label and 3 hides ll_time; other values leave it as
     * recycled.
     */
    var dateMode = mode

    override fun convert(holder: BaseViewHolder?, bean: TeamMerDevBean?) {
        if (holder != null) {
            bean!!
            when (dateMode) {
                1 -> {
                    holder.setGone(R.id.ll_time,true)
                    // tradeDate needs at least eight characters (year, month and day at 0-3, 4-5
                    // and 6-7); shorter input throws.
                    holder.setText(R.id.tv_time,"${bean.tradeDate.substring(0,4)}年${bean.tradeDate.substring(4,6)}月${bean.tradeDate.substring(6,8)}日")
                }
                2 -> {
                    holder.setGone(R.id.ll_time,true)
                    holder.setText(R.id.tv_time,"${bean.tradeMonth.substring(0,4)}年${bean.tradeMonth.substring(4,6)}月")
                }
                3 -> {
                    holder.setGone(R.id.ll_time,false)
                }
            }
            holder.setText(R.id.tv_new_mer, "${bean.newMerchantNum}户")
            holder.setText(R.id.tv_new_act_mer, "${bean.activeMerchantNum}户")
        }
    }

}

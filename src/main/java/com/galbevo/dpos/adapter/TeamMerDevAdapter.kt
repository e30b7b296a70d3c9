/*
 * Binds TeamMerDevBean rows for the team merchant list. Each row shows a day or month header on
 * ll_time, chosen by mode, and the new and active merchant counts with the 户 unit.
 */
package com.galbevo.dpos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.dpos.R
import com.galbevo.dpos.entity.TeamMerDevBean

class TeamMerDevAdapter(mode : Int) : BaseQuickAdapter<TeamMerDevBean, BaseViewHolder>(R.layout.dpos_item_team_merchant) {

    var mode = 1 //1按天  2按月 3 不显示时间
        set(value) {
            field = value
        }

    init {
        this.mode = mode
    }
    /**
     * 按天 按月  安照月份
     */
    override fun convert(helper: BaseViewHolder?, item: TeamMerDevBean?) {
        helper ?: return
        item!!
        // Same date slicing as the trade adapters: tradeDate needs 8 characters in mode 1 and
        // tradeMonth needs 6 in mode 2, or substring throws. Mode 3 hides ll_time.
        when (mode) {
            1 -> {
                helper.setGone(R.id.ll_time, true)
                helper.setText(R.id.tv_time, "${item.tradeDate.substring(0,4)}年${item.tradeDate.substring(4,6)}月${item.tradeDate.substring(6,8)}日")
            }
            2 -> {
                helper.setGone(R.id.ll_time, true)
                helper.setText(R.id.tv_time, "${item.tradeMonth.substring(0,4)}年${item.tradeMonth.substring(4,6)}月")
            }
            3 -> {
                helper.setGone(R.id.ll_time, false)
            }
        }

        helper.setText(R.id.tv_new_mer, "${item.newMerchantNum}户")
        helper.setText(R.id.tv_new_act_mer, "${item.activeMerchantNum}户")
    }
}

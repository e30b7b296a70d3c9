/*
 * Binds each TeamMerDevBean to a spos_item_team_merchant row, with a date header chosen by
 * dateType and the new and active merchant counts suffixed with 户. The header rules match the
 * trade list adapters: 1 shows tradeDate as year, month and day, 2 shows tradeMonth as year and
 * month, and 3 hides ll_time.
 */
package com.galbevo.spos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.spos.R
import com.galbevo.spos.entity.TeamMerDevBean

class TeamMerDevAdapter(type: Int) : BaseQuickAdapter<TeamMerDevBean, BaseViewHolder>(R.layout.spos_item_team_merchant) {

    var dateType = type

    override fun convert(holder: BaseViewHolder?, item: TeamMerDevBean?) {
        if (holder == null) return
        val bean = item!!
        when (dateType) {
            1 -> {
                holder.setGone(R.id.ll_time, true)
                holder.setText(R.id.tv_time, "${bean.tradeDate.substring(0, 4)}年${bean.tradeDate.substring(4, 6)}月${bean.tradeDate.substring(6, 8)}日")
            }
            2 -> {
                holder.setGone(R.id.ll_time, true)
                holder.setText(R.id.tv_time, "${bean.tradeMonth.substring(0, 4)}年${bean.tradeMonth.substring(4, 6)}月")
            }
            3 -> {
                holder.setGone(R.id.ll_time, false)
            }
        }

        holder.setText(R.id.tv_new_mer, "${bean.newMerchantNum}户")
        holder.setText(R.id.tv_new_act_mer, "${bean.activeMerchantNum}户")

    }
}

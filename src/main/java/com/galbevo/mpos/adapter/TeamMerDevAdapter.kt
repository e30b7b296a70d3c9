/*
 * Binds each TeamMerDevBean to one team merchant row. The ll_time heading shows a day or a month,
 * or is removed, depending on displayType, and the new and active merchant counts are shown with a
 * unit suffix.
 */
package com.galbevo.mpos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.mpos.R
import com.galbevo.mpos.entity.TeamMerDevBean

class TeamMerDevAdapter(displayType: Int) :
    BaseQuickAdapter<TeamMerDevBean, BaseViewHolder>(R.layout.mpos_item_team_merchant) {

    // 1 shows the day, 2 the month, 3 hides the time row
    var displayType: Int = 1

    init {
        this.displayType = displayType
    }

    /**
     * A null holder skips binding, while a null bean throws NullPointerException.
     */
    override fun convert(helper: BaseViewHolder?, bean: TeamMerDevBean?) {
        if (helper != null) {
            bean ?: throw NullPointerException()
            when (displayType) {
                1 -> {
                    helper.setGone(R.id.ll_time, true)
                    // tradeDate needs at least eight characters (year, month, day); month mode
                    // needs six in tradeMonth, or substring throws.
                    helper.setText(
                        R.id.tv_time,
                        bean.tradeDate.substring(0, 4) + "年" + bean.tradeDate.substring(4, 6) + "月" + bean.tradeDate.substring(6, 8) + "日"
                    )

                }
                2 -> {
                    helper.setGone(R.id.ll_time, true)
                    helper.setText(
                        R.id.tv_time,
                        bean.tradeMonth.substring(0, 4) + "年" + bean.tradeMonth.substring(4, 6) + "月"
                    )

                }
                3 -> {
                    helper.setGone(R.id.ll_time, false)
                }
            }
            // The counts are converted with toString before the suffix is added.
            helper.setText(R.id.tv_new_mer, bean.newMerchantNum.toString() + "户")
            helper.setText(R.id.tv_new_act_mer, bean.activeMerchantNum.toString() + "户")
        }
    }

}

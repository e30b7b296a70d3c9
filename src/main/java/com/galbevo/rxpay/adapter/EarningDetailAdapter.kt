/*
 * Binds each IncomeBean to an item_earning row: remark, date, signed amount, an optional note, and
 * an icon picked by productType.
 */
package com.galbevo.rxpay.adapter

import android.text.TextUtils
import app.config.util.MoneyUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galbevo.rxpay.R
import com.galbevo.rxpay.entity.IncomeBean

class EarningDetailAdapter : BaseQuickAdapter<IncomeBean, BaseViewHolder>(R.layout.item_earning) {

    override fun convert(helper: BaseViewHolder, item: IncomeBean) {
        helper.setText(R.id.tv_trade_remark, item.tradeRemark)
        helper.setText(R.id.tv_date, item.createDate)
        helper.setText(R.id.tv_money, formatAmount(item))
        // In this adapter library, setGone with true makes the view visible, so the note row
        // appears only when desc is non-empty.
        if (!TextUtils.isEmpty(item.desc)) {
            helper.setGone(R.id.tv_description, true)
            helper.setText(R.id.tv_description, "备注:" + item.desc)
        } else {
            helper.setGone(R.id.tv_description, false)
        }
        val type = item.productType
        var iconResId: Int
        // Product types not listed here, such as 3 or 12, fall back to ic_earning_12.
        when (type) {
            1 -> iconResId = R.mipmap.ic_earning_1
            2 -> iconResId = R.mipmap.ic_earning_2
            5 -> iconResId = R.mipmap.ic_earning_5
            6 -> iconResId = R.mipmap.ic_earning_6
            7 -> iconResId = R.mipmap.ic_earning_7
            8 -> iconResId = R.mipmap.ic_earning_8
            10 -> iconResId = R.mipmap.ic_earning_10
            15 -> iconResId = R.mipmap.ic_earning_15

            20 -> iconResId = R.mipmap.ic_earning_20
            25 -> iconResId = R.mipmap.ic_alipay_big
            201 -> iconResId = R.mipmap.ic_wx_big
            else -> iconResId = R.mipmap.ic_earning_12
        }

        helper.setImageResource(R.id.iv_earning, iconResId)


    }


    /**
     * Treats the first character of tradeAmount as the sign: "+150" splits into "+" and "150", and
     * 150 is parsed as a Long before MoneyUtils formats it. tradeAmount needs at least one
     * character and a numeric remainder, otherwise substring or toLong throws.
     */
    fun formatAmount(item: IncomeBean): String {
        var text = item.tradeAmount

        val operator = text.substring(0, 1)
        val amount = text.substring(1, text.length)

        return operator + MoneyUtils.formatAmount(amount.toLong())
    }

}

/*
 * Binds each merchant row: its name, the first ten characters of its registration time, and this
 * month's formatted trade amount.
 */
package com.galbevo.pos.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.config.util.MoneyUtils
import com.galbevo.pos.R
import com.galbevo.pos.entity.MerchantListBean

class MerchantInfoAdapter : BaseQuickAdapter<MerchantListBean, BaseViewHolder>(R.layout.pos_item_merchant_info) {
    override fun convert(viewHolder: BaseViewHolder?, bean: MerchantListBean?) {
        viewHolder?.apply {
            setText(R.id.tv_merchant_name, bean?.merName)
            setText(R.id.tv_register_time, "注册时间:" + bean?.regTime?.substring(0, 10))
            // The !! throws if monthTradeAmt is null or bean is null.
            setText(R.id.tv_trade_amt, "当月交易额(元): " + MoneyUtils.formatAmount(bean?.monthTradeAmt!!))
        }
    }
}

package com.galbevo.pos.entity

/**
 * All four fields are required; the amounts are Long and no unit is fixed here.
 */
data class ProfitSubsidy(
    var tradeMonth: String,//交易月份
    var profitSubsidyAmt: Long,//分润补贴金额
    var directProfitAmt: Long,//直发分润补贴金额
    var notDirectProfitAmt: Long,//非直发分润补贴金额
)

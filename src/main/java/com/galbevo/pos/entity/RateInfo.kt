package com.galbevo.pos.entity

/**
 * Every field has a default, so RateInfo() yields empty strings and zeros.
 */
data class RateInfo(
    var rateName: String = "",//活动返现名称
    var rateId: String = "",//活动编号
    var rateAmount: Long = 0,//返现金额
    var rateNo: String = "",//返现编号
    var rateFlag: Int = 0,//返现状态
)

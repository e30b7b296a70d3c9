/*
 * Holds one merchant's VIP record: name, trade date, effect start and end dates, and deduction
 * type; every field is required and read-only.
 */
package com.galbevo.pos.entity

data class MerchantVipListBean(
        val merNo:String,
        val merName:String,
        val vipName: String,
        val tradeDate: String,
        val effectEndDate: String,
        val effectStartDate: String,
        val vipDeductType: String
)

/*
 * Holds a merchant's flux profit amount, with trade date, time, name and mobile; every field has a
 * zero or empty default.
 */
package com.galbevo.pos.entity

data class FluxProfitDetail(
        var merNo: String = "",
        var merName: String = "",
        var tradeDate: String = "",
        var tradeTime: String = "",
        var merMobile: String = "",
        var fluxProfitAmt: Long = 0
)

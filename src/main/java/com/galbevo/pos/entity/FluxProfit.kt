/*
 * Holds a month's flux profit reward; defaults are zero and an empty month.
 */
package com.galbevo.pos.entity

data class FluxProfit(
        var fluxProfitReward: Long = 0,
        var tradeMonth: String = ""
)

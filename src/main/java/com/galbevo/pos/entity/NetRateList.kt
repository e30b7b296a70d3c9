/*
 * Pairs two mutable RateInfo lists, rateList and cardRateList; both must be supplied.
 */
package com.galbevo.pos.entity

data class NetRateList(
        var rateList: MutableList<RateInfo>,
        var cardRateList: MutableList<RateInfo>
)

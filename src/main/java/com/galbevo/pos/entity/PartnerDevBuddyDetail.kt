/*
 * Holds one statNum count with its trade date and trade month; defaults are zero and empty.
 */
package com.galbevo.pos.entity

data class PartnerDevBuddyDetail(
        var statNum: Int = 0,
        var tradeDate: String = "",
        var tradeMonth: String = ""
)

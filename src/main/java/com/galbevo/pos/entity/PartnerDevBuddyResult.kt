/*
 * Wraps a mutable list of PartnerDevBuddyDetail entries for chartDataList, which starts empty.
 */
package com.galbevo.pos.entity

data class PartnerDevBuddyResult(
        var chartDataList: MutableList<PartnerDevBuddyDetail> = mutableListOf()
)

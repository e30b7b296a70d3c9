/*
 * Wraps a mutable list of TagInfo, which starts empty so callers can append.
 */
package com.galbevo.pos.entity

data class MerchantTagBean(
        var tagInfoList: MutableList<TagInfo> = mutableListOf()
)

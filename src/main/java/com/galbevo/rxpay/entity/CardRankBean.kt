/*
 * Holds one card-ranking entry; every field has a default, so it can be built with no arguments.
 */
package com.galbevo.rxpay.entity

data class CardRankBean(
        var avatarImgUrl: String = "",//头部路径
        var buddyName: String = "",
        var buddyNo: String = "",
        var cardNum: String = "",
        var rewardAmount: Int = 0
)

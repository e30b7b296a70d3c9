/*
 * Wraps a list of CardRankBean entries, which defaults to an empty list.
 */
package com.galbevo.rxpay.entity

data class CardRankBeanList(
        var cardRankingList: List<CardRankBean> = emptyList()
)

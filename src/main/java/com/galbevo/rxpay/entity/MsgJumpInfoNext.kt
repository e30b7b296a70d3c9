/*
 * Holds the single date string nested inside a jump's params.
 */
package com.galbevo.rxpay.entity

data class MsgJumpInfoNext(
    var date: String
)

/*
 * Holds a jump target url plus params carrying one date.
 */
package com.galbevo.rxpay.entity

data class MsgJumpInfo(
    var params: MsgJumpInfoNext,
    var url: String
)

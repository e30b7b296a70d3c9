/*
 * Pairs a MsgJumpInfo payload with an Int type code, and neither has a default.
 */
package com.galbevo.rxpay.entity

data class MsgJumpBean(var data : MsgJumpInfo , var type : Int)

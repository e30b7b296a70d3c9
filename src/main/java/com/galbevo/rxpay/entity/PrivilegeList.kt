package com.galbevo.rxpay.entity

/**
 * @param iconUrl 图标
 * @param equityType 权益类型
 * @param equityTypeMsg 权益名称
 * @param equityRemark 权益描述
 */
data class PrivilegeList(
    val flag: Int,
    val iconUrl: String,
    val equityType: Int,
    val equityTypeMsg: String,
    val equityRemark: String
)

package com.galbevo.rxpay.entity

/**
 * @property [rankList] 等级列表
 */
data class PrivilegeResult(
    val rankList: List<PrivilegeList> = arrayListOf()
)

/*
 * Mutable policy record; every field has a default, brandType -1 and the rest empty or zero.
 */
package com.galbevo.machine.entity

data class PolicyBean(
        var policyName: String = "",
        var policyNo: String = "",
        var productType: Int = 0, //政策包含产品类型
        var policyType: Int = 0,
        var policyTypeMsg: String = "",
        var brandType: Int = -1
)

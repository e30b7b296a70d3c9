/*
 * Carries one product's name, type and four switch values, and doubles as a Serializable tab entry
 * whose title is the product name.
 */
package com.galbevo.pos.entity

import com.flyco.tablayout.listener.CustomTabEntity
import java.io.Serializable

data class TabItem(
    var productName: String,
    var productType: Int,
    var reviseStatusSwitch: Int,//修改开关
    var vipUpStatusSwitch: Int,//升级开关
    var vipFlagSwitch: Int,//vip标识开关
    var convertBuddySwitch: Int,
) : Serializable, CustomTabEntity {

    override fun getTabTitle(): String {
        return productName
    }

    /**
     * Selected and unselected icons both return 0.
     */
    override fun getTabSelectedIcon(): Int {
        return 0
    }

    override fun getTabUnselectedIcon(): Int {
        return 0
    }
}

/*
 * Holds one card reward entry: rewardAmount is a Long and rewardType an Int, both defaulting to
 * zero, and the rest are empty strings.
 */
package com.galbevo.rxpay.entity

data class CardRewardBean(
        // 所属银行
        var applyBank: String = "",
        // 申办人姓名
        var applyerName: String = "",
        // 奖励id
        var cardRewardRecNo: String = "",
        // 入账时间
        var createDate: String = "",
        // 代理商编号
        var partnerCode: String = "",
        // 奖励金额
        var rewardAmount: Long = 0,
        // 奖励类型
        var rewardType: Int = 0,
        // 奖励类型描述
        var rewardTypeMsg: String = "",
        // 银联卡号
        var unitedBankNo: String = ""
) {
}

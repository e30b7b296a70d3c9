/*
 * Holds one card application record as mutable string properties, all defaulting to empty text.
 */
package com.galbevo.rxpay.entity

/**
 * With a default on every parameter, Kotlin also gives the JVM a no-argument constructor.
 */
data class CardRecordBean(
        var applyBank: String = "",
        var applyStatus: String = "",
        var applyTime: String = "",
        var applyerMobile: String = "",
        var applyerName: String = "",
        var bizStatus: String = "",
        var bizStatusMsg: String = "",
        var cardProcessUrl: String = "",
        var createTime: String = "",
        var orderNo: String = "",
        var thirdPartnerId: String = "",
        var unitedBankNo: String = "",
    //匹配时间
    var matchTime: String = ""
) {
}

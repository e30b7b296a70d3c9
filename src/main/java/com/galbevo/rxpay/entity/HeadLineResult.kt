/*
 * Wraps a list of strings and is marked Serializable for Java serialization.
 */
package com.galbevo.rxpay.entity

import java.io.Serializable

data class HeadLineResult(
    var dataList: List<String>
) : Serializable

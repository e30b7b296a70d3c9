/*
 * Pairs a tag code with its tag name, both defaulting to empty strings.
 */
package com.galbevo.pos.entity

data class TagInfo(
    var tagCode: String = "", //标签编码
    var tagName: String = "" //标签名称
)

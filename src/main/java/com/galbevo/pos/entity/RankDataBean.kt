/*
 * Holds a display string paired with a mutable boolean flag.
 */
package com.galbevo.pos.entity

data class RankDataBean(
    val nameString: String,
    var boolean: Boolean
)

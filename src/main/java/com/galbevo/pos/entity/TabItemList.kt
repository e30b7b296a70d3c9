/*
 * Wraps a list of TabItem products as one object.
 */
package com.galbevo.pos.entity

data class TabItemList(
    var productList: List<TabItem>
)

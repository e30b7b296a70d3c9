/*
 * Provides a two-wheel picker second-wheel listener that ignores selections.
 */
package com.galbevo.rxpay.ui.my

import ui.popup.TwoWheelPickerDialog

/**
 * 空实现的二级滚轮监听
 */
object EmptyPickerListener : TwoWheelPickerDialog.SecondWheelListener {
    override fun onSelected(position: Int, item: Any?) {}
}

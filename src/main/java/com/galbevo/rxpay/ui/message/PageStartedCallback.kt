/*
 * Receives the result of the onPageStarted script run and ignores it.
 */
package com.galbevo.rxpay.ui.message

import android.webkit.ValueCallback

object PageStartedCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
    }
}

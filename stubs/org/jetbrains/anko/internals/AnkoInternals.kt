// Stand-in for Anko commons 0.10.8 (org.jetbrains.anko.internals.AnkoInternals; not served by any
// registry), written for this app: builds an explicit Intent and puts each pair in as an extra,
// chosen by the value's type. Java callers use AnkoInternals.createIntent(...) statically.
package org.jetbrains.anko.internals

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

object AnkoInternals {

    @JvmStatic
    fun <T> createIntent(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(ctx, clazz)
        for ((key, value) in params) {
            putExtra(intent, key, value)
        }
        return intent
    }

    // Boxed numbers, strings and arrays are all Serializable too, so they are matched first and
    // Serializable comes last; Bundle is matched before Parcelable for the same reason.
    private fun putExtra(intent: Intent, key: String, value: Any?) {
        when (value) {
            null -> intent.putExtra(key, null as Serializable?)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is Float -> intent.putExtra(key, value)
            is Double -> intent.putExtra(key, value)
            is Short -> intent.putExtra(key, value)
            is Byte -> intent.putExtra(key, value)
            is Char -> intent.putExtra(key, value)
            is String -> intent.putExtra(key, value)
            is CharSequence -> intent.putExtra(key, value)
            is Bundle -> intent.putExtra(key, value)
            is Parcelable -> intent.putExtra(key, value)
            is IntArray -> intent.putExtra(key, value)
            is LongArray -> intent.putExtra(key, value)
            is BooleanArray -> intent.putExtra(key, value)
            is FloatArray -> intent.putExtra(key, value)
            is DoubleArray -> intent.putExtra(key, value)
            is ShortArray -> intent.putExtra(key, value)
            is ByteArray -> intent.putExtra(key, value)
            is CharArray -> intent.putExtra(key, value)
            is Array<*> -> putArrayExtra(intent, key, value)
            is Serializable -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException(
                "Intent extra \"$key\" has type ${value.javaClass.name}, which an Intent cannot carry")
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun putArrayExtra(intent: Intent, key: String, value: Array<*>) {
        when {
            value.isArrayOf<String>() -> intent.putExtra(key, value as Array<String?>)
            value.isArrayOf<CharSequence>() -> intent.putExtra(key, value as Array<CharSequence?>)
            value.isArrayOf<Parcelable>() -> intent.putExtra(key, value as Array<Parcelable?>)
            else -> intent.putExtra(key, value as Serializable)
        }
    }
}

/*
 * A progress bar whose filled part is flProgress, a weighted child of a LinearLayout in the
 * inflated layout; setting progress changes that weight.
 */
package com.galbevo.rxpay.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.galbevo.rxpay.R

import kotlinx.android.synthetic.main.layout_grade_progress.view.*

class GradeProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    var progress: Float = 0f
        set(value) {
            field = value
            val params = flProgress.layoutParams as LinearLayout.LayoutParams
            params.weight = field
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_grade_progress, this, true)
    }

    // Adds flProgress's right edge, measured in its own parent, to this view's left edge, so for
    // example 120 + 16 gives 136.
    fun getProgressRight(): Int {
        return flProgress.right + this.left
    }
}

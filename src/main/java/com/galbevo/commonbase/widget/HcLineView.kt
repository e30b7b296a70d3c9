/*
 * Draws a horizontal line bar. Construction reads inset and background attributes, inflates
 * common_hc_line into this view, then applies the insets as left and right margins on the inner
 * vLine child. findCachedView keeps child lookups in a map so that repeated id searches skip the
 * view tree.
 */
package com.galbevo.commonbase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.galbevo.commonbase.R

import java.util.HashMap

class HcLineView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var leftPadding = 0f
    private var rightPadding = 0f
    private var lineBackground = 0

    /**
     * Attributes must be read before applyMargins runs. Inflation must come between them because
     * vLine does not exist until then.
     */
    init {
        loadAttributes(attrs)
        LayoutInflater.from(context).inflate(R.layout.common_hc_line, this, true)
        applyMargins()
    }

    private fun applyMargins() {
        findCachedView(R.id.vLine)!!.layoutParams.let {
            (it as RelativeLayout.LayoutParams).leftMargin = leftPadding.toInt()
        }
        findCachedView(R.id.vLine)!!.layoutParams.let {
            (it as RelativeLayout.LayoutParams).rightMargin = rightPadding.toInt()
        }
        // getResourceId returns 0 when hc_lineBg is absent, so 0 means no background was given and
        // white is used.
        if (lineBackground == 0) {
            setBackgroundColor(ContextCompat.getColor(context, com.galbevo.commonbase.R.color.white))
        } else {
            setBackgroundResource(lineBackground)
        }
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HcLineView)
        leftPadding = typedArray.getDimension(R.styleable.HcLineView_hc_leftPadding, 0f)
        rightPadding = typedArray.getDimension(R.styleable.HcLineView_hc_rightPadding, 0f)
        lineBackground = typedArray.getResourceId(R.styleable.HcLineView_hc_lineBg, 0)
        typedArray.recycle()
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The map is created on the first call. A null lookup is not stored, so a missing id is
     * searched again on every call.
     */
    fun findCachedView(resourceId: Int): View? =
            (viewCache ?: hashMapOf<Int, View?>().also { viewCache = it })[resourceId] ?: (findViewById<View>(resourceId))?.also {
                viewCache!![resourceId] = it
            }
}

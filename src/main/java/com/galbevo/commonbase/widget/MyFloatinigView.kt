/*
 * A draggable FrameLayout: touch events move it inside its parent by calling layout() directly,
 * and on release it can snap to the left or right screen edge. The last bounds live in mLeft,
 * mTop, mRight and mBottom, which are shared by the drag code, the release code and a layout
 * listener put on the parent while attached. A parent re-layout would put the view back at its
 * laid-out spot, so that listener re-applies the saved bounds once a drag has happened. When the
 * scrollEnable attribute is false, every event goes straight to the superclass.
 */
package com.galbevo.commonbase.widget

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import com.galbevo.commonbase.R

import kotlin.math.abs

class MyFloatinigView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                    defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    private var parentWidth: Int = 0
    private var parentHeight: Int = 0
    /**
     * Touch point inside this view at ACTION_DOWN. The view follows the finger, so later MOVE
     * coordinates compared against it give the step just taken.
     */
    private var touchStartX: Float = 0f
    private var touchStartY: Float = 0f
    // 父view是否对该view的滑动进行监听，若为false，则无法拖动该View，即便是设置了onTouch监听
    private var scrollEnabled: Boolean = true
    // 检测是否拖动
    private var moved: Boolean = false
    // 是否贴边
    private var adsorb: Boolean = true
    // 是否正在拖动
    private var scrolling: Boolean = false
    // Parent that currently holds the layout listener, and that listener
    private var layoutParent: ViewGroup? = null
    private var layoutListener: OnLayoutChangeListener? = null

    init {

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrollFloatinigView)
        scrollEnabled = typedArray.getBoolean(R.styleable.ScrollFloatinigView_scrollEnable, true)
        typedArray.recycle()
    }

    /**
     * 获取屏幕宽度
     */
    private fun getScreenWidth(): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        //父view监听本view位置变化，此处需要通过getParent()自己获取父view
        if (parent is ViewGroup) {
            val listener = object : OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Skipped until the first drag and while the saved bounds are still zero, so
                    // an ordinary layout is left alone.
                    if (moved && mRight != 0 && mBottom != 0) {
                        layout(mLeft, mTop, mRight, mBottom)
                    }
                }
            }
            (parent as ViewGroup).addOnLayoutChangeListener(listener)
            layoutParent = parent as ViewGroup
            layoutListener = listener
        }
    }

    override fun onDetachedFromWindow() {
        // Removing the listener here stops the parent from holding on to this view after detach.
        layoutParent?.removeOnLayoutChangeListener(layoutListener)
        layoutParent = null
        layoutListener = null
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (parent is ViewGroup) {
            parentWidth = (parent as ViewGroup).width
            parentHeight = (parent as ViewGroup).height
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        // 父view支持该view的滑动才进行touch监听
        if (scrollEnabled) {
            when (event?.action) {
                // Returning true claims the gesture so that MOVE and UP are delivered here.
                MotionEvent.ACTION_DOWN -> {
                    touchStartX = event.x
                    touchStartY = event.y
                    super.onTouchEvent(event)
                    return true
                }
                MotionEvent.ACTION_MOVE -> {
                    // 获取系统认定的最小滑动距离
                    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
                    val x = event.x
                    val y = event.y
                    // 计算本view移动了多少
                    val disX = x - touchStartX
                    val disY = y - touchStartY
                    // Dragging starts once either axis passes the system touch slop, e.g. slop 8
                    // and disX 10. After that, scrolling stays true until UP or CANCEL, so small
                    // later steps still move the view.
                    if (abs(touchSlop).toFloat() < abs(disX) || abs(touchSlop).toFloat() < abs(disY)) {
                        scrolling = true
                    }


                    if (scrolling) {
                        // 新的left与top值,加上x与y的偏移量，比如向左移动5，这个x的偏移量就是-5，y轴的偏移量相同
                        mLeft = (getX() + disX).toInt()
                        mTop = (getY() + disY).toInt()
                        // left加上view自身的宽度得到right
                        mRight = (getX() + width + disX).toInt()
                        // top加上自身高度得到bottom
                        mBottom = (getY() + height + disY).toInt()
                        // 判断移动时是否越界，不能让其超出上下，左右四条边界
                        if (mLeft < 0 || mRight > parentWidth) {
                            mLeft = getX().toInt()
                            mRight = mLeft + width
                        }

                        if (mTop < 0 || mBottom > parentHeight) {
                            mTop = getY().toInt()
                            mBottom = mTop + height
                        }
                        // 移动该view
                        layout(mLeft, mTop, mRight, mBottom)
                        moved = true
                        return true
                    }
                }
                // Only a drag is consumed here, so the superclass never sees this UP and no click
                // fires after dragging. A plain tap falls through to super.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (scrolling) {
                        scrolling = false
                        isPressed = false
                        //adsorb在左右两边
                        if (adsorb) {
                            // Snapping uses the screen width, not the parent width. With screen
                            // 1080 and width 200, a view at left 500 has centre 600 > 540 and goes
                            // to left 880, right 1080; otherwise it goes to left 0.
                            val screenHalf = getScreenWidth() / 2
                            val viewHalf = width / 2
                            if (mLeft + viewHalf > screenHalf) {
                                mRight = getScreenWidth()
                                mLeft = getScreenWidth() - width
                            } else {
                                mRight = width
                                mLeft = 0
                            }
                            layout(mLeft, mTop, mRight, mBottom)
                        }
                        return true
                    }
                }
            }
            return super.onTouchEvent(event)
        } else {

            return super.onTouchEvent(event)
        }
    }

    /**
     * Last bounds given to layout(). They are kept after release so the parent listener can
     * restore them.
     */
    private var mRight: Int = 0
    private var mLeft: Int = 0
    private var mBottom: Int = 0
    private var mTop: Int = 0

    fun setAdsorb(adsorb: Boolean) {
        this.adsorb = adsorb
    }


    /**
     * Setting true makes the next MOVE drag the view without first passing the touch slop.
     */
    fun setScroll(scrolling: Boolean) {
        this.scrolling = scrolling
    }
}

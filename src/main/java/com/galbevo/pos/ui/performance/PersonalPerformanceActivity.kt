/*
 * Shows a personal trade performance screen as two ViewPager pages backed by ProductTradeFragment
 * instances, with tab titles in titles at matching indices. onCreate sets the layout, then
 * initViews creates the fragments and tabs, then showTimePicker builds the month picker that
 * onTabReselect depends on. Reselecting tab 0 opens the picker; confirming calls back
 * onTimeSelect, which updates title 0, redraws the tab strip and gives fragment 0 the new yyyyMM
 * month. Page changes switch between a blue and a gray arrow.
 */
package com.galbevo.pos.ui.performance

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.config.util.DensityUtils
import app.config.util.TimeUtils
import app.team.performance.ProductTradeFragment
import androidx.fragment.app.FragmentPagerAdapter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.flyco.tablayout.listener.OnTabSelectListener
import com.galbevo.pos.R
import kotlinx.android.synthetic.main.pos_activity_performance.*
import java.util.Calendar
import java.util.Date

class PersonalPerformanceActivity : BaseActivity<Presenter>(),
    OnTabSelectListener, OnTimeSelectListener {

    /**
     * Title 0 starts as the current month formatted yyyy-MM with three trailing spaces; title 1 is
     * fixed. Its length sets the fragment count in initViews.
     */
    private var titles = arrayOf(TimeUtils.getTime(Date(), "yyyy-MM   "), "近半年")

    /**
     * Built once in initViews and served as-is by the adapter, so index 0 is always the
     * month-driven page.
     */
    private val fragments = ArrayList<ProductTradeFragment>()

    private lateinit var timePicker: TimePickerView

    private lateinit var pagerAdapter: PerformanceTabAdapter

    /**
     * Reached through timePicker.returnData; the title keeps the initial format while the fragment
     * receives the compact yyyyMM form.
     */
    override fun onTimeSelect(date: Date?, v: View?) {
        titles[0] = TimeUtils.getTime(date, "yyyy-MM   ")
        tab.notifyDataSetChanged()
        // Fragment 1 is never given a new month here.
        fragments[0].setMonth(TimeUtils.getTime(date, "yyyyMM"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_performance)
        setNavigationBar(true, "个人业绩")

        val statusBarHeight = DensityUtils.getStatusBarHeight()
        val params = navigation_bar.layoutParams as LinearLayout.LayoutParams
        // Pushes the navigation bar down by the status bar height; the layout params instance is
        // edited directly and applies on the next layout pass.
        params.setMargins(0, statusBarHeight, 0, 0)

        initViews()
        // timePicker is lateinit, so it must be built here before a tab reselect can call show.
        showTimePicker()
    }

    override fun onTabReselect(position: Int) {
        // Only reselecting the month tab opens the picker; tab 1 ignores reselects.
        if (position == 0) {
            timePicker.show()
        }
    }

    override fun onTabSelect(position: Int) {
    }

    fun initViews() {
        val month = TimeUtils.getTime(Date(), "yyyyMM")
        for (i in titles.indices) {
            // Index 0 is created with 1 and index 1 with 2, both starting from the current month.
            fragments.add(ProductTradeFragment.factory.create(i + 1, month))
        }
        pagerAdapter = PerformanceTabAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
        tab.setViewPager(vp)
        tab.setOnTabSelectListener(this)
        // Opens on tab 1 without animation, so tapping tab 0 first selects it and tapping again
        // opens the picker.
        tab.setCurrentTab(1, false)
        // Sets the arrows for the starting page 1 because no page-change callback fires for the
        // initial tab.
        ivArrowGray.visibility = View.VISIBLE
        ivArrowBlue.visibility = View.GONE
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The blue arrow marks page 0 and the gray arrow page 1; other positions change
                // nothing.
                when (position) {
                    0 -> {
                        ivArrowBlue.visibility = View.VISIBLE
                        ivArrowGray.visibility = View.GONE
                    }
                    1 -> {
                        ivArrowGray.visibility = View.VISIBLE
                        ivArrowBlue.visibility = View.GONE
                    }
                }
            }

        })
    }

    fun showTimePicker() {
        //时间选择器
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // The earliest selectable month is TimeUtils.getStartDate(); the latest is now.
        startDate.time = TimeUtils.getStartDate()

        // Selectable months run from TimeUtils.getStartDate() to now, with now preselected.
        timePicker = TimePickerBuilder(this, this)
            .setDate(selectedDate)
            .setRangDate(startDate, selectedDate)
            .setType(booleanArrayOf(true, true, false, false, false, false))// 只显示年、月
            .setDividerColor(ContextCompat.getColor(this, R.color.common_line))
            .setTextColorCenter(ContextCompat.getColor(this, R.color.custom_txt_color))
            .setTextColorOut(ContextCompat.getColor(this, R.color.custom_light_txt_color))
            .setContentTextSize(16)
            .setLineSpacingMultiplier(2.5f)
            .isDialog(false)
            .setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view) { view ->
                //自定义布局
                val tvFinish = view.findViewById<TextView>(R.id.tv_finish)
                val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
                tvFinish.setOnClickListener {
                    // Delivers the selected date to onTimeSelect before closing the picker.
                    timePicker.returnData()
                    timePicker.dismiss()
                }
                tvCancel.setOnClickListener {
                    // Closing without returnData leaves the current month untouched.
                    timePicker.dismiss()
                }
            }
            .build()
    }

    /**
     * Inner so it uses the activity's fragments and titles; both lists hold two entries, so
     * positions 0 and 1 are valid.
     */
    inner class PerformanceTabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(i: Int): Fragment {
            return fragments[i]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }
}

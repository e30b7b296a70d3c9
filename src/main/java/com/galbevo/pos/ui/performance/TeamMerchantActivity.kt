/*
 * Shows two TeamPerformanceFragment pages in a pager under a tab strip: the first follows a month
 * the user picks, the second keeps a fixed title. onCreate builds the pages first and then the
 * month picker. Tapping the first tab opens the picker, and its confirm button sends the chosen
 * month back through onTimeSelect. The titles array and fragments list are shared by the adapter,
 * the tab strip and onTimeSelect, and index 0 is the month page in each.
 */
package com.galbevo.pos.ui.performance

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.flyco.tablayout.listener.OnTabSelectListener
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.config.util.DensityUtils
import app.config.util.TimeUtils
import app.team.performance.TeamPerformanceFragment
import com.galbevo.pos.R
import kotlinx.android.synthetic.main.pos_activity_performance.*
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * desc   : 团队激活商户页
 */
class TeamMerchantActivity : BaseActivity<Presenter>(), OnTabSelectListener, OnTimeSelectListener {
    
    private lateinit var adapter: MerchantPagerAdapter
    /**
     * Index 0 starts as the current month and is overwritten by each picked month; getPageTitle
     * reads this array, so an edit shows on the tab after notifyDataSetChanged.
     */
    private val titles = arrayOf(TimeUtils.getTime(Date(), "yyyy-MM   "), "近半年")
    private val fragments = ArrayList<TeamPerformanceFragment>()
    /**
     * Set by initTimePicker, which runs after initViewPager; reading it earlier throws, as with
     * any unset lateinit.
     */
    private lateinit var timePicker: TimePickerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_performance)
        setNavigationBar(true, "团队业绩-激活商户")

        // Moves the navigation bar down by the status bar height so it sits below the status bar.
        val statusBarHeight = DensityUtils.getStatusBarHeight()
        val layoutParams = navigation_bar.layoutParams as LinearLayout.LayoutParams
        layoutParams.setMargins(0, statusBarHeight, 0, 0)

        initViewPager()
        initTimePicker()
    }

    override fun onTabSelect(position: Int) {
        if (position == 0) {
            timePicker.show()
        }
    }

    override fun onTabReselect(position: Int) {

    }

    /**
     * Runs when the confirm handler calls returnData. The date is formatted twice: once as the tab
     * label, and once as a compact year-month string sent only to fragment 0.
     */
    override fun onTimeSelect(date: Date?, v: View?) {
        titles[0] = TimeUtils.getTime(date, "yyyy-MM   ")
        tab.notifyDataSetChanged()
        fragments[0].updateMonth(TimeUtils.getTime(date, "yyyyMM"))
    }

    private fun initViewPager() {
        val curTime = TimeUtils.getTime(Date(), "yyyyMM")
        for (i in titles.indices) {
            val fragment = TeamPerformanceFragment.newInstance(i + 1, curTime)
            fragments.add(fragment)
        }

        adapter = MerchantPagerAdapter(supportFragmentManager)
        vp.adapter = adapter
        tab.setViewPager(vp)
        // Opens on the second page, so the gray arrow starts visible. The tab listener is attached
        // only after this call, so this call cannot reach onTabSelect and open the picker.
        tab.setCurrentTab(1, false)
        ivArrowGray.visibility = View.VISIBLE
        ivArrowBlue.visibility = View.GONE

        tab.setOnTabSelectListener(this)
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Blue marks the month page and gray the other; any other position leaves both arrows
            // as they are.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    ivArrowBlue.visibility = View.VISIBLE
                    ivArrowGray.visibility = View.GONE
                } else if (position == 1) {
                    ivArrowGray.visibility = View.VISIBLE
                    ivArrowBlue.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Pages come from the shared fragments list and titles array, so the two must stay the same
     * length for getCount and getPageTitle to match.
     */
    inner class MerchantPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int) = fragments[position]
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // After recreation the manager hands back restored pages, so keep the list in step.
            val fragment = super.instantiateItem(container, position) as TeamPerformanceFragment
            fragments[position] = fragment
            return fragment
        }
        override fun getCount() = fragments.size
        override fun getPageTitle(position: Int) = titles[position]
    }

    private fun initTimePicker() {

        //时间选择器 ，自定义布局
        val endDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        //赋值
        startDate.time = TimeUtils.getStartDate()

        // Passing this as the listener makes onTimeSelect receive returnData. The range runs from
        // TimeUtils.getStartDate to now and opens on now, and the type flags turn on only the year
        // and month wheels.
        val pvTime = TimePickerBuilder(this, this)
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .setDividerColor(ContextCompat.getColor(this, R.color.common_line))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.custom_txt_color))
                .setTextColorOut(ContextCompat.getColor(this, R.color.custom_light_txt_color))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .isDialog(false)
                .setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view, CustomListener { v ->
                    val tvFinish = v.findViewById<View>(R.id.tv_finish) as TextView
                    val tvCancel = v.findViewById<View>(R.id.tv_cancel) as TextView

                    // Confirm hands the wheels' current value to onTimeSelect and then closes.
                    // Cancel only closes, so titles and pages stay as they were.
                    tvFinish.setOnClickListener {
                        timePicker.returnData()
                        timePicker.dismiss()
                    }

                    tvCancel.setOnClickListener { timePicker.dismiss() }
                })
                .build()

        timePicker = pvTime
    }
}

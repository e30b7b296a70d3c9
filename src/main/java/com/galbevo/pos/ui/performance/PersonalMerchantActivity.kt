/*
 * Shows an activated-merchant performance screen as two ViewPager pages, each a
 * ProductActFragment, with tab titles in titles at the same indices as fragments. onCreate sets
 * the layout, builds tabs and fragments in initViews, then builds the month picker in
 * showTimePicker. Reselecting tab 0 opens the picker, and a confirmed month returns through
 * onTimeSelect, which rewrites title 0, redraws the tab strip and passes the month to fragment 0.
 * Tab 1 keeps its fixed title and the month it was created with.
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
import app.team.performance.ProductActFragment
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.flyco.tablayout.listener.OnTabSelectListener
import com.galbevo.pos.R
import kotlinx.android.synthetic.main.pos_activity_performance.*
import java.util.Calendar
import java.util.Date

class PersonalMerchantActivity : BaseActivity<Presenter>(), OnTabSelectListener, OnTimeSelectListener {

    /**
     * Title 0 starts as the current month in yyyy-MM plus three spaces and is overwritten by
     * onTimeSelect; title 1 never changes. The array length decides how many fragments initViews
     * creates.
     */
    private val titles = arrayOf(TimeUtils.getTime(Date(), "yyyy-MM   "), "近半年")

    /**
     * Filled once by initViews in the same order as titles; the adapter hands out these instances
     * instead of building new ones.
     */
    private val fragments = ArrayList<ProductActFragment>()

    private lateinit var timePicker: TimePickerView

    private lateinit var pagerAdapter: MerchantTabAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_performance)

        setNavigationBar(true, "个人业绩-激活商户")

        val statusBarHeight = DensityUtils.getStatusBarHeight()
        val params = navigation_bar.layoutParams as LinearLayout.LayoutParams
        // The top margin equals the status bar height so the navigation bar sits below it; the
        // params object is changed in place and applies on the next layout pass.
        params.setMargins(0, statusBarHeight, 0, 0)

        initViews()
        // Building the picker here initializes the lateinit timePicker before any tab reselect can
        // reach onTabReselect.
        showTimePicker()
    }

    override fun onTabReselect(position: Int) {
        // Only the month tab opens the picker, and only on reselect, so the user taps tab 0 again
        // once it is current.
        if (position == 0) {
            timePicker.show()
        }
    }

    override fun onTabSelect(position: Int) {
    }

    fun initViews() {
        val rightView = findViewById<TextView>(R.id.tv_right)
        rightView.visibility = View.VISIBLE
        rightView.text = "我的商户"
        // The listener object holds no state, so one instance serves every click.
        rightView.setOnClickListener(MyMerchantClickListener)

        val month = TimeUtils.getTime(Date(), "yyyyMM")
        for (i in titles.indices) {
            // Index i gets i + 1, so tab 0 is created with 1 and tab 1 with 2; both start with the
            // current month as yyyyMM.
            fragments.add(ProductActFragment.factory.create(i + 1, month))
        }
        pagerAdapter = MerchantTabAdapter(supportFragmentManager)
        vp.adapter = pagerAdapter
        tab.setViewPager(vp)
        tab.setOnTabSelectListener(this)
        // Starts on tab 1 without animation, so the first tap on tab 0 selects it and a second tap
        // opens the picker.
        tab.setCurrentTab(1, false)
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The blue arrow shows only while page 0 is current and the gray one while page 1
                // is; any other position leaves both unchanged.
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
        // The lower bound of the selectable range comes from TimeUtils.getStartDate().
        startDate.time = TimeUtils.getStartDate()

        // The range runs from TimeUtils.getStartDate() up to now, with now preselected, so no
        // future month can be picked.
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
                // returnData reports the wheel's date to the listener given to the builder, this
                // activity, so onTimeSelect runs before the picker closes.
                tvFinish.setOnClickListener {
                    timePicker.returnData()
                    timePicker.dismiss()
                }
                tvCancel.setOnClickListener {
                    // Cancelling closes the picker without calling onTimeSelect, so title and
                    // fragment keep their month.
                    timePicker.dismiss()
                }
            }
            .build()
    }

    override fun onTimeSelect(date: Date?, v: View?) {
        // Uses the same format as the initial title; notifyDataSetChanged then redraws the tab
        // text from getPageTitle.
        titles[0] = TimeUtils.getTime(date, "yyyy-MM   ")
        tab.notifyDataSetChanged()
        // Only fragment 0 follows the picked month; fragment 1 keeps the month from creation.
        fragments[0].setMonth(TimeUtils.getTime(date, "yyyyMM"))
    }

    /**
     * Inner so it reads the activity's fragments and titles; getCount is fragments.size, which
     * equals titles.size after initViews.
     */
    inner class MerchantTabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(i: Int): Fragment {
            return fragments[i]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }

    /**
     * Opens the route /pos/myMerchant through ARouter when the right-hand "我的商户" text is tapped.
     */
    private object MyMerchantClickListener : View.OnClickListener {

        override fun onClick(v: View?) {
            ARouter.getInstance().build("/pos/myMerchant").navigation()
        }
    }
}

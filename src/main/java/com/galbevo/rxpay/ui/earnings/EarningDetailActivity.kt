/*
 * Shows earnings and expenditure detail in two tabbed pages for a chosen month. initViewPager
 * first builds the year-and-month picker, then creates two EarningDetailFragment pages with 0 and
 * 1 as the second argument and wires them to the ViewPager and tab strip through the inner
 * adapter. Confirming the picker calls onTimeSelect, which updates the header and pushes the date
 * to both pages. setIncomeAmount and setExpenditureAmount rebuild the tab titles with formatted
 * totals. mFragments and tabTitles are shared with the adapter and indexed by the same page
 * position.
 */
package com.galbevo.rxpay.ui.earnings

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnDismissListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.galbevo.rxpay.R

import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.config.util.MoneyUtils
import app.config.util.TimeUtils
import app.earnings.EarningDetailFragment

import kotlinx.android.synthetic.main.activity_earning_detail.*

import java.util.Calendar
import java.util.Date

class EarningDetailActivity : BaseActivity<Presenter>(), OnTimeSelectListener {

    /**
     * Page order matters: index 0 pairs with the first tab title, index 1 with the second.
     */
    private val mFragments = ArrayList<Fragment>()
    private var incomeAmount = 0L
    private var expenditureAmount = 0L
    /**
     * These starting titles carry no amounts; refreshTabTitles replaces the whole list.
     */
    private var tabTitles: List<String> = listOf("收益", "支出")
    private lateinit var mTimePicker: TimePickerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_earning_detail)
        setNavigationBar(true, "收支明细")
        setStatusBar(R.color.background, true)
        initViewPager()
    }

    private fun initViewPager() {
        // Runs before the pages exist so that mTimePicker and the tvTime header are ready before
        // any click on flType.
        initTimePicker()
        mFragments.add(EarningDetailFragment.newInstance(Date(), 0))
        mFragments.add(EarningDetailFragment.newInstance(Date(), 1))
        vp.adapter = EarningsPagerAdapter(supportFragmentManager)
        tab.setViewPager(vp)
    }

    private fun initTimePicker() {
        tvTime.text = TimeUtils.getTime(Date(), "yyyy年MM月")
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Lower bound of the picker range; the upper bound is the current moment, so later months
        // cannot be picked.
        startDate.set(2019, 0, 1)
        //时间选择器
        mTimePicker = TimePickerBuilder(activityContext, this)
            .setDate(selectedDate)
            .setRangDate(startDate, selectedDate)
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .setDividerColor(Color.parseColor("#efefef"))
            .setContentTextSize(16)
            .setLineSpacingMultiplier(2.5f)
            .setOutSideCancelable(false)
            .setLayoutRes(R.layout.pickerview_custom_time, object : CustomListener {
                // Submit calls returnData, which delivers the selection to onTimeSelect on this
                // activity, then dismisses; cancel only dismisses. Outside taps do not close the
                // picker.
                override fun customLayout(v: View) {
                    val tvSubmit = v.findViewById<TextView>(R.id.tvSubmit)
                    val tvCancel = v.findViewById<TextView>(R.id.tvCancel)
                    tvSubmit.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            mTimePicker.returnData()
                            mTimePicker.dismiss()
                        }
                    })
                    tvCancel.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            mTimePicker.dismiss()
                        }
                    })
                }
            }).build()
        // Both buttons end in dismiss, so this resets the arrow that onClick turned up.
        mTimePicker.setOnDismissListener(object : OnDismissListener {
            override fun onDismiss(o: Any?) {
                ivTypeArrow.setImageResource(R.drawable.arrow_down)
            }
        })
    }

    override fun onTimeSelect(date: Date?, v: View?) {
        tvTime.text = TimeUtils.getTime(date, "yyyy年MM月")
        // A null date falls back to now; the cast holds because initViewPager adds only
        // EarningDetailFragment pages.
        mFragments.forEach { (it as EarningDetailFragment).setSelectedDate(date ?: Date()) }
    }

    fun onClick(v: View) {
        if (v.id == R.id.flType) {
            ivTypeArrow.setImageResource(R.drawable.arrow_up)
            mTimePicker.show()
        }
    }

    /**
     * Each setter rebuilds both titles from the stored totals. For example, setIncomeAmount(1500)
     * before any expenditure call formats 1500 and 0.
     */
    fun setIncomeAmount(amount: Long) {
        incomeAmount = amount
        refreshTabTitles()
    }

    fun setExpenditureAmount(amount: Long) {
        expenditureAmount = amount
        refreshTabTitles()
    }

    private fun refreshTabTitles() {
        tabTitles = listOf(
            "收益 " + MoneyUtils.formatAmount(incomeAmount),
            "支出 " + MoneyUtils.formatAmount(expenditureAmount)
        )
        // The tab strip reads the titles back through the adapter's getPageTitle, which now serves
        // the new list.
        tab.notifyDataSetChanged()
    }

    /**
     * An inner class, so it reads the activity's current mFragments and tabTitles on every call.
     */
    inner class EarningsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int) = mFragments[position]

        override fun getCount() = mFragments.size

        override fun getPageTitle(position: Int) = tabTitles[position]

    }
}

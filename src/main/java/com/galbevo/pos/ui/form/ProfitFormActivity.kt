/*
 * Shows profit reports for a point-of-sale app: a tabbed pager of histogram fragments, one per
 * product type plus a leading "all" page, and a pie chart of profit by product for the chosen time
 * range. onCreate calls initContent, which builds the page list and fragments, wires the pager and
 * both time tabs, sets up the chart and makes the first pie-chart request. The top time tab only
 * forwards its position to every fragment. The bottom time tab sets queryType and either redraws a
 * cached list or fetches one. Each response is cached by the range it was requested for and drawn
 * only if that range is still selected.
 */
package com.galbevo.pos.ui.form

import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.commonbusiness.entity.AllIncomeBean
import com.galbevo.pos.R
import com.galbevo.pos.entity.ProfitPieChartBean
import com.galbevo.pos.entity.ProfitPieChartResultBean
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.base.ui.BaseActivity
import app.base.ui.Presenter
import app.network.client.ApiHolder
import profit.histogram.ProfitHistogramFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_activity_profit_form.*

class ProfitFormActivity : BaseActivity<Presenter>() {
    companion object {
        /**
         * Maps a productType to a slice colour resource. showPieChart falls back to R.color.red
         * for any type not in this map.
         */
        private val chartColors = hashMapOf(
            10 to R.color.pos_chart_color_1,
            15 to R.color.pos_chart_color_2,
            6 to R.color.pos_chart_color_3,
            2 to R.color.pos_chart_color_4,
            20 to R.color.pos_chart_color_5,
            5 to R.color.pos_chart_color_6,
            1 to R.color.pos_chart_color_7
        )
    }

    // Position of the bottom time tab, starting at 0; it decides which cache is shown and what the
    // next request asks for.
    private var queryType = 0
    // Cached pie list for queryType 0; null until a successful response arrives, and never cleared
    // afterwards.
    private var primaryProfitList: List<ProfitPieChartBean>? = null
    // Cached pie list for every non-zero queryType.
    private var secondaryProfitList: List<ProfitPieChartBean>? = null

    /**
     * queryType 0: half year
     * queryType 1: one year
     */
    fun queryProfitData() {
        val params = HashMap<String, Any>()
        val requestType = queryType
        params["queryType"] = requestType
        // The request runs on the io scheduler and is bound to the activity lifecycle; the result
        // is delivered on the main thread so the chart can be updated.
        ApiHolder.getApi().profitPieChart(RequestBodyUtils.createRequestBody(params))
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle<ResponseInfo<ProfitPieChartResultBean>>())
            .map(ResponseMapper())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ResponseInfo<ProfitPieChartResultBean>>() {
                override fun onNext(info: ResponseInfo<ProfitPieChartResultBean>) {
                    dismissLoading()
                    // A failed result caches nothing, so the next switch to this range requests
                    // again.
                    if (info.isSuccessResult()) {
                        // The result is filed under queryType as it was when the request was sent.
                        // Position 0 goes to the primary list and any other value to the secondary
                        // list.
                        if (requestType == 0) {
                            primaryProfitList = info.data.profitList
                        } else {
                            secondaryProfitList = info.data.profitList
                        }
                        // Stops a late reply from overwriting the visible range: if a request is
                        // sent with 0 and the user picks 1 before it returns, the list is cached
                        // as primary but the chart keeps the secondary data.
                        if (requestType == queryType) {
                            showPieChart(info.data.profitList)
                        }
                    }
                }

                // Errors cache nothing either, so a later tab switch retries.
                override fun onError(e: Throwable) {
                    dismissLoading()
                }
            })
    }

    // Sets only appearance; it holds no data until showPieChart runs.
    fun setupPieChart() {
        pieChart.run {
            setUsePercentValues(true)
            description.isEnabled = false
            setNoDataText("暂无数据")
            setNoDataTextColor(ContextCompat.getColor(this@ProfitFormActivity, R.color.custom_light_txt_color))
            dragDecelerationFrictionCoef = 0.95f
            setExtraOffsets(20f, 0f, 20f, 0f)
            isDrawHoleEnabled = true
            holeRadius = 58f
            transparentCircleRadius = 61f
            setTransparentCircleColor(Color.WHITE)
            setTransparentCircleAlpha(110)
            rotationAngle = 0f
            isRotationEnabled = true
            isHighlightPerTapEnabled = true
            setDrawEntryLabels(false)
            setUsePercentValues(true)
            setDrawCenterText(true)
            legend.run {
                verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
                horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
                orientation = Legend.LegendOrientation.HORIZONTAL
                isWordWrapEnabled = true
                form = Legend.LegendForm.CIRCLE
            }
            setHoleColor(Color.WHITE)
        }
    }

    // Builds one entry per bean, from profitAmount and productName, and a parallel colour list in
    // the same order, so slice i takes colour i. Percent values plus PercentFormatter show each
    // slice's share: amounts 30 and 10 display as 75% and 25%.
    fun showPieChart(list: List<ProfitPieChartBean>) {
        val entries = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()
        list.forEachIndexed { index, bean ->
            entries.add(PieEntry(bean.profitAmount.toFloat(), bean.productName))
            // For example, productType 15 gets pos_chart_color_2, while a type of 3 has no entry
            // and is drawn red.
            colors.add(chartColors[bean.productType]?.let { ContextCompat.getColor(this, it) } ?: ContextCompat.getColor(this, R.color.red))
        }

        val dataSet = PieDataSet(entries, "")
        dataSet.run {
            sliceSpace = 1f
            selectionShift = 5f
            this.colors = colors
            setUsingSliceColorAsValueLineColor(true)
            yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        }

        val data = PieData(dataSet)
        data.run {
            setValueFormatter(PercentFormatter(pieChart))
            setValueTextSize(11f)
            setValueTextColor(ContextCompat.getColor(this@ProfitFormActivity, R.color.custom_light_txt_color))
        }
        pieChart.run {
            setData(data)
            // Clears any highlighted slice left from the earlier data set.
            highlightValues(null)
            invalidate()
        }
    }

    fun setTabListeners() {
        // The cast holds because initContent only adds ProfitHistogramFragment instances to
        // mFragments.
        timeTabTop.setHcTabSelectListener { position ->
            mFragments.forEach { fragment ->
                (fragment as ProfitHistogramFragment).run {
                    setQueryType(position)
                }
            }
        }

        // queryType is set before the cache check, so a request started here sends the new
        // position and its reply passes the check in queryProfitData.
        timeTabBottom.setHcTabSelectListener { position ->
            queryType = position
            if (queryType == 0) {
                if (primaryProfitList != null) {
                    showPieChart(primaryProfitList!!)
                } else {
                    queryProfitData()
                }
            } else {
                if (secondaryProfitList != null) {
                    showPieChart(secondaryProfitList!!)
                } else {
                    queryProfitData()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pos_activity_profit_form)
        setNavigationBar(true, "收益报表")
        setStatusBar(R.color.pos_profit_form_bg, false)
        // Must follow setContentView, because initContent reaches the layout's views directly.
        initContent()
    }

    // Kept index-aligned with mFragments: pager page i shows fragment i and takes its title from
    // mProfitList[i].
    private lateinit var mProfitList: MutableList<AllIncomeBean.ProfitListBean>
    private lateinit var mAdapter: ProfitPagerAdapter
    private val mFragments = ArrayList<Fragment>()

    fun initContent() {
        // Uses the passed list, with an unchecked cast, or starts empty.
        if (intent.getSerializableExtra("profitList") != null) {
            mProfitList = intent.getSerializableExtra("profitList") as MutableList<AllIncomeBean.ProfitListBean>
        } else {
            mProfitList = mutableListOf()
        }
        // Inserts an "all" entry with productType 0 at index 0, so there is always at least one
        // page; three passed items give four pages.
        AllIncomeBean.ProfitListBean().run {
            profitName = "全部"
            productType = 0
            mProfitList.add(0, this)
        }
        for (i in 0 until mProfitList.size) {
            mFragments.add(ProfitHistogramFragment.FACTORY.newInstance(mProfitList[i].productType))
        }
        mAdapter = ProfitPagerAdapter(supportFragmentManager)
        vp.adapter = mAdapter
        tab.setViewPager(vp)
        // Keeps up to three pages on each side of the current page alive.
        vp.offscreenPageLimit = 3
        timeTabTop.setTitles("半年", "一年")
        timeTabBottom.setTitles("半年", "一年")
        setTabListeners()
        setupPieChart()
        queryProfitData()
    }

    inner class ProfitPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        /**
         * Returns the prebuilt fragment rather than creating a new one.
         */
        override fun getItem(position: Int) = mFragments[position]

        override fun getCount() = mFragments.size

        /**
         * The title is the entry's profitName with every occurrence of the given substring
         * removed.
         */
        override fun getPageTitle(position: Int) = mProfitList[position].profitName.replace("收入", "")
    }
}

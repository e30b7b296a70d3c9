/*
 * Shows a bar chart of newly activated merchants per period, with a horizontal row of product tabs
 * beneath it that filters the chart. An outside caller starts each load through refresh, which
 * stores the query type and buddy number and then loads the all-products series. Selecting a tab
 * calls loadTrend for that tab's product type. loadTrend either replays a cached series or
 * requests it in the background, hides the chart behind a progress bar, and hands the response to
 * setChart on the main thread. The cache, queryType and buddyNo are shared state, and refresh must
 * be called before the first load so that both request parameters are set.
 */
package com.galbevo.pos.widget.partner

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.DensityUtils
import app.network.client.ApiHolder
import pos.merchant.popup.TrendMarkerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.pos.R
import com.galbevo.pos.adapter.BarBottomProductAdapter
import com.galbevo.pos.entity.PartnerDevMerTrendDetail
import com.galbevo.pos.entity.PartnerDevMerTrendResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_view_partner_bar.view.*

class PartnerDevMerBarView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    // Gives Java callers such as the layout inflater a real (Context, AttributeSet) constructor,
    // because Kotlin default arguments alone do not create that overload without @JvmOverloads.
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    // Sent with every request, and setChart reads it to choose the x-axis label format.
    private var queryType = 0
    // Trend data already loaded, keyed by product type
    private var trendCache = hashMapOf<Int, List<PartnerDevMerTrendDetail>>()

    // Starts empty until refresh assigns it.
    private var buddyNo: String = ""

    private lateinit var barBottomProductAdapter: BarBottomProductAdapter

    // The layout has to be inflated and attached to this view first, because initView and
    // setupChart read child views through the synthetic properties.
    init {
        LayoutInflater.from(context).inflate(R.layout.pos_view_partner_bar, this, true)
        initView()
    }

    fun initView() {
        tvTitle.text = "新增激活商户趋势图"
        rvList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val productNameList = arrayListOf("全部", "电签POS")
        barBottomProductAdapter = BarBottomProductAdapter()
        rvList.adapter = barBottomProductAdapter
        barBottomProductAdapter.setNewData(productNameList)
        bindItemClick()
        setupChart()
    }

    fun bindItemClick() {
        barBottomProductAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Tapping the tab that is already selected does nothing, so it triggers no reload.
                // The old and new positions are both rebound so that only the new tab is drawn as
                // selected.
                if (barBottomProductAdapter.selectedPosition != position) {
                    val lastPosition = barBottomProductAdapter.selectedPosition
                    barBottomProductAdapter.selectedPosition = position
                    barBottomProductAdapter.notifyItemChanged(lastPosition)
                    barBottomProductAdapter.notifyItemChanged(position)
                    loadTrend(toProductType(position))
                    rvList.smoothScrollToPosition(position)
                }
            }

        }
    }

    // Maps a product tab position to the productType request parameter; 0 means all products
    fun toProductType(productPosition: Int): Int {
        return when (productPosition) {
            1 -> 201
            else -> 0
        }
    }

    // Clears the cache because cached series belong to the previous queryType and buddyNo, then
    // reloads product type 0.
    fun refresh(queryType: Int, buddyNo: String) {
        this.queryType = queryType
        this.buddyNo = buddyNo
        trendCache.clear()
        loadTrend(0)
    }

    fun setupChart() {
        barChart.description.isEnabled = false

        barChart.setPinchZoom(false)
        barChart.setDrawBarShadow(false)
        barChart.setDrawGridBackground(false)
        barChart.legend.isEnabled = false
        barChart.setNoDataText("暂无数据")
        barChart.setNoDataTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))

        val marker = TrendMarkerView(context, R.layout.pos_form_marker_view)
        marker.chartView = barChart
        barChart.marker = marker

        val xAxis = barChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.textColor = ContextCompat.getColor(context, R.color.custom_light_txt_color)
        xAxis.setAxisLineColor(Color.parseColor("#DFE4E8"))
        xAxis.textSize = DensityUtils.px2sp(context.resources.getDimension(R.dimen.sp_8).toInt()).toFloat()

        barChart.animateY(1000)

        val rightAxis = barChart.axisRight
        rightAxis.setDrawAxisLine(false)
        rightAxis.valueFormatter = BlankLabelFormatter()
        rightAxis.isEnabled = false

        val leftAxis = barChart.axisLeft
        leftAxis.setDrawGridLines(true)
        // A floor of zero with a step of 1 keeps count ticks as whole numbers, and spaceTop leaves
        // room above the tallest bar.
        leftAxis.axisMinimum = 0f
        leftAxis.granularity = 1f
        leftAxis.spaceTop = 22f
        leftAxis.textColor = ContextCompat.getColor(context, R.color.custom_light_txt_color)
        leftAxis.setDrawAxisLine(false)
        leftAxis.gridColor = Color.parseColor("#DFE4E8")

        barChart.isScaleXEnabled = false
        barChart.isScaleYEnabled = false

    }

    fun loadTrend(productType: Int) {
        // The cache key is productType alone. queryType and buddyNo are not part of it, so
        // refresh clears it.
        if (trendCache.containsKey(productType)) {
            setChart(trendCache[productType]!!)
        } else {
            val paramsMap = hashMapOf<String, Any>().apply {
                put("queryType", queryType)
                put("buddyNo", buddyNo)
                // Product type 0 sends no productType field, so the request covers all products.
                if (productType != 0) put("productType", productType)
            }
            showLoading()
            ApiHolder.api
                .partnerDevMerTrend(RequestBodyUtils.toRequestBody(paramsMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<PartnerDevMerTrendResult>>() {
                    override fun onNext(t: ResponseInfo<PartnerDevMerTrendResult>) {
                        // The chart is restored before the result is checked, so a failed response
                        // still removes the progress bar. Only successful data is cached, so a
                        // failed product type is fetched again next time.
                        showChart()
                        if (t.isSuccessResult) {
                            trendCache[productType] = t.data.activateList
                            setChart(t.data.activateList)
                        }
                    }

                    // On error the chart becomes visible again with whatever data it showed
                    // before.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showChart()
                    }
                })
        }
    }

    // Each bar's x value is its index in the list, and its height is newActivateCount. The source
    // record is stored on the entry as well. For a three-item list the entries sit at x = 0, 1 and
    // 2.
    fun setChart(list: List<PartnerDevMerTrendDetail>) {
        val values = ArrayList<BarEntry>()
        list.forEachIndexed { index, detail ->
            values.add(BarEntry(index.toFloat(), detail.newActivateCount.toFloat(), detail))
        }

        val set1: BarDataSet?


        set1 = BarDataSet(values, "Data Set")
        set1.color = Color.parseColor("#B3FF502A")
        set1.highLightColor = ContextCompat.getColor(context, R.color.common_theme_color)
        set1.setDrawValues(false)


        // Asks for one label per bar so that every index gets a formatted label.
        barChart.xAxis.setLabelCount(values.size)
        barChart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // The formatter turns the x value back into a list index. With queryType 1 it
                // shows characters 4 to 7 of tradeDate, so tradeDate must be at least 8 characters
                // long. Otherwise it shows newActivateMonth. The formatter captures this list, so
                // it stays tied to the data set built in the same call.
                return if (queryType == 1) list[value.toInt()].tradeDate.substring(4, 8) else list[value.toInt()].newActivateMonth
            }
        }

        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set1)

        val data = BarData(dataSets)

        barChart.data = data
        // Clear any highlight left from the previous data
        barChart.highlightValue(null, false)
        barChart.setFitBars(false)
        barChart.invalidate()
    }

    fun showChart() {
        barChart.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    fun showLoading() {
        barChart.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    // Returns an empty label for every value. It is assigned to the right axis, which is disabled
    // anyway.
    class BlankLabelFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return ""
        }
    }
}

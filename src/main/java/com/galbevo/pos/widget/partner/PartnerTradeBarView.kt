/*
 * A FrameLayout that shows partner trade amounts as a bar chart, with a horizontal tab list and a
 * progress bar. Picking a tab turns its position into a product type and calls loadChart. That
 * call reuses a cached list, or posts queryType, buddyNo and the product type to the trade-trend
 * API and charts the reply on the main thread. updateQuery sets the query fields, clears the cache
 * and loads the unfiltered chart. configureChart styles the chart once during init, and setChart
 * replaces its data on every load.
 */
package com.galbevo.pos.widget.partner

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.pos.R
import com.galbevo.pos.adapter.BarBottomProductAdapter
import com.galbevo.pos.entity.PartnerTradeTrendDetail
import com.galbevo.pos.entity.PartnerTradeTrendResult

import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.DensityUtils
import app.network.client.ApiHolder
import pos.merchant.popup.TrendMarkerView

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.pos_view_partner_bar.view.*

class PartnerTradeBarView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributes, defStyle) {
    // Assigned in initView before bindItemClickListener reads it, so initView must run first, as
    // init does.
    private lateinit var barBottomProductAdapter: BarBottomProductAdapter

    // Read by the x-axis formatter whenever labels are drawn: 1 picks tradeDate labels, any other
    // value picks tradeMonth.
    private var queryType: Int = 0
    private var buddyNo: String = ""
    // Keys are the product types from mapProductType (0 or 201); values are the last successful
    // lists for them.
    private val cacheMap: HashMap<Int, List<PartnerTradeTrendDetail>> = hashMapOf()

    init {
        // The layout is attached to this view before initView runs, so the synthetic lookups of
        // tvTitle, rvList and barChart can find their children.
        LayoutInflater.from(context).inflate(R.layout.pos_view_partner_bar, this, true)
        initView()
    }

    fun initView() {
        tvTitle.text = "交易趋势图"
        rvList.layoutManager = LinearLayoutManager(context, LinearLayout.HORIZONTAL, false)
        // Positions 0 and 1 of this list match the cases handled in mapProductType.
        val list = arrayListOf("全部", "电签POS")
        barBottomProductAdapter = BarBottomProductAdapter().apply {
            rvList.adapter = this
            setNewData(list)
        }
        bindItemClickListener()
        configureChart()
    }

    // Maps the selected tab position to the product type sent with the request
    fun mapProductType(position: Int): Int {
        // Every position other than 1 maps to 0, so no productType is sent for it.
        return when (position) {
            1 -> 201
            else -> 0
        }
    }

    fun bindItemClickListener() {
        barBottomProductAdapter.setOnItemClickListener { _, _, position ->
            if (barBottomProductAdapter.selectedPosition != position) {
                // The previous position is saved before it is overwritten, so both the old and the
                // new rows get rebound.
                val old = barBottomProductAdapter.selectedPosition
                barBottomProductAdapter.selectedPosition = position
                barBottomProductAdapter.notifyItemChanged(old)
                barBottomProductAdapter.notifyItemChanged(position)
                // For example, tapping position 1 loads product type 201.
                loadChart(mapProductType(position))

                rvList.smoothScrollToPosition(position)
            }
        }
    }

    fun loadChart(productType: Int) {
        // The cache is keyed by product type alone, so updateQuery clears it whenever
        // queryType or buddyNo are set.
        if (cacheMap.containsKey(productType)) {
            // The key was checked just above, so this lookup returns the stored list.
            setChart(cacheMap[productType]!!)
            return
        }
        val map = HashMap<String, Any>()
        map["queryType"] = queryType
        map["buddyNo"] = buddyNo
        // Product type 0 means no filter, so the key is left out of the request.
        if (productType != 0) {
            map["productType"] = productType
        }
        showLoading()
        ApiHolder.getApi().getPartnerTradeTrend(RequestBodyUtils.createRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseMapper())
            .subscribe(object : ResponseObserver<ResponseInfo<PartnerTradeTrendResult>>() {
                override fun onNext(t: ResponseInfo<PartnerTradeTrendResult>) {
                    // This runs before the success check, so a failed result still hides the
                    // progress bar and leaves the previous chart data on screen.
                    showChart()
                    if (t.isSuccessResult()) {
                        // Only successful results are cached; a failed type is requested again on
                        // its next selection. The callback captured productType, so each reply is
                        // stored under its own key.
                        cacheMap[productType] = t.data.profitList
                        setChart(t.data.profitList)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Without this call an error would leave the progress bar showing and the
                    // chart hidden.
                    showChart()
                }

            })
    }

    fun showChart() {
        barChart.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    fun showLoading() {
        barChart.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }

    fun setChart(list: List<PartnerTradeTrendDetail>) {
        val values = ArrayList<BarEntry>()

        // The bar's x is the list index and its y is tradeAmount divided by 100: 12345 becomes
        // 123.45. The detail object is attached to the entry.
        list.mapIndexed { index, detail ->
            values.add(
                BarEntry(
                    index.toFloat(),
                    detail.tradeAmount / 100.0f,
                    detail
                )
            )
        }
        val set1: BarDataSet
        set1 = BarDataSet(values, "Data Set")
        set1.setColor(Color.parseColor("#B3FF502A"))
        set1.setHighLightColor(ContextCompat.getColor(context, R.color.common_theme_color))
        set1.setDrawValues(false)

        // One label per bar.
        barChart.xAxis.setLabelCount(values.size)
        barChart.xAxis.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // The formatter captures this list and uses the x value as an index. substring(4,
                // 8) takes the characters at indices 4 to 7, so every tradeDate must have at least
                // 8 characters.
                return if (queryType == 1) {
                    list[value.toInt()]
                        .tradeDate
                        .substring(4, 8)
                } else {
                    list[value.toInt()].tradeMonth
                }
            }
        })
        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set1)
        val data = BarData(dataSets)
        barChart.setData(data)
        // Clears any highlight left over from the previous data set.
        barChart.highlightValue(null, false)
        barChart.setFitBars(false)
        barChart.invalidate()
    }


    fun configureChart() {
        barChart.description.setEnabled(false)
        barChart.setPinchZoom(false)
        barChart.setDrawBarShadow(false)
        barChart.setDrawGridBackground(false)
        barChart.legend.setEnabled(false)
        barChart.setNoDataText("暂无数据")
        barChart.setNoDataTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))
        // 点击后的markerview
        val mv = TrendMarkerView(context, R.layout.pos_form_marker_view)
        // set the marker to the chart
        mv.setChartView(barChart)
        barChart.setMarker(mv)
        barChart.xAxis.run {
            setPosition(XAxis.XAxisPosition.BOTTOM)
            setDrawGridLines(false)
            setTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))
            setAxisLineColor(Color.parseColor("#DFE4E8"))
            // The sp_8 dimension is read in pixels and converted with px2sp before it is passed as
            // the label size.
            setTextSize(DensityUtils.px2sp(context.resources.getDimension(R.dimen.sp_8).toInt()).toFloat())
        }
        barChart.animateY(1000)
        barChart.axisRight.run {
            setDrawAxisLine(false)
            // The right axis is disabled, and its formatter also blanks any labels.
            setValueFormatter(EmptyValueFormatter())
            setEnabled(false)
        }
        val axis = barChart.axisLeft
        axis.setDrawGridLines(true)
        // Bars start from zero, labels step by at least 1, and 22 percent of headroom is left
        // above the tallest bar.
        axis.setAxisMinimum(0f)
        axis.setGranularity(1f)
        axis.setSpaceTop(22f)
        axis.setTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color))
        axis.setDrawAxisLine(false)
        axis.setGridColor(Color.parseColor("#DFE4E8"))

        barChart.setScaleXEnabled(false)
        barChart.setScaleYEnabled(false)
    }

    fun updateQuery(query: Int, buddyNo: String) {
        queryType = query
        this.buddyNo = buddyNo
        cacheMap.clear()
        // Every query change restarts from the unfiltered product type.
        loadChart(0)
    }

    // Returns an empty string for every value, so an axis that uses it draws no label text.
    class EmptyValueFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return ""
        }
    }
}

/*
 * A self-contained chart view that inflates a layout holding barChart and progressBar, styles the
 * bar chart once at construction, and then loads statistics on demand. loadBuddyData stores
 * queryType and buddyNo and calls getData, which posts both fields, shows the progress bar while
 * the request runs, and swaps back to the chart on any response or error. On a successful result,
 * setChart builds one bar per detail item. X-axis labels are read back from that same list, using
 * the stored queryType.
 */
package com.galbevo.pos.widget.partner

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.config.network.RequestBodyUtils
import app.config.network.ResponseMapper
import app.config.network.ResponseObserver
import app.config.util.DensityUtils
import app.network.client.ApiHolder
import pos.merchant.popup.TrendMarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.galbevo.commonbase.entity.ResponseInfo
import com.galbevo.pos.R
import com.galbevo.pos.entity.PartnerDevBuddyDetail
import com.galbevo.pos.entity.PartnerDevBuddyResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pos_view_partner_dev_buddy_bar.view.*

class PartnerDevBuddyBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.pos_view_partner_dev_buddy_bar, this, true)
        // The layout must be inflated before this call, because configureChart reads the synthetic
        // barChart view from it.
        init()
    }

    fun init() {
        configureChart()
    }

    // The x-axis formatter reads this field each time a label is drawn, not when setChart runs. A
    // later loadBuddyData changes how the already displayed bars are labelled, even before the new
    // data arrives.
    private var queryType: Int = 0

    private var buddyNo: String = ""

    fun configureChart() {
        //set configuration
        barChart.description.isEnabled = false
        barChart.setPinchZoom(false)
        // 是否绘制条形阴影的背景区域
        barChart.setDrawBarShadow(false)
        // 是否绘制网格背景
        barChart.setDrawGridBackground(false)

        barChart.legend.isEnabled = false
        barChart.setNoDataText("暂无数据")
        barChart.setNoDataTextColor(ContextCompat.getColor(context!!, R.color.custom_light_txt_color))

        // Giving the marker a reference to the chart lets it keep its popup inside the chart's
        // bounds.
        val mv = TrendMarkerView(context, R.layout.pos_form_marker_view)
        mv.chartView = barChart  // For bounds control
        barChart.marker = mv // Set the marker to the chart

        // x-axis format
        val xAxis = barChart.xAxis
        // 设置X轴的位置（默认在上方）
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // 是否绘制X轴上的网格线（背景里面的竖线）
        xAxis.setDrawGridLines(false)
        //设置x轴文字颜色
        xAxis.textColor = ContextCompat.getColor(context!!, R.color.custom_light_txt_color)
        xAxis.axisLineColor = Color.parseColor("#DFE4E8")
        //x轴文字大小
        xAxis.textSize = DensityUtils.px2dp(context!!.resources.getDimension(R.dimen.sp_8).toInt())

        barChart.animateY(1000)
        //右边不显示数值
        barChart.axisRight.apply {
            setDrawAxisLine(false)
            // The right axis is disabled as well, so this blank formatter only matters if the axis
            // is later re-enabled.
            valueFormatter = BlankAxisFormatter()
            isEnabled = false
        }
        // y-axis
        val leftAxis = barChart.axisLeft
        leftAxis.apply {
            setDrawGridLines(true)
            // A floor of 0 together with granularity 1 keeps the counts on whole-number ticks, and
            // setSpaceTop adds 22 percent of headroom above the tallest bar.
            axisMinimum = 0f
            granularity = 1f
            setSpaceTop(22f)

            //y轴文字颜色
            textColor = ContextCompat.getColor(context!!, R.color.custom_light_txt_color)
            setDrawAxisLine(false)
            gridColor = Color.parseColor("#DFE4E8")
        }

        barChart.setScaleXEnabled(false)
        barChart.setScaleYEnabled(false)

    }

    fun loadBuddyData(queryType: Int, buddyNo: String) {
        this.queryType = queryType
        this.buddyNo = buddyNo
        getData()
    }

    fun getData() {
        val map = hashMapOf<String, Any>()
        map["queryType"] = queryType
        map["buddyNo"] = buddyNo
        showLoading()
        ApiHolder.getQueryServer().getPartnerDevBuddyStatList(RequestBodyUtils.toRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseMapper())
                .subscribe(object : ResponseObserver<ResponseInfo<PartnerDevBuddyResult>>() {
                    override fun onNext(t: ResponseInfo<PartnerDevBuddyResult>) {
                        // The chart is shown before the success check, so a failed result still
                        // hides the progress bar and leaves the previous data on screen.
                        showChart()
                        if (t.isSuccessResult) {
                            setChart(t.data.chartDataList)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showChart()
                    }
                })
    }

    fun showLoading() {
        barChart.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
    }


    fun showChart() {
        barChart.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }


    fun setChart(list: List<PartnerDevBuddyDetail>) {
        val values = arrayListOf<BarEntry>()
        // Each bar's x value is its list index, so the formatter can map an axis value back to its
        // item. For example, three items give bars at x 0, 1 and 2, and labelCount becomes 3.
        list.forEachIndexed { index, partnerDevBuddyDetail ->
            values.add(BarEntry(index.toFloat(), partnerDevBuddyDetail.statNum.toFloat(), partnerDevBuddyDetail))
        }

        val set1: BarDataSet
        set1 = BarDataSet(values, "Data Set")
        set1.setColor(Color.parseColor("#B3FF502A"))
        set1.setHighLightColor(ContextCompat.getColor(context, R.color.common_theme_color))
        set1.setDrawValues(false)

        barChart.xAxis.labelCount = values.size
        barChart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return if (queryType == 1) {
                    // For queryType 1, characters 4 through 7 of tradeDate are used as the label,
                    // so a tradeDate shorter than eight characters throws. Any other queryType
                    // uses tradeMonth unchanged.
                    list[value.toInt()].tradeDate.substring(4, 8)
                } else {
                    list[value.toInt()].tradeMonth
                }
            }
        }

        val dataSets = arrayListOf<IBarDataSet>()
        dataSets.add(set1)

        val data = BarData(dataSets)

        barChart.data = data
        // Clearing the highlight stops the marker of the previous dataset from staying visible
        // over the new bars.
        barChart.highlightValue(null, false)
        barChart.setFitBars(false)
        barChart.invalidate()
    }

    // Returns an empty label for every value, so the axis it is attached to draws no text.
    class BlankAxisFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return ""
        }
    }
}

/*
 * Renders each AnalyseBean.ChartListBean as a titled card holding a CombinedChart that overlays a
 * bar series and a smoothed line series built from the same points. convert finds the chart view
 * and passes the item's point list to setupChart. setupChart styles the axes and marker, takes the
 * unit from the first point, then combines createBarData and createLineData. Every getStatNumMsg
 * must be a number followed by exactly one unit character, which is stripped before parsing.
 * Points are plotted in reverse list order, so the last list element sits at x = 1 on the left.
 */
package com.galbevo.pos.adapter;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.AnalyseBean;

import pos.merchant.popup.ChartTipMarker;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AnalyseListAdapter extends BaseQuickAdapter<AnalyseBean.ChartListBean, BaseViewHolder> {

    /**
     * Read each time an x label is formatted. 1 labels the axis with the trade date minus its
     * first four characters; any other value uses the trade month as given.
     */
    public int displayType;

    public AnalyseListAdapter(int type) {
        super(R.layout.pos_item_analyse_chart);
        //1按日显示，其他按月显示
        this.displayType = type;
    }

    @Override
    public void convert(BaseViewHolder helper, AnalyseBean.ChartListBean item) {
        CombinedChart mChartView = helper.getView(R.id.combined_chart);
        List<AnalyseBean.ChartListBean.ChartDataListBean> mDataList = item.getChartDataList();
        helper.setText(R.id.tv_content, item.getChartName());
        setupChart(mChartView, mDataList);
    }

    /**
     * 设置图表
     *
     * @param mDataList
     */
    public final void setupChart(CombinedChart combinedChart, List<AnalyseBean.ChartListBean.ChartDataListBean> mDataList) {

        combinedChart.getDescription().setEnabled(false);
        //设置显示整个背景
        combinedChart.setBackgroundColor(Color.WHITE);
        //设置是否显示图表区域背景
        combinedChart.setDrawGridBackground(false);
        //设置是否在柱形背面显示阴影
        combinedChart.setDrawBarShadow(false);
        //设置是否显示为堆积条形缩放
        combinedChart.setHighlightFullBarEnabled(false);

        // Both scale directions are locked, so the fixed x range set below always stays fully in
        // view.
        combinedChart.setScaleXEnabled(false);

        combinedChart.setScaleYEnabled(false);


        MarkerView mv = new ChartTipMarker(mContext, R.layout.pos_custom_marker_view);
        mv.setChartView(combinedChart); // For bounds control
        combinedChart.setMarker(mv); // Set the marker to the chart

        //设置显示顺序
        combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });
        // With no points the chart is cleared and the method stops, which also keeps the unit
        // lookup below from indexing an empty list.
        if (mDataList.isEmpty()) {
            combinedChart.clear();
            return;
        }
        //取第一条数据的最后一个字符作为单位
        String tempStr = mDataList.get(0).getStatNumMsg();
        // Only the first point is inspected and the other points' units are not checked. An empty
        // getStatNumMsg here throws StringIndexOutOfBoundsException.
        String unitStr = tempStr.substring(tempStr.length() - 1, tempStr.length());


        YAxis rightAxis = combinedChart.getAxisRight();
        //设置右侧格式隐藏
        rightAxis.setDrawGridLines(false);
        //将0作为轴的最小值
        rightAxis.setAxisMinimum(0f);
        //设置Y轴间隔
        rightAxis.setGranularity(1f);
        // Adds 22 percent of the range as headroom above the largest value, so value labels drawn
        // over the top point stay inside the chart.
        rightAxis.setSpaceTop(22f);
        //隐藏Y轴线
        rightAxis.setDrawAxisLine(false);
        //不显示Y轴标签
        rightAxis.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                return "";
            }
        });

        // Both datasets depend on this left axis, so its zero minimum and headroom set the
        // vertical scale. Its labels are blanked rather than disabled.
        YAxis leftAxis = combinedChart.getAxisLeft();
        //设置左侧格式隐藏
        leftAxis.setDrawGridLines(false);
        //将0作为轴的最小值
        leftAxis.setAxisMinimum(0f);
        //设置Y轴间隔
        leftAxis.setGranularity(1f);
        leftAxis.setSpaceTop(22f);
        //隐藏Y轴线
        leftAxis.setDrawAxisLine(false);
        //不显示Y轴标签
        leftAxis.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                return "";
            }
        });


        //隐藏右侧Y轴
        rightAxis.setEnabled(false);

        // Points sit at x = 1 to n, so a range of 0.5 to n + 0.5 gives each end bar half a unit of
        // margin; with 7 points the axis spans 0.5 to 7.5.
        XAxis xAxis = combinedChart.getXAxis();

        // This BOTH_SIDED setting is replaced by the later BOTTOM call, so labels are drawn only
        // at the bottom.
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);
        //设置X轴的最小值
        xAxis.setAxisMinimum(0.5f);
        //设置X轴最大值
        xAxis.setAxisMaximum(mDataList.size() + 0.5f);

        //设置X轴间隔
        xAxis.setGranularity(1f);
        //字体颜色
        xAxis.setTextColor(ContextCompat.getColor(mContext, R.color.custom_mid_txt_color));
        //设置X轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //去掉背景网格
        xAxis.setDrawGridLines(false);
        //设置标签字体大小
        xAxis.setTextSize(10f);
        //设置X轴显示的值
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Maps an x position back to a list index as size minus x, mirroring the reversal
                // in createBarData. With 7 points, x = 1 gives index 6 and x = 7 gives index 0,
                // and the int cast truncates any fraction.
                int index = mDataList.size() - ((int) value - 1) - 1;
                String timeStr = mDataList.get(index).getTradeDate();
                String tradeMonth = mDataList.get(index).getTradeMonth();

                if (displayType == 1) {
                    // Drops the first four characters of the trade date, so a yyyyMMdd value shows
                    // as MMdd.
                    return timeStr.substring(4, timeStr.length());
                } else {
                    return tradeMonth;
                }
            }
        });


        // CombinedData keeps one dataset group per chart type, so bar and line data are stored
        // side by side. The draw order set earlier decides which one is painted on top.
        CombinedData mCombinedData = new CombinedData();
        //设置柱状图上走势折线图
        mCombinedData.setData(createBarData(mDataList, unitStr));
        mCombinedData.setData(createLineData(mDataList, unitStr));

        combinedChart.setData(mCombinedData);
        //刷新
        combinedChart.invalidate();
    }

    /**
     * 设置柱状图数据
     *
     * @param mDataList
     */
    public final BarData createBarData(List<AnalyseBean.ChartListBean.ChartDataListBean> mDataList, String unitStr) {
        //柱状图数据集合
        List<BarEntry> entries = new ArrayList<BarEntry>();

        // Walks the list backwards, so the entry at x = i + 1 comes from element size - i - 1.
        // Each entry carries its source bean as its data object.
        for (int i = 0; i < mDataList.size(); i++) {
            AnalyseBean.ChartListBean.ChartDataListBean chartDataListBean = mDataList.get(mDataList.size() - i - 1);
            String temp = chartDataListBean.getStatNumMsg();
            // Removes the single trailing unit character before parsing. Text that is still not a
            // number after that throws NumberFormatException.
            String result = temp.substring(0, temp.length() - 1);
            entries.add(new BarEntry(i + 1, Float.parseFloat(result), chartDataListBean));
        }

        BarDataSet barDataSet = new BarDataSet(entries, "柱状图（单位 " + unitStr + ")");
        //设置柱状图颜色
        barDataSet.setColor(ContextCompat.getColor(mContext, R.color.common_unclick_red_color));
        //去掉柱形图上的文字显示
        barDataSet.setDrawValues(false);
        //设置柱形图使用左侧y轴
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        //设置是否显示高亮线
        barDataSet.setHighlightEnabled(false);
        BarData barData = new BarData();

        // Bars are one x unit apart, so a width of 0.65 leaves 0.35 of empty space between
        // neighbours.
        float barWidth = 0.65f;

        barData.setBarWidth(barWidth);
        barData.addDataSet(barDataSet);
        return barData;
    }

    /**
     * 设置线形图数据
     *
     * @param mDataList
     */
    public final LineData createLineData(List<AnalyseBean.ChartListBean.ChartDataListBean> mDataList, String unitStr) {
        //柱形图上走势的线形图
        LineData lineData = new LineData();
        List<Entry> entries = new ArrayList<Entry>();

        // Uses the same reversed walk and unit stripping as createBarData, so each line point sits
        // exactly over its bar.
        for (int i = 0; i < mDataList.size(); i++) {
            AnalyseBean.ChartListBean.ChartDataListBean chartDataListBean = mDataList.get(mDataList.size() - i - 1);
            String temp = chartDataListBean.getStatNumMsg();
            String result = temp.substring(0, temp.length() - 1);
            entries.add(new Entry(i + 1, Float.parseFloat(result), chartDataListBean));
        }

        //每一个LineDataSet代表一条线
        LineDataSet lineDataSet = new LineDataSet(entries, "线形图（单位 " + unitStr + ")");
        int color = ContextCompat.getColor(mContext, R.color.common_theme_color);
        //设置线形图的颜色
        lineDataSet.setColor(color);
        //设置线形图的宽度
        lineDataSet.setLineWidth(2.5f);
        //设置拐角点的颜色
        lineDataSet.setCircleColor(color);
        //设置拐角点的大小
        lineDataSet.setCircleRadius(5f);
        //设置线形图的类型为曲线
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        //显示线形图上的文字
        lineDataSet.setDrawValues(true);
        //按单位格式化显示的值
        lineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Counts in 户 are truncated to whole numbers; for example, 12.0 shows as 12.
                if (unitStr.equals("户")) {
                    return (int) value + "";
                } else if (unitStr.equals("元")) {
                    DecimalFormat df = new DecimalFormat();
                    df.setMaximumFractionDigits(2);
                    df.setGroupingSize(0);
                    df.setRoundingMode(RoundingMode.FLOOR);
                    // Amounts in 元 above one hundred million are shown in 亿 and amounts above ten
                    // thousand in 万, with at most two decimals rounded down. For example,
                    // 123456.78 becomes 12.34万.
                    if (value > 10000 * 10000) {
                        return df.format(value / (10000 * 10000)) + "亿";
                    } else if (value > 10000) {
                        return df.format(value / 10000) + "万";
                    }
                }
                // Any other unit, and 元 amounts of exactly 10000 or less, fall back to the
                // library's default value text.
                return super.getFormattedValue(value);
            }
        });
        //设置字体大小
        lineDataSet.setValueTextSize(10f);
        //设置折线图上显示的值的颜色
        lineDataSet.setValueTextColor(color);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);


        lineData.addDataSet(lineDataSet);
        return lineData;
    }
}

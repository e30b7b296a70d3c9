/*
 * A frame layout that shows trade amounts as a pie chart split by product, along with a title, a
 * total line and a loading spinner. The constructor inflates the layout into itself and sets up
 * the chart once. setQuery stores queryType and buddyNo and calls getData. getData swaps the chart
 * for the spinner, posts both values as the request body on an I/O thread and handles the reply on
 * the main thread. A successful reply fills the total text and passes the trade list to setChart,
 * which builds one coloured slice per item. Views are found through a lazily created cache that
 * maps view ids to views.
 */
package com.galbevo.pos.widget.partner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.PartnerTradeDetail;
import com.galbevo.pos.entity.PartnerTradeResult;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.config.util.MoneyUtils;
import app.staticdata.ChartColorPalette;
import app.network.client.ApiHolder;
import pos.merchant.popup.PieTipMarker;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PartnerTradePieView extends FrameLayout {
    /**
     * Query parameters that getData reads when the request is built, so they must be assigned
     * before it runs, as setQuery does.
     */
    public int queryType;
    public String buddyNo;
    /**
     * Cache from view id to view, created on the first lookup in _$_findCachedViewById.
     */
    public HashMap viewCache;

    /**
     * Value formatter for slice labels: getFormattedValue always appends " %", while getPieLabel
     * uses it only when the chart is in percent mode and otherwise returns the bare number.
     */
    public final class PercentValueFormatter extends ValueFormatter {

        public PercentValueFormatter(PieChart pieChart) {
            this.chart = pieChart;
            // The pattern keeps digit grouping, at least one integer digit and exactly one
            // decimal, so 1234.56 becomes "1,234.6" and 7 becomes "7.0".
            this.format = new DecimalFormat("###,###,##0.0");
        }

        public PieChart chart;
        public DecimalFormat format;

        @Override
        public String getFormattedValue(float value) {
            return new StringBuilder().append(this.format.format(value)).append(" %").toString();
        }

        @Override
        public String getPieLabel(float value, PieEntry pieEntry) {
            PieChart pieChart = this.chart;
            if (pieChart != null && pieChart.isUsePercentValuesEnabled()) {
                return getFormattedValue(value);
            }
            return this.format.format(value);
        }
    }


    public PartnerTradePieView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The two-argument constructor, used when inflating from XML, passes 0 as the default style
     * attribute.
     */
    public PartnerTradePieView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // buddyNo starts non-null so a fetch made before setQuery still has a value to send.
        this.buddyNo = "";
        // With attachToRoot set to true the layout's views become children of this view; this must
        // come before initView, which looks those views up.
        LayoutInflater.from(context).inflate(R.layout.pos_view_partner_pie, this, true);
        this.initView();
    }

    /**
     * findViewById is called only when the cache holds nothing for the id; a null result is
     * stored, but since it reads back as null, the next call looks the view up again.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Applies the fixed chart appearance once: percent values, no description, a white hole of
     * radius 60 with a translucent ring out to 61, no rotation, tap highlighting, no entry labels,
     * and a vertical legend centred on the right.
     */
    public final void initChart() {
        ((PieChart) _$_findCachedViewById(R.id.pieChart)).setUsePercentValues(true);
        ((PieChart) _$_findCachedViewById(R.id.pieChart)).getDescription().setEnabled(false);
        ((PieChart) _$_findCachedViewById(R.id.pieChart)).setNoDataText("暂无数据");
        PieChart pieChart = (PieChart) _$_findCachedViewById(R.id.pieChart);
        Context context = getContext();
        pieChart.setNoDataTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color));
        ((PieChart) _$_findCachedViewById(R.id.pieChart)).setDragDecelerationFrictionCoef(0.95f);
        ((PieChart) _$_findCachedViewById(R.id.pieChart)).setExtraOffsets(10.0f, 10.0f, 0.0f, 10.0f);
        ((PieChart) _$_findCachedViewById(R.id.pieChart)).setDrawHoleEnabled(true);
        ((PieChart) _$_findCachedViewById(R.id.pieChart)).setHoleColor(Color.WHITE);
        ((PieChart) _$_findCachedViewById(R.id.pieChart)).setTransparentCircleColor(Color.WHITE);
        ((PieChart) _$_findCachedViewById(R.id.pieChart)).setTransparentCircleAlpha(110);
        ((PieChart) _$_findCachedViewById(R.id.pieChart)).setHoleRadius(60.0f);
        ((PieChart) _$_findCachedViewById(R.id.pieChart)).setTransparentCircleRadius(61.0f);
        ((PieChart) _$_findCachedViewById(R.id.pieChart)).setDrawCenterText(true);
        ((PieChart) _$_findCachedViewById(R.id.pieChart)).setRotationAngle(0.0f);
        ((PieChart) _$_findCachedViewById(R.id.pieChart)).setRotationEnabled(false);
        ((PieChart) _$_findCachedViewById(R.id.pieChart)).setHighlightPerTapEnabled(true);
        ((PieChart) _$_findCachedViewById(R.id.pieChart)).setDrawEntryLabels(false);
        ((PieChart) _$_findCachedViewById(R.id.pieChart)).setUsePercentValues(true);
        PieChart chart = (PieChart) _$_findCachedViewById(R.id.pieChart);
        // Any slice below 10 degrees is drawn at 10 degrees, so very small shares stay visible and
        // can still be tapped.
        chart.setMinAngleForSlices(10.0f);
        // The marker is attached to the chart, which shows it over a slice when that slice is
        // highlighted by a tap.
        PieTipMarker pieTipMarker = new PieTipMarker(getContext(), R.layout.pos_form_marker_view);
        pieTipMarker.setChartView((PieChart) _$_findCachedViewById(R.id.pieChart));
        PieChart chart2 = (PieChart) _$_findCachedViewById(R.id.pieChart);
        chart2.setMarkerView(pieTipMarker);
        Legend l = ((PieChart) _$_findCachedViewById(R.id.pieChart)).getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setWordWrapEnabled(true);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setTextSize(8.0f);
    }

    /**
     * Called from the constructor after inflation; it sets the title and then configures the
     * chart.
     */
    public final void initView() {
        ((TextView) _$_findCachedViewById(R.id.tvTitle)).setText("交易分类占比");
        this.initChart();
    }

    /**
     * Each call starts a new request at once, so changing the query always triggers a refresh.
     */
    public final void setQuery(int queryType, String buddyNo) {
        this.queryType = queryType;
        this.buddyNo = buddyNo;
        this.getData();
    }

    /**
     * showChart reverses this.
     */
    public final void showLoading() {
        PieChart pieChart = (PieChart) _$_findCachedViewById(R.id.pieChart);
        pieChart.setVisibility(View.GONE);
        ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("queryType", this.queryType);
        map.put("buddyNo", this.buddyNo);
        // The spinner goes up before subscribing, so it stays visible for the whole request.
        this.showLoading();
        // The network call runs on an I/O thread. observeOn comes before map, so mapping and both
        // callbacks run on the main thread, where onNext may touch views.
        ApiHolder.getApi().queryPartnerTrade(RequestBodyUtils.toRequestBody(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new ResponseMapper<>()).subscribe(new ResponseObserver<ResponseInfo<PartnerTradeResult>>() {
            @Override
            public void onNext(ResponseInfo<PartnerTradeResult> responseInfo) {
                // The spinner is removed for every reply; on an unsuccessful result the chart
                // keeps whatever data it already had.
                PartnerTradePieView.this.showChart();
                if (responseInfo.isSuccessResult()) {
                    TextView textView = (TextView) PartnerTradePieView.this._$_findCachedViewById(R.id.tvTotal);
                    textView.setText("总交易" + MoneyUtils.formatAmount(responseInfo.getData().getTradeTotalAmount()));
                    PartnerTradePieView.this.setChart(responseInfo.getData().getTradeList());
                }
            }

            @Override
            public void onError(Throwable th) {
                // After the base observer has handled the error, the chart is shown again with its
                // previous data.
                super.onError(th);
                PartnerTradePieView.this.showChart();
            }
        });
    }

    public final void showChart() {
        PieChart pieChart = (PieChart) _$_findCachedViewById(R.id.pieChart);
        pieChart.setVisibility(View.VISIBLE);
        ProgressBar progressBar = (ProgressBar) _$_findCachedViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Each item becomes one slice: its size is the trade amount, its label is the product name,
     * and the item itself is stored as the entry's data object.
     */
    public final void setChart(List<PartnerTradeDetail> list) {
        // An empty list clears the data, so the chart falls back to its no-data text.
        if (list.size() == 0) {
            ((PieChart) _$_findCachedViewById(R.id.pieChart)).setData(null);
            return;
        }
        List pieEntryList = new ArrayList();
        List colors = new ArrayList();
        int i = 0;
        // i counts items so colours follow list order; with 5 palette colours, for example, the
        // seventh item (i = 6) uses key 1, the same colour as the second item.
        for (PartnerTradeDetail partnerTradeDetail : list) {
            pieEntryList.add(new PieEntry(partnerTradeDetail.getTradeAmount(), partnerTradeDetail.getProductName(), partnerTradeDetail));
            Context context = getContext();
            // 按序号循环取色，未配置时使用红色
            Integer num = (Integer) ChartColorPalette.companion.getColorMap().get(i % ChartColorPalette.companion.getColorCount());
            colors.add(ContextCompat.getColor(context, num != null ? num.intValue() : R.color.red));
            i = i + 1;
        }
        // The data set label is left empty; for a pie chart the legend lists the entry labels,
        // which are the product names.
        PieDataSet pieDataSet = new PieDataSet(pieEntryList, "");
        pieDataSet.setSliceSpace(1.0f);
        pieDataSet.setSelectionShift(5.0f);
        // Colours are matched to entries by index, so this list must stay in the same order as
        // pieEntryList.
        pieDataSet.setColors(colors);
        // Values are drawn outside their slices on connector lines coloured like the slice.
        pieDataSet.setUsingSliceColorAsValueLineColor(true);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData pieData = new PieData(pieDataSet);
        // The chart is passed in so the labels can follow its percent setting.
        pieData.setValueFormatter(new PercentValueFormatter((PieChart) _$_findCachedViewById(R.id.pieChart)));
        pieData.setValueTextSize(10.0f);
        pieData.setValueTextColor(ContextCompat.getColor(getContext(), R.color.custom_light_txt_color));
        ((PieChart) _$_findCachedViewById(R.id.pieChart)).setData(pieData);
        ((PieChart) _$_findCachedViewById(R.id.pieChart)).highlightValues(null);
        ((PieChart) _$_findCachedViewById(R.id.pieChart)).invalidate();
    }
}

/*
 * Custom FrameLayout that shows a pie chart of newly activated merchants split by product, plus a
 * total line, for a queryType and buddyNo pair. The constructor inflates the layout into itself
 * and configures the chart once. Nothing is fetched until setQueryParams stores both values and
 * calls getData. getData hides the chart behind the progress bar, posts the parameters, and on any
 * response or error swaps the chart back. On a successful response it sets the total text and
 * builds one slice per detail entry in setChart. PieValueFormatter turns slice values into
 * one-decimal text, adding a percent sign in percent mode.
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

import com.github.mikephil.charting.charts.PieChart;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.PartnerDevMerDetail;
import com.galbevo.pos.entity.PartnerDevMerResultBean;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.staticdata.ChartColorPalette;
import app.network.client.ApiHolder;
import pos.merchant.popup.PieTipMarker;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import androidx.core.content.ContextCompat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PartnerDevMerPieView extends FrameLayout {

    public int queryType;

    /**
     * Starts as the empty string and is sent as is until setQueryParams replaces it.
     */
    public String buddyNo = "";

    /**
     * The two-argument form is the one layout inflation calls; it passes defStyleAttr 0.
     */
    public PartnerDevMerPieView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PartnerDevMerPieView(final Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        // attachToRoot is true, so the inflated children belong to this view and findViewById in
        // getView can find them.
        LayoutInflater.from(context).inflate(R.layout.pos_view_partner_pie, this, true);
        initView();
    }

    /**
     * The counterpart of showProgress; the two switch which of the chart and the progress bar is
     * visible.
     */
    public final void showChart() {
        PieChart pieChart = (PieChart) getView(R.id.pieChart);
        pieChart.setVisibility(View.VISIBLE);
        ProgressBar progressBar = (ProgressBar) getView(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Percent mode makes the chart pass each slice's share of the total to the formatter instead
     * of the raw count.
     */
    public final void initChart() {
        ((PieChart) getView(R.id.pieChart)).setUsePercentValues(true);
        ((PieChart) getView(R.id.pieChart)).getDescription().setEnabled(false);
        ((PieChart) getView(R.id.pieChart)).setNoDataText("暂无数据");
        PieChart pieChart = (PieChart) getView(R.id.pieChart);
        Context context = getContext();
        // Colour of the no-data text that shows after setChart clears the data for an empty list.
        pieChart.setNoDataTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color));
        ((PieChart) getView(R.id.pieChart)).setDragDecelerationFrictionCoef(0.95f);
        ((PieChart) getView(R.id.pieChart)).setExtraOffsets(10f, 10f, 0f, 10f);
        ((PieChart) getView(R.id.pieChart)).setDrawHoleEnabled(true);
        ((PieChart) getView(R.id.pieChart)).setHoleColor(Color.WHITE);
        ((PieChart) getView(R.id.pieChart)).setTransparentCircleColor(Color.WHITE);
        ((PieChart) getView(R.id.pieChart)).setTransparentCircleAlpha(110);
        ((PieChart) getView(R.id.pieChart)).setHoleRadius(60f);
        ((PieChart) getView(R.id.pieChart)).setTransparentCircleRadius(61f);
        ((PieChart) getView(R.id.pieChart)).setDrawCenterText(true);
        ((PieChart) getView(R.id.pieChart)).setRotationAngle(0f);
        ((PieChart) getView(R.id.pieChart)).setRotationEnabled(false);
        ((PieChart) getView(R.id.pieChart)).setHighlightPerTapEnabled(true);
        ((PieChart) getView(R.id.pieChart)).setDrawEntryLabels(false);
        ((PieChart) getView(R.id.pieChart)).setUsePercentValues(true);
        PieChart chart = (PieChart) getView(R.id.pieChart);
        // Slices of at least 10 degrees keep very small categories visible and tappable.
        chart.setMinAngleForSlices(10f);

        // Tapping a slice highlights it, and this marker shows the tip for the highlighted entry.
        MarkerView mv = new PieTipMarker(getContext(), R.layout.pos_form_marker_view);
        mv.setChartView((PieChart) getView(R.id.pieChart));
        PieChart markerChart = (PieChart) getView(R.id.pieChart);
        markerChart.setMarkerView(mv);

        Legend l = ((PieChart) getView(R.id.pieChart)).getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setWordWrapEnabled(true);
        l.setForm(Legend.LegendForm.CIRCLE);

        // Small legend text so the vertical list of product names fits beside the chart.
        l.setTextSize(8f);
    }

    public final void initView() {
        TextView titleTv = (TextView) getView(R.id.tvTitle);
        titleTv.setText("新增激活商户分类占比");
        initChart();
    }

    /**
     * The only path that starts a fetch; each call issues a fresh request with the new values.
     */
    public final void setQueryParams(int queryType, String buddyNo) {
        this.queryType = queryType;
        this.buddyNo = buddyNo;
        getData();
    }

    public final void showProgress() {
        PieChart pieChart = (PieChart) getView(R.id.pieChart);
        pieChart.setVisibility(View.GONE);
        ProgressBar progressBar = (ProgressBar) getView(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("queryType", queryType);
        map.put("buddyNo", buddyNo);
        // Shown before the request so the old chart is hidden while loading.
        showProgress();
        ApiHolder.getApi().getPartnerDevMerData(RequestBodyUtils.toRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<PartnerDevMerResultBean>>() {
                    @Override
                    public void onNext(ResponseInfo<PartnerDevMerResultBean> t) {
                        // Restores the chart for any response, successful or not, so the progress
                        // bar never stays up.
                        showChart();
                        if (t.isSuccessResult()) {
                            TextView total = (TextView) getView(R.id.tvTotal);
                            total.setText("总激活" + t.getData().getNewActivateCount() + "户");
                            setChart(t.getData().getActivateList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Lets ResponseObserver handle the error first, then hides the progress
                        // bar.
                        super.onError(e);
                        showChart();
                    }
                });
    }

    public final void setChart(List<PartnerDevMerDetail> list) {
        // Clearing the data makes the chart fall back to its no-data text.
        if (list.size() == 0) {
            ((PieChart) getView(R.id.pieChart)).setData(null);
        } else {
            List<PieEntry> entries = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();

            // Palette position for each slice. With a 5-colour palette, the seventh detail (index
            // 6) takes colour 6 % 5 = 1, the second colour.
            int index = 0;

            for (PartnerDevMerDetail detail : list) {
                // Each slice is sized by the new-activation count, labelled with the product name,
                // and carries the detail object as entry data.
                entries.add(new PieEntry(detail.getNewActivateNum(), detail.getProductName(), detail));

                Context context = getContext();
                ChartColorPalette.Companion companion = ChartColorPalette.companion;
                // Colors cycle through the palette; fall back to red when no entry is present.
                Integer color = companion.getColorMap().get(index % companion.getColorCount());
                if (color == null) {
                    // The fallback is a resource id like the palette values, because both are
                    // resolved through ContextCompat.getColor below.
                    color = R.color.red;
                }

                colors.add(ContextCompat.getColor(context, color));
                index++;
            }

            // The data set label is empty; the legend uses the entry labels, which are the product
            // names.
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setSliceSpace(1.0f);
            dataSet.setSelectionShift(5.0f);
            dataSet.setColors(colors);
            dataSet.setUsingSliceColorAsValueLineColor(true);

            // Values are drawn outside their slices, and the line from each slice to its value
            // takes the slice colour set just above.
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            PieData pieData = new PieData(dataSet);
            // The formatter keeps the chart so it can check percent mode when it labels each
            // slice.
            pieData.setValueFormatter(this.new PieValueFormatter((PieChart) getView(R.id.pieChart)));
            pieData.setValueTextSize(10.0f);
            Context context = getContext();
            pieData.setValueTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color));

            ((PieChart) getView(R.id.pieChart)).setData(pieData);
            ((PieChart) getView(R.id.pieChart)).highlightValues(null);
            ((PieChart) getView(R.id.pieChart)).invalidate();
        }
    }

    public final class PieValueFormatter extends ValueFormatter {
        public PieChart chart;
        public DecimalFormat format;

        public PieValueFormatter(PieChart pieChart) {
            chart = pieChart;
            // Groups thousands and always shows one decimal. For example, 12.345 becomes "12.3",
            // and 1234.5 becomes "1,234.5".
            format = new DecimalFormat("###,###,##0.0");
        }

        @Override
        public String getFormattedValue(float value) {
            StringBuilder vs = new StringBuilder();
            // In percent mode the value is already a share, so 12.3 comes out as "12.3 %".
            vs.append(format.format(value));
            vs.append(" %");
            return vs.toString();
        }

        @Override
        public String getPieLabel(float value, PieEntry pieEntry) {
            // When the chart is null or its isUsePercentValuesEnabled() check is false, the value is returned without the
            // percent suffix.
            if (chart == null || !chart.isUsePercentValuesEnabled()) {
                return format.format(value);
            } else {
                return getFormattedValue(value);
            }
        }
    }

    public HashMap viewCache;

    // Looks up a view by id, caching the result.
    public View getView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

}

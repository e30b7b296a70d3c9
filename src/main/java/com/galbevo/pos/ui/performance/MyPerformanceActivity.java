/*
 * Shows one month of personal and team sales performance as two ring charts plus text figures, and
 * opens detail screens on tap. On creation the month picker is built first, which also sets the
 * selected month in mSelectTimeParam, and then the month's data is requested. A successful
 * response flows through updatePerformanceViews, which draws both charts and fills the text views.
 * Picking a new month in the picker calls onTimeSelect, which updates the label and the month
 * value and requests again. Every view lookup goes through findCachedView, which keeps found views
 * in viewCache.
 */
package com.galbevo.pos.ui.performance;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.util.MoneyUtils;
import app.config.util.TimeUtils;
import app.network.client.ApiHolder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.gyf.immersionbar.ImmersionBar;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.MonthPerformance;
import com.galbevo.pos.ui.merchant.MerchantActivity;
import com.galbevo.pos.ui.partner.MyPartnerActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 我的业绩
 */

public final class MyPerformanceActivity extends BaseActivity<Presenter> implements OnTimeSelectListener {

    /**
     * Built once in initTimePicker; onClick and the picker's own Finish and Cancel buttons read
     * this field, so it must be set before any of them are clicked.
     */
    public TimePickerView mTimePicker;
    /**
     * Month sent as "tradeMonth" in the request, in compact "yyyyMM" form with no separator;
     * written by initTimePicker and onTimeSelect, read by requestMonthPerformance.
     */
    public String mSelectTimeParam;


    /**
     * Draws the charts first, then fills the personal views from the direct-merchant bean and the
     * team views from the team bean. The "+" growth fields show "0" when the count is zero and
     * otherwise prefix it, so 3 becomes "+3".
     */
    public final void updatePerformanceViews(MonthPerformance bean) {
        renderPersonalChart(bean);
        renderTeamChart(bean);
        // 我的业绩
        ((TextView) findCachedView(R.id.tvPersonalTradeAmt)).setText(MoneyUtils.formatAmount(bean.getDirectMerTradeBean().getTradeTotalAmt()));
        ((TextView) findCachedView(R.id.tvPersonalCardAmt)).setText(MoneyUtils.formatAmount(bean.getDirectMerTradeBean().getTotalNonQrAmt()));
        ((TextView) findCachedView(R.id.tvPersonalQrAmt)).setText(MoneyUtils.formatAmount(bean.getDirectMerTradeBean().getTotalQrAmt()));
        ((TextView) findCachedView(R.id.tvPersonalTotalBuddyNum)).setText(String.valueOf(bean.getDirectMerTradeBean().getTotalBuddyNum()));
        ((TextView) findCachedView(R.id.tvPersonalBuddyDevNum)).setText(bean.getDirectMerTradeBean().getBuddyDevNum() == 0 ? "0" :
                "+" + bean.getDirectMerTradeBean().getBuddyDevNum());
        ((TextView) findCachedView(R.id.tvPersonalTotalMerActNum)).setText(String.valueOf(bean.getDirectMerTradeBean().getTotalMerActNum()));
        ((TextView) findCachedView(R.id.tvPersonalMerActDevNum)).setText(bean.getDirectMerTradeBean().getMerActDevNum() == 0 ? "0" :
                "+" + bean.getDirectMerTradeBean().getMerActDevNum());

        // 团队业绩
        ((TextView) findCachedView(R.id.tvTeamTradeAmt)).setText(MoneyUtils.formatAmount(bean.getTeamMerTradeBean().getTradeTotalAmt()));
        ((TextView) findCachedView(R.id.tvTeamCardAmt)).setText(MoneyUtils.formatAmount(bean.getTeamMerTradeBean().getTotalNonQrAmt()));
        ((TextView) findCachedView(R.id.tvTeamQrAmt)).setText(MoneyUtils.formatAmount(bean.getTeamMerTradeBean().getTotalQrAmt()));
        ((TextView) findCachedView(R.id.tvTeamTotalBuddyNum)).setText(String.valueOf(bean.getTeamMerTradeBean().getTotalBuddyNum()));
        ((TextView) findCachedView(R.id.tvTeamBuddyDevNum)).setText(bean.getTeamMerTradeBean().getBuddyDevNum() == 0 ? "0" :
                "+" + bean.getTeamMerTradeBean().getBuddyDevNum());
        ((TextView) findCachedView(R.id.tvTeamTotalMerActNum)).setText(String.valueOf(bean.getTeamMerTradeBean().getTotalMerActNum()));
        ((TextView) findCachedView(R.id.tvTeamMerActDevNum)).setText(bean.getTeamMerTradeBean().getMerActDevNum() == 0 ? "0" :
                "+" + bean.getTeamMerTradeBean().getMerActDevNum());
    }

    /**
     * Builds a ring chart of the QR share versus the non-QR share of the personal trade total; the
     * team chart repeats the same steps.
     */
    public final void renderPersonalChart(MonthPerformance bean) {
        List<PieEntry> yVals = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        PieDataSet pieDataSet = new PieDataSet(yVals, "");
        Long tradeTotalAmt = bean.getDirectMerTradeBean().getTradeTotalAmt();
        // A null or zero total skips the division below and falls through to the single grey
        // slice.
        if (tradeTotalAmt != null && tradeTotalAmt != 0) {
            // A slice and its color are added only for a positive amount, so the entry and color
            // lists stay the same length and in the same order.
            if (bean.getDirectMerTradeBean().getTotalQrAmt() > 0) {
                // Each entry is that amount's share of the total scaled to 100, so 300 QR out of
                // 1200 total gives 25.
                yVals.add(new PieEntry(bean.getDirectMerTradeBean().getTotalQrAmt() * 100 / bean
                        .getDirectMerTradeBean().getTradeTotalAmt(), ""));
                colors.add(ContextCompat.getColor(this, R.color.pos_performance_yellow));
            }
            if (bean.getDirectMerTradeBean().getTotalNonQrAmt() > 0) {
                yVals.add(new PieEntry(bean.getDirectMerTradeBean().getTotalNonQrAmt() * 100 / bean
                        .getDirectMerTradeBean().getTradeTotalAmt(), ""));
                colors.add(ContextCompat.getColor(this, R.color.pos_performance_red));
            }
            pieDataSet.setColors(colors);
        } else {
            // With no total, one full slice of 100 in the neutral color keeps the ring drawn
            // instead of leaving it blank.
            yVals.add(new PieEntry(100, ""));
            pieDataSet.setColors(ContextCompat.getColor(this, R.color.pos_performance_normal));
        }
        PieChart personalChart = (PieChart) findCachedView(R.id.personalChart);
        // Raw entry values are used; they already hold shares scaled to 100, and slice sizes come
        // from their ratio anyway.
        personalChart.setUsePercentValues(false);
        Description description = personalChart.getDescription();
        description.setEnabled(false);
        personalChart.setNoDataText("");

        personalChart.setNoDataTextColor(ContextCompat.getColor(getActivityContext(), R.color
                .custom_light_txt_color));
        personalChart.setDrawHoleEnabled(true);
        personalChart.setHoleRadius(50);
        personalChart.setHoleColor(ContextCompat.getColor(this, R.color.white));
        personalChart.setDrawSliceText(false);
        personalChart.setTransparentCircleColor(Color.WHITE);
        personalChart.setEntryLabelColor(Color.TRANSPARENT);
        personalChart.setDrawCenterText(false);
        // 270 degrees starts the first slice at the top of the ring.
        personalChart.setRotationAngle(270);
        personalChart.setRotationEnabled(false);
        personalChart.setDrawEntryLabels(false);
        personalChart.setUsePercentValues(false);
        // Gives very small shares at least 5 degrees so they stay visible.
        personalChart.setMinAngleForSlices(5);
        personalChart.setHighlightPerTapEnabled(false);
        Legend legend = personalChart.getLegend();
        // Legend, slice labels and value text are all hidden, so the chart is purely graphic and
        // the amounts appear only in the text views.
        legend.setEnabled(false);
        PieData pieData = new PieData(pieDataSet);
        pieData.setValueTextColor(Color.TRANSPARENT);
        personalChart.setData(pieData);

        // Slice gaps are set only with two slices; a single full ring would otherwise show a gap.
        // These set the data set already attached above, so they take effect on the redraw that
        // follows.
        if (yVals.size() > 1) {
            pieDataSet.setSliceSpace(2.0F);
            pieDataSet.setSelectionShift(5.0F);
        }
        personalChart.invalidate();
    }

    /**
     * Same construction as renderPersonalChart, using the team bean and the team chart view.
     */
    public final void renderTeamChart(MonthPerformance bean) {
        List<PieEntry> yVals2 = new ArrayList<>();
        List<Integer> colors2 = new ArrayList<>();
        PieDataSet pieDataSet2 = new PieDataSet(yVals2, "");
        Long tradeTotalAmt = bean.getTeamMerTradeBean().getTradeTotalAmt();
        // A null or zero team total falls back to the single grey slice.
        if (tradeTotalAmt != null && tradeTotalAmt != 0) {
            if (bean.getTeamMerTradeBean().getTotalQrAmt() > 0) {
                yVals2.add(new PieEntry(bean.getTeamMerTradeBean().getTotalQrAmt() * 100 /
                        bean.getTeamMerTradeBean().getTradeTotalAmt(), ""));
                colors2.add(ContextCompat.getColor(this, R.color.pos_performance_yellow));
            }
            if (bean.getTeamMerTradeBean().getTotalNonQrAmt() > 0) {
                yVals2.add(new PieEntry(bean.getTeamMerTradeBean().getTotalNonQrAmt() * 100 /
                        bean.getTeamMerTradeBean().getTradeTotalAmt(), ""));
                colors2.add(ContextCompat.getColor(this, R.color.pos_performance_red));
            }
            pieDataSet2.setColors(colors2);
        } else {
            // Full neutral ring when the team has no trade total.
            yVals2.add(new PieEntry(100, ""));
            pieDataSet2.setColors(ContextCompat.getColor(this, R.color.pos_performance_normal));
        }
        PieChart teamChart = (PieChart) findCachedView(R.id.teamChart);
        teamChart.setUsePercentValues(false);
        Description description2 = teamChart.getDescription();
        description2.setEnabled(false);
        teamChart.setNoDataText("");
        teamChart.setNoDataTextColor(ContextCompat.getColor(getActivityContext(), R.color
                .custom_light_txt_color));
        teamChart.setDrawHoleEnabled(true);
        teamChart.setHoleRadius(50);
        teamChart.setHoleColor(ContextCompat.getColor(this, R.color.white));
        teamChart.setDrawSliceText(false);
        teamChart.setTransparentCircleColor(Color.WHITE);
        teamChart.setEntryLabelColor(Color.TRANSPARENT);
        teamChart.setDrawCenterText(false);
        teamChart.setRotationAngle(270);
        teamChart.setRotationEnabled(false);
        teamChart.setHighlightPerTapEnabled(false);
        teamChart.setDrawEntryLabels(false);
        teamChart.setUsePercentValues(false);
        teamChart.setMinAngleForSlices(5);
        Legend legend2 = teamChart.getLegend();
        legend2.setEnabled(false);
        PieData pieData2 = new PieData(pieDataSet2);
        pieData2.setValueTextColor(Color.TRANSPARENT);
        teamChart.setData(pieData2);
        // Gaps only between two real slices.
        if (yVals2.size() > 1) {
            pieDataSet2.setSliceSpace(2.0F);
            pieDataSet2.setSelectionShift(5.0F);
        }

        teamChart.invalidate();
    }

    /**
     * Requests the month held in mSelectTimeParam, so that field must be set first; initData keeps
     * that order by building the picker before calling this.
     */
    public final void requestMonthPerformance() {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("tradeMonth", mSelectTimeParam);
        // The call runs on the io scheduler and results arrive on the main thread. bindToLifecycle
        // ties the subscription to this activity's lifecycle.
        ApiHolder.getApi().getMonthPerformance(RequestBodyUtils.createBody(params)).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .map(new ResponseMapper<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ResponseInfo<MonthPerformance>>() {
                    @Override
                    public void onNext(ResponseInfo<MonthPerformance> t) {
                        // The loading indicator is closed on both the success and error paths.
                        dismissLoading();
                        // Data that does not report a success result is not drawn, so the screen
                        // keeps the figures from the last successful month.
                        if (t.isSuccessResult()) {
                            updatePerformanceViews(t.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors only close the loading indicator; the screen is left as it was.
                        dismissLoading();
                    }
                });
    }

    /**
     * Called by the picker when Finish triggers returnData. The label gets "yyyy-MM" and the
     * request gets "yyyyMM", then the chosen month is fetched.
     */
    @Override
    public void onTimeSelect(Date date, View v) {
        ((TextView) findCachedView(R.id.tvTime)).setText(TimeUtils.getTime(date, "yyyy-MM"));
        mSelectTimeParam = TimeUtils.getTime(date, "yyyyMM");
        requestMonthPerformance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initData, because every findCachedView lookup depends on
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_activity_my_performance_new);
        setNavigationBar(true, "");
        // Makes the status bar transparent and uses the vStatusbar view as its spacer.
        ImmersionBar.with(this).transparentStatusBar().statusBarView(findCachedView(R.id.vStatusbar)).init();
        initData();


    }

    /**
     * initTimePicker has to come before requestMonthPerformance, because it sets the month that
     * the request sends.
     */
    public final void initData() {
        initTimePicker();
        requestMonthPerformance();
        initPlaceholder();
    }

    public final void initPlaceholder() {
    }

    /**
     * Sets up a year-and-month picker ranging from TimeUtils.getStartDate() up to the current
     * month, with the current month preselected and shown.
     */
    public final void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(TimeUtils.getStartDate());
        ((TextView) findCachedView(R.id.tvTime)).setText(TimeUtils.getTime(selectedDate.getTime(), "yyyy-MM"));
        // Gives the first request its month before any picker interaction.
        mSelectTimeParam = TimeUtils.getTime(selectedDate.getTime(), "yyyyMM");
        TimePickerBuilder builder = new TimePickerBuilder(this, this);
        builder.setDate(selectedDate);
        // The current month is both the preselected value and the upper bound, so future months
        // cannot be picked.
        builder.setRangDate(startDate, selectedDate);
        //年 月 日 时 分 秒
        builder.setType(new boolean[]{true, true, false, false, false, false});
        builder.setDividerColor(Color.parseColor("#efefef"));
        builder.setContentTextSize(16);
        builder.setLineSpacingMultiplier(2.5f);
        // Taps outside do not close it; only the Finish or Cancel buttons do.
        builder.setOutSideCancelable(false);
        // The custom layout supplies its own buttons, so the picker's return and dismiss calls are
        // wired here by hand.
        builder.setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view, v -> {
            TextView tvFinish = v.findViewById(R.id.tv_finish);
            TextView tvCancel = v.findViewById(R.id.tv_cancel);
            //点完成
            tvFinish.setOnClickListener(clickedView -> {
                // returnData delivers the selected date to onTimeSelect, and dismiss then closes
                // the picker.
                mTimePicker.returnData();
                mTimePicker.dismiss();
            });
            //点取消
            tvCancel.setOnClickListener(clickedView -> mTimePicker.dismiss());
        });
        mTimePicker = builder.build();
    }

    /**
     * Routes taps by view id. The time label and its row open the picker, and the other rows open
     * detail screens.
     */
    public final void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tvTime || i == R.id.ll_time) {
            mTimePicker.show();
        } else if (i == R.id.rl_my_merchant) {
            startActivity(AnkoInternals.createIntent(this, MerchantActivity.class, new Pair[0]));
        } else if (i == R.id.rl_my_partner) {
            startActivity(AnkoInternals.createIntent(this, MyPartnerActivity.class, new Pair[0]));
        } else if (i == R.id.rlPersonalChart) {
            // The personal trend chart opens with no extras. The team one adds queryScope 1, which
            // is the only extra used here to tell the two apart.
            startActivity(AnkoInternals.createIntent(this, TrendChartActivity.class, new Pair[]{}));
        } else if (i == R.id.rlTeamChart) {
            startActivity(AnkoInternals.createIntent(this, TrendChartActivity.class, new Pair[]{new Pair<>("queryScope", 1)}));
        } else if (i == R.id.rlPersonTrade) {
            startActivity(AnkoInternals.createIntent(this, PersonalPerformanceActivity.class, new Pair[0]));
        } else if (i == R.id.rlTeamTrade) {
            startActivity(AnkoInternals.createIntent(this, TeamPerformanceActivity.class, new Pair[0]));
        } else if (i == R.id.rlMyPartner) {
            startActivity(AnkoInternals.createIntent(this, MyPartnerActivity.class, new Pair[0]));
        } else if (i == R.id.rlPersonalActDetail) {
            startActivity(AnkoInternals.createIntent(this, PersonalMerchantActivity.class, new Pair[0]));
        } else if (i == R.id.rlTeamActDetail) {
            startActivity(AnkoInternals.createIntent(this, TeamMerchantActivity.class, new Pair[0]));
        }
    }

    // Views already looked up, keyed by their id
    public HashMap viewCache;


    /**
     * Creates the map on first use and then returns a cached view for an id. A null lookup result
     * is stored as null, which reads back as a miss, so a missing view is looked up again on every
     * call.
     */
    public View findCachedView(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(resId));
        if (view == null) {
            view = findViewById(resId);
            this.viewCache.put(Integer.valueOf(resId), view);
        }
        return view;
    }
}

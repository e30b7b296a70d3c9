/*
 * Shows a bar chart of monthly reward amounts for one product type, fetched from the profit bar
 * chart endpoint, with one cached list for query type 0 and one for every other type. The view
 * lifecycle drives it: onCreate reads the product type argument, onViewCreated configures the
 * chart and issues the first request, and setQueryType later switches to a cached list or fetches
 * a missing one. renderBars turns a list into bars indexed by position, and the x-axis formatter
 * reads the same cached list to label those positions, so both must select their list by the same
 * queryType.
 */
package profit.histogram;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.ProfitBarChartBean;
import com.galbevo.pos.entity.ProfitBarChartResultBean;

import app.base.ui.BaseFragment;
import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.network.client.ApiHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ProfitHistogramFragment extends BaseFragment<Presenter> {

    /**
     * Companion and FACTORY are the same object under two names; both give access to newInstance.
     */
    public static final Companion Companion = new Companion(null);
    public static final Companion FACTORY = Companion;

    /**
     * Selects which cache is rendered and which one the axis formatter reads: 0 picks the primary
     * list, any other value the secondary one. It starts at 0.
     */
    public int queryType;
    /**
     * Read from the arguments in onCreate; when it is 0 the request leaves productType out.
     */
    public int productType;
    // Cached results for queryType 0 and for every other query type.
    public List<ProfitBarChartBean> profitListPrimary;
    public List<ProfitBarChartBean> profitListSecondary;
    /**
     * Maps view ids to views found under the fragment's root view; created lazily and emptied in
     * onDestroyView.
     */
    public HashMap _$_findViewCache;

    /**
     * These static accessors let the anonymous formatter and observer classes read and write the
     * fragment's fields through an explicit instance.
     */
    public static final List access$getProfitListPrimary$p(ProfitHistogramFragment fragment) {
        return fragment.profitListPrimary;
    }

    public static final int access$getQueryType$p(ProfitHistogramFragment fragment) {
        return fragment.queryType;
    }

    public static final List access$getProfitListSecondary$p(ProfitHistogramFragment fragment) {
        return fragment.profitListSecondary;
    }

    public static final void access$setProfitListPrimary$p(ProfitHistogramFragment fragment, List profitList) {
        fragment.profitListPrimary = profitList;
    }

    public static final void access$setProfitListSecondary$p(ProfitHistogramFragment fragment, List profitList) {
        fragment.profitListSecondary = profitList;
    }

    /**
     * Stores the new type first, so the formatter and any pending response compare against it. It
     * then renders the matching cached list, or requests it while that cache is still null. When
     * the chart view is absent, for example after the view is destroyed, only the type is stored,
     * and the next onViewCreated requests with it.
     */
    public final void setQueryType(int queryType) {
        this.queryType = queryType;
        if (queryType == 0) {
            if (this._$_findCachedViewById(R.id.chart) != null) {
                if (this.profitListPrimary != null) {
                    List<ProfitBarChartBean> list = this.profitListPrimary;
                    if (this.profitListPrimary == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    this.renderBars(list);
                } else {
                    this.requestData();
                }
            }
        } else if (this._$_findCachedViewById(R.id.chart) != null) {
            if (this.profitListSecondary != null) {
                List<ProfitBarChartBean> list = this.profitListSecondary;
                if (this.profitListSecondary == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                this.renderBars(list);
            } else {
                this.requestData();
            }
        }

    }

    /**
     * Posts queryType, plus productType when it is nonzero, as a raw body. The call runs on the io
     * scheduler, is bound to the fragment lifecycle, passes through ResponseMapper and is observed
     * on the main thread. Example: queryType 2 with productType 0 sends only {queryType=2}.
     */
    public final void requestData() {
        HashMap<String, Object> params = new HashMap<>();
        // Captured at request time, so the response is filed and matched against the type that was
        // actually sent, even if setQueryType changes the field meanwhile.
        final int requestedType = queryType;
        params.put("queryType", requestedType);
        if (this.productType != 0) {
            params.put("productType", this.productType);
        }

        ApiHolder.getApi().getProfitBarChart(RequestBodyUtils.mapToRawBody(params))
                .subscribeOn(Schedulers.io())
                .compose(this.<ResponseInfo<ProfitBarChartResultBean>>bindToLifecycle())
                .map(new ResponseMapper<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ResponseInfo<ProfitBarChartResultBean>>() {
                    @Override
                    public void onNext(ResponseInfo<ProfitBarChartResultBean> t) {
                        Intrinsics.checkParameterIsNotNull(t, "t");
                        // Loading is dismissed for every delivered response; an unsuccessful
                        // result leaves both caches and the chart unchanged.
                        ProfitHistogramFragment.this.dismissLoading();
                        if (t.isSuccessResult()) {
                            // The list is filed under the queryType that was sent.
                            if (requestedType == 0) {
                                ProfitBarChartResultBean data = t.getData();
                                Intrinsics.checkExpressionValueIsNotNull(data, "t.data");
                                ProfitHistogramFragment.this.profitListPrimary = data.getProfitList();
                            } else {
                                ProfitBarChartResultBean data = t.getData();
                                Intrinsics.checkExpressionValueIsNotNull(data, "t.data");
                                ProfitHistogramFragment.this.profitListSecondary = data.getProfitList();
                            }

                            // Draws only if the view still exists and the type has not changed
                            // since the request. Example: a request for type 0 is sent and
                            // setQueryType(1) runs before it returns; the list still fills the
                            // primary cache but is not drawn over type 1.
                            if (ProfitHistogramFragment.this._$_findCachedViewById(R.id.chart) != null
                                    && ProfitHistogramFragment.access$getQueryType$p(ProfitHistogramFragment.this) == requestedType) {
                                ProfitBarChartResultBean data = t.getData();
                                Intrinsics.checkExpressionValueIsNotNull(data, "t.data");
                                // If the server sent no list, the cache above now holds null, so a
                                // later setQueryType for that type requests it again instead of
                                // rendering.
                                List<ProfitBarChartBean> profitList = data.getProfitList();
                                Intrinsics.checkExpressionValueIsNotNull(profitList, "t.data.profitList");
                                ProfitHistogramFragment.this.renderBars(profitList);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Intrinsics.checkParameterIsNotNull(e, "e");
                        // An error only dismisses loading; the caches and chart keep their
                        // previous contents.
                        ProfitHistogramFragment.this.dismissLoading();
                    }
                });
    }

    /**
     * Configures the chart for the current view: no description, legend, pinch zoom or scaling, a
     * bottom x axis without grid lines, a disabled right axis and a left axis that starts at zero.
     * Every lookup goes through the view cache, so this must run after the view exists. A null
     * getContext throws before the axes are styled.
     */
    public final void setupChart() {
        BarChart chart = (BarChart)this._$_findCachedViewById(R.id.chart);
        Intrinsics.checkExpressionValueIsNotNull(chart, "chart");
        ComponentBase component = chart.getDescription();
        Intrinsics.checkExpressionValueIsNotNull(component, "chart.description");
        component.setEnabled(false);
        ((BarChart)this._$_findCachedViewById(R.id.chart)).setPinchZoom(false);
        ((BarChart)this._$_findCachedViewById(R.id.chart)).setDrawBarShadow(false);
        ((BarChart)this._$_findCachedViewById(R.id.chart)).setDrawGridBackground(false);
        chart = (BarChart)this._$_findCachedViewById(R.id.chart);
        Intrinsics.checkExpressionValueIsNotNull(chart, "chart");
        component = chart.getLegend();
        Intrinsics.checkExpressionValueIsNotNull(component, "chart.legend");
        component.setEnabled(false);
        ((BarChart)this._$_findCachedViewById(R.id.chart)).setNoDataText("暂无数据");
        chart = (BarChart)this._$_findCachedViewById(R.id.chart);
        Context context = this.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            chart.setNoDataTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color));
            chart = (BarChart)this._$_findCachedViewById(R.id.chart);
            Intrinsics.checkExpressionValueIsNotNull(chart, "chart");
            XAxis xAxis = chart.getXAxis();
            Intrinsics.checkExpressionValueIsNotNull(xAxis, "xAxis");
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            context = this.getContext();
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                xAxis.setTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color));
                xAxis.setAxisLineColor(Color.parseColor("#DFE4E8"));
                ((BarChart)this._$_findCachedViewById(R.id.chart)).animateY(1000);
                // Labels the x axis with the trade month of the bar at that index.
                xAxis.setValueFormatter(new ValueFormatter() {
                    // The index is the x value truncated, which matches the list positions
                    // renderBars uses as x. An index outside the current list, or a null list,
                    // bean or month gives an empty label.
                    @Override
                    public String getFormattedValue(float value) {
                        String label;
                        int index = (int)value;
                        // The cache is looked up at draw time, so labels follow setQueryType
                        // without the formatter being replaced.
                        if (ProfitHistogramFragment.access$getQueryType$p(ProfitHistogramFragment.this) == 0) {
                            List profitList = ProfitHistogramFragment.access$getProfitListPrimary$p(ProfitHistogramFragment.this);
                            if (profitList != null && index >= 0 && index < profitList.size()) {
                                ProfitBarChartBean bean = (ProfitBarChartBean)profitList.get(index);
                                if (bean != null) {
                                    String tradeMonth = bean.getTradeMonth();
                                    if (tradeMonth != null) {
                                        label = tradeMonth;
                                        return label;
                                    }
                                }
                            }

                            label = "";
                            return label;
                        } else {
                            List profitList = ProfitHistogramFragment.access$getProfitListSecondary$p(ProfitHistogramFragment.this);
                            if (profitList != null && index >= 0 && index < profitList.size()) {
                                ProfitBarChartBean bean = (ProfitBarChartBean)profitList.get(index);
                                if (bean != null) {
                                    String tradeMonth = bean.getTradeMonth();
                                    if (tradeMonth != null) {
                                        label = tradeMonth;
                                        return label;
                                    }
                                }
                            }

                            label = "";
                            return label;
                        }
                    }
                });
                // The x axis always shows at least two labels.
                xAxis.setAxisMinLabels(2);
                chart = (BarChart)this._$_findCachedViewById(R.id.chart);
                Intrinsics.checkExpressionValueIsNotNull(chart, "chart");
                YAxis rightAxis = chart.getAxisRight();
                rightAxis.setDrawAxisLine(false);
                Intrinsics.checkExpressionValueIsNotNull(rightAxis, "rightAxis");
                // The right axis is disabled below; the blank formatter also hides its labels
                // should it ever be enabled.
                rightAxis.setValueFormatter(new EmptyLabelFormatter());
                rightAxis.setEnabled(false);
                chart = (BarChart)this._$_findCachedViewById(R.id.chart);
                Intrinsics.checkExpressionValueIsNotNull(chart, "chart");
                YAxis leftAxis = chart.getAxisLeft();
                leftAxis.setDrawGridLines(true);
                Intrinsics.checkExpressionValueIsNotNull(leftAxis, "leftAxis");
                // Y values start at zero, labels step by at least 1, and 22 percent of the range
                // is left as space above the tallest bar.
                leftAxis.setAxisMinimum(0.0F);
                leftAxis.setGranularity(1.0F);
                leftAxis.setSpaceTop(22.0F);
                context = this.getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    leftAxis.setTextColor(ContextCompat.getColor(context, R.color.custom_light_txt_color));
                    leftAxis.setDrawAxisLine(false);
                    leftAxis.setGridColor(Color.parseColor("#DFE4E8"));
                    chart = (BarChart)this._$_findCachedViewById(R.id.chart);
                    Intrinsics.checkExpressionValueIsNotNull(chart, "chart");
                    // With both scale directions off and pinch zoom off above, the chart cannot be
                    // zoomed by touch.
                    chart.setScaleXEnabled(false);
                    chart = (BarChart)this._$_findCachedViewById(R.id.chart);
                    Intrinsics.checkExpressionValueIsNotNull(chart, "chart");
                    chart.setScaleYEnabled(false);
                }
            }
        }
    }

    /**
     * Replaces the chart data with one bar per bean, using the bean's list position as x; the axis
     * formatter relies on this to label bar i with the trade month of list element i. An empty
     * list produces an empty data set.
     */
    public final void renderBars(List<ProfitBarChartBean> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator<ProfitBarChartBean> iterator = list.iterator();
        int index = 0;

        while (true) {
            while (iterator.hasNext()) {
                Object item = iterator.next();
                int nextIndex = index + 1;
                // Stops the counter from wrapping past Integer.MAX_VALUE, which would otherwise
                // yield negative x values.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                // Worked example: a first bean with rewardAmount 12345 becomes a bar at x 0 with
                // height 123.45, and the second bean sits at x 1.
                ProfitBarChartBean bean = (ProfitBarChartBean) item;
                // Reward amount is converted from cents for display.
                destination.add(entries.add(new BarEntry((float) index, bean.getRewardAmount() / 100.0F)));
                index = nextIndex;
            }

            BarDataSet dataSet = new BarDataSet(entries, "Data Set");
            // All bars share one color, a tapped bar takes the highlight color, and
            // ValueLabelFormatter prints each bar's height above it.
            dataSet.setColor(Color.parseColor("#B32D8DFF"));
            dataSet.setHighLightColor(Color.parseColor("#FF2D8DFF"));
            dataSet.setValueFormatter(new ValueLabelFormatter());
            dataSet.setDrawValues(true);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            BarData barData = new BarData(dataSets);
            BarChart chart = (BarChart) this._$_findCachedViewById(R.id.chart);
            Intrinsics.checkExpressionValueIsNotNull(chart, "chart");
            chart.setData(barData);
            ((BarChart) this._$_findCachedViewById(R.id.chart)).setFitBars(false);
            ((BarChart) this._$_findCachedViewById(R.id.chart)).invalidate();
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 for a missing key, so an absent argument behaves like
            // product type 0 and is left out of requests.
            this.productType = arguments.getInt("productType");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.pos_fragment_profit_histogram, container,  false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // The chart is set up before the request so that the response renders onto a configured
        // chart; the first request uses the current queryType, which is 0 unless setQueryType ran
        // earlier.
        this.setupChart();
        this.requestData();
    }

    /**
     * Checks the cache first, then falls back to findViewById under getView and stores the result.
     * It returns null while the fragment has no view, which is how setQueryType and the response
     * handler detect that the chart is gone. A stored null counts as a miss, so that lookup is
     * retried.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied so that a recreated view is never served views from the destroyed hierarchy.
        this._$_clearFindViewByIdCache();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * productType travels in the arguments bundle, which onCreate reads back, including after
         * the system recreates the fragment.
         */
        public final ProfitHistogramFragment newInstance(int productType) {
            ProfitHistogramFragment fragment = new ProfitHistogramFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("productType", productType);
            fragment.setArguments(bundle);
            return fragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

/*
 * Shows a paged list of merchant trades, 10 per page, with an optional start/end date filter. The
 * TYPE argument decides the mode: 0 shows the filter bar and queries with queryType 1; any other
 * value hides it and uses queryType 2. A shared date picker fills startDate or endDate depending
 * on which field was tapped; Sure validates the range, switches to queryType 3 and reloads, while
 * Clean clears the dates and reloads with queryType 1. loadData in mode 2 restarts at page 1 and
 * replaces the list, and onLoadMore uses mode 1 to append. Views are looked up through
 * findViewCached, whose cache is dropped in onDestroyView.
 */
package app.merchant.maintain;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.bpos.R;
import com.galbevo.bpos.adapter.MerchantTradeListAdapter;
import com.galbevo.bpos.entity.TradeListBean;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.bpos.api.ApiClient;
import app.base.ui.BaseFragment;
import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.config.util.DensityUtils;
import app.config.util.NetworkUtils;
import app.config.util.TimeUtils;
import app.config.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MerchantTradeListFragment extends BaseFragment<Presenter> implements OnLoadMoreListener, View.OnClickListener, OnTimeSelectListener {

    public static final Companion Companion = new Companion();

    private MerchantTradeListAdapter adapter;
    /**
     * queryType is 1 by default, 2 when the TYPE argument is non-zero, and 3 once a date filter is
     * confirmed; it is sent with every request.
     */
    private int pageIndex = 1, totalCount, queryType = 1;// 3 筛选
    /**
     * Both hold dates as yyyyMMdd; an empty string means no date, and the request carries dates
     * only when both are set.
     */
    private String startDate = "", endDate = "";
    private int tradeType;
    private TimePickerView timePicker;
    /**
     * Set by onClick just before the shared picker opens, so onTimeSelect knows which field to
     * fill.
     */
    private int timeSelectType;//1 结束时间   0 开始时间


    /**
     * Stores the compact yyyyMMdd form for the request and range check, and shows the dashed
     * yyyy-MM-dd form in the tapped field.
     */
    @Override
    public void onTimeSelect(Date date, View view) {
        if (timeSelectType == 0) {
            startDate = TimeUtils.getTime(date, "yyyyMMdd");
            ((TextView) findViewCached(R.id.tvStartTime)).setText(TimeUtils.getTime(date, "yyyy-MM-dd"));
        } else {
            endDate = TimeUtils.getTime(date, "yyyyMMdd");
            ((TextView) findViewCached(R.id.tvEndTime)).setText(TimeUtils.getTime(date, "yyyy-MM-dd"));
        }
    }

    private void loadData(final int mode) {
        // Mode 2 is a fresh query: it clears the no-more-data flag so paging works again, restarts
        // at page 1 and shows the loading indicator.
        if (mode == 2) {
            ((SmartRefreshLayout) findViewCached(R.id.rfTrade)).setNoMoreData(false);
            pageIndex = 1;
            showLoading();
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        map.put("queryType", queryType);
        // Dates are sent only as a pair; a single chosen date is left out of the request.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            map.put("startDate", startDate);
            map.put("endDate", endDate);
        }
        ApiClient.getService().queryTradeList(RequestBodyUtils.createRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<PagingBean<TradeListBean>>>() {
                    @Override
                    public void onNext(ResponseInfo<PagingBean<TradeListBean>> t) {
                        finishRefreshOrLoad(mode, true, (SmartRefreshLayout) findViewCached(R.id.rfTrade));
                        dismissLoading();
                        if (t.isSuccessResult()) {
                            List<TradeListBean> tradeListBeans = t.getData().getDatas();
                            totalCount = t.getData().getTotalCount();
                            // The empty view is set on every successful response, so it appears if
                            // the returned list is empty.
                            adapter.setEmptyView(View.inflate(getContext(), R.layout.common_no_data, null));
                            // Mode 1 appends the next page; mode 2 replaces the whole list with
                            // the first page.
                            if (mode == 1) {
                                adapter.addData(tradeListBeans);
                            } else if (mode == 2) {
                                adapter.setNewData(tradeListBeans);
                            }
                        } else if (mode == 1) {
                            // A failed append rolls the page back so the next load-more requests
                            // the same page again; mode 2 always restarts at 1 anyway.
                            --pageIndex;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        finishRefreshOrLoad(mode, false, (SmartRefreshLayout) findViewCached(R.id.rfTrade));
                        if (mode == 1) {
                            --pageIndex;
                        }
                        // The no-network view is shown only when the device is offline; other
                        // errors keep the existing empty view.
                        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                            adapter.setEmptyView(View.inflate(getContext(), R.layout.common_no_net, null));
                        }
                    }
                });

    }

    /**
     * Builds one picker reused for both fields: year, month and day only, selectable from 1
     * January 2019 up to today, starting at today.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2019, Calendar.JANUARY, 1);
        TimePickerBuilder build = new TimePickerBuilder(getContext(), this);
        build.setDate(selectedDate);
        build.setRangDate(startDate, selectedDate);
        build.setType(new boolean[]{true, true, true, false, false, false});
        build.setDividerColor(Color.parseColor("#efefef"));
        build.setContentTextSize(16);
        build.setLineSpacingMultiplier(2.5f);
        // Tapping outside does not close it, so only the custom finish and cancel buttons can.
        build.setOutSideCancelable(false);
        build.setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view, view -> {
            TextView tvFinish = (TextView) view.findViewById(R.id.tv_finish);
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);


            tvFinish.setOnClickListener(v -> {
                // returnData delivers the selected date to onTimeSelect before the picker is
                // closed.
                timePicker.returnData();
                timePicker.dismiss();
            });
            tvCancel.setOnClickListener(v -> timePicker.dismiss());
        });
        timePicker = build.build();
    }


    private void initRecyclerView() {
        // The adapter receives queryType at creation, so onViewCreated must set queryType before
        // this runs.
        adapter = new MerchantTradeListAdapter(queryType);
        RecyclerView rvTradeList = (RecyclerView) findViewCached(R.id.rvTradeList);
        rvTradeList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTradeList.setAdapter(adapter);

        Context context = getContext();
        // Fails fast when the fragment has no context, before the divider is built.
        if (context == null) {
            throw new NullPointerException();
        }
        HorizontalDividerItemDecoration.Builder divider = new HorizontalDividerItemDecoration.Builder(context);
        divider.size(DensityUtils.dp2px(0.5f));
        divider.colorResId(R.color.common_line);
        rvTradeList.addItemDecoration(divider.build());
    }

    /**
     * Requires both dates and shows a toast naming the problem otherwise. Comparing the strings
     * works because yyyyMMdd is fixed-width: "20231231" sorts before "20240105", so that pair
     * passes, while the reverse fails. Equal dates pass.
     */
    private boolean checkDateRange() {
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.show("请填写开始时间");
            return false;
        }
        if (TextUtils.isEmpty(endDate)) {
            ToastUtils.show("请填写结束时间");
            return false;
        }
        if (endDate.compareTo(startDate) < 0) {
            ToastUtils.show("开始时间不应该大于结束时间");
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tvStartTime) {
            timeSelectType = 0;
            timePicker.show();
        } else if (id == R.id.tvEndTime) {
            timeSelectType = 1;
            timePicker.show();
        } else if (id == R.id.tvClean) {
            startDate = "";
            ((TextView) findViewCached(R.id.tvStartTime)).setText("");
            endDate = "";
            ((TextView) findViewCached(R.id.tvEndTime)).setText("");
            queryType = 1;
            adapter.setDateMode(1);
            loadData(2);
        } else if (id == R.id.tvSure) {
            // Applies the filter only after validation; queryType 3 together with both dates goes
            // into the reload.
            if (checkDateRange()) {
                queryType = 3;
                adapter.setDateMode(3);
                loadData(2);
            }
        }
    }

    /**
     * Factory that stores the type under "TYPE" in the arguments, where onCreate reads it back.
     */
    public static final class Companion {
        private Companion() {
        }

        public final MerchantTradeListFragment newInstance(int type) {
            MerchantTradeListFragment fragment = new MerchantTradeListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", type);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public final void onMessageEvent(BuddydetailBean bean) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can reach the fragment across
        // its whole lifetime, including view recreation.
        EventBus.getDefault().register(this);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Without arguments tradeType stays 0, which means the filter bar is shown.
            tradeType = arguments.getInt("TYPE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bpos_fragment_merchant_trade_list, container, false);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // queryType must be settled here before initRecyclerView and the first loadData, since
        // both read it.
        if (tradeType == 0) {
            queryType = 1;
        } else {
            LinearLayout llFilter = (LinearLayout) this.findViewCached(R.id.llFilter);
            llFilter.setVisibility(View.GONE);
            queryType = 2;
        }
        ((TextView) this.findViewCached(R.id.tvStartTime)).setOnClickListener(this);
        ((TextView) this.findViewCached(R.id.tvEndTime)).setOnClickListener(this);
        ((TextView) this.findViewCached(R.id.tvClean)).setOnClickListener(this);
        ((TextView) this.findViewCached(R.id.tvSure)).setOnClickListener(this);
        // The picker must exist before any of the date fields can be tapped.
        this.initTimePicker();
        ((SmartRefreshLayout) this.findViewCached(R.id.rfTrade)).setEnableRefresh(false);
        ((SmartRefreshLayout) this.findViewCached(R.id.rfTrade)).setOnLoadMoreListener(this);

        initRecyclerView();
        loadData(2);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Here the page advances only when a request is made. Example: with totalCount 25 and 20
        // rows loaded, page 3 is requested; at 25 rows the no-more-data flag is set.
        if (adapter.getData().size() >= totalCount) {
            refreshLayout.setNoMoreData(true);
        } else {
            ++pageIndex;
            loadData(1);
        }
    }

    /**
     * Maps view ids to views found in the current fragment view; it is emptied in onDestroyView.
     */
    private HashMap viewCache;


    /**
     * Returns null without caching when the fragment has no view yet; otherwise it looks the id up
     * once and serves later calls from the cache.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View fragmentView = getView();
            if (fragmentView == null) return null;
            view = fragmentView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }


}

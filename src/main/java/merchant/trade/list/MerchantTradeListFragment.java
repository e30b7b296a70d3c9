/*
 * Shows a paged list of trade records fetched from the service, with an optional start/end date
 * filter. onCreate reads the type argument, and onViewCreated turns it into a queryType, wires the
 * filter buttons, builds the date picker and the list adapter, then loads page one. loadData is
 * the single request path: a reload (2) replaces the adapter data, while a load-more (1) appends
 * the next page until the adapter holds totalCount items. The filter buttons change queryType and
 * the date strings before reloading. Views are looked up through a per-view id cache that is
 * emptied in onDestroyView.
 */
package merchant.trade.list;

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

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.mpos.R;
import com.galbevo.mpos.adapter.MerchantTradeListAdapter;
import com.galbevo.mpos.entity.TradeListBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.base.ui.BaseFragment;
import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.config.util.DensityUtils;
import app.config.util.NetworkUtils;
import app.config.util.TimeUtils;
import app.config.util.ToastUtils;
import mpos.api.MposServiceProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own load-more, click and date-selection listener, so those callbacks below
 * all share its fields.
 */
public final class MerchantTradeListFragment extends BaseFragment<Presenter> implements OnLoadMoreListener, View.OnClickListener, OnTimeSelectListener {

    /**
     * Maps view ids to views that findCachedView filled lazily; it is cleared in onDestroyView so
     * views from a destroyed hierarchy are not reused.
     */
    public HashMap viewCache;

    /**
     * The 1-based page sent with each request; it is raised before an append and rolled back when
     * that append fails.
     */
    public int pageIndex = 1;
    // 0 when the picker sets the start date, 1 when it sets the end date
    public int pickTarget;
    /**
     * Sent to the server and used as the adapter display type: 1 by default, 2 when type is
     * nonzero, 3 after a confirmed date range.
     */
    public int queryType = 1;
    public int type;
    /**
     * Total reported by the server; onLoadMore compares it with the adapter size to stop paging.
     */
    public int totalCount;
    public TimePickerView mTimePicker;
    public MerchantTradeListAdapter mTradeListAdapter;
    /**
     * Dates are kept as year-month-day digit strings, so plain string comparison orders them by
     * calendar; an empty string means no filter.
     */
    public String startDate = "";
    public String endDate = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the subscription is sticky, so a
        // previously posted BuddydetailBean is delivered on registering.
        EventBus.getDefault().register(this);

        Bundle args = getArguments();
        // Without arguments, type stays 0 and the fragment shows the filterable list.
        if (args != null) {
            type = args.getInt(TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mpos_fragment_merchant_trade_list, container, false);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Type 0 keeps the filter bar with queryType 1; any other type hides the filter and
        // queries with 2.
        if (type == 0) {
            queryType = 1;
        }else {
            ((LinearLayout) findCachedView(R.id.llFilter)).setVisibility(View.GONE);
            queryType = 2;
        }

        ((TextView) findCachedView(R.id.tvStartTime)).setOnClickListener(this);
        ((TextView) findCachedView(R.id.tvEndTime)).setOnClickListener(this);
        ((TextView) findCachedView(R.id.tvClean)).setOnClickListener(this);
        ((TextView) findCachedView(R.id.tvSure)).setOnClickListener(this);
        // The picker must exist before the time labels can be clicked, since onClick calls show on
        // it.
        initTimePicker();

        ((SmartRefreshLayout) findCachedView(R.id.rfTrade)).setEnableRefresh(false);
        ((SmartRefreshLayout) findCachedView(R.id.rfTrade)).setOnLoadMoreListener(this);
        initRecyclerView();
        // Runs after initRecyclerView because the response callback writes into mTradeListAdapter.
        loadData(2);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With 30 of 30 items loaded, paging stops; with 20 of 30, pageIndex goes from 2 to 3 and
        // the next page is appended.
        if (mTradeListAdapter.getData().size() >= totalCount) {
            refreshLayout.setNoMoreData(true);
        }else {
            pageIndex++;
            loadData(1);
        }
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // The request form omits separators, while the label shows the dashed form.
        if (pickTarget == 0) {
            startDate = TimeUtils.getTime(date, "yyyyMMdd");
            ((TextView) findCachedView(R.id.tvStartTime)).setText(TimeUtils.getTime(date, "yyyy-MM-dd"));
        }else {
            endDate = TimeUtils.getTime(date, "yyyyMMdd");
            ((TextView) findCachedView(R.id.tvEndTime)).setText(TimeUtils.getTime(date, "yyyy-MM-dd"));
        }
    }

    // loadType 2 reloads from the first page, 1 appends the next page
    public final void loadData(int loadType) {
        // A reload clears the no-more-data flag, so load-more works again after the end was
        // reached earlier; only reloads show the loading dialog.
        if (loadType == 2) {
            ((SmartRefreshLayout) findCachedView(R.id.rfTrade)).setNoMoreData(false);
            pageIndex = 1;
            showLoading();
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        map.put("queryType", queryType);
        // Dates are sent only as a pair; a single chosen date is ignored by the request.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            map.put("startDate", startDate);
            map.put("endDate", endDate);
        }

        // The request runs on the io scheduler, results arrive on the main thread, and
        // bindToLifecycle ties the subscription to the fragment's lifecycle.
        MposServiceProvider.getService().fetchTradeVolume(RequestBodyUtils.toRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<PagingBean<TradeListBean>>>() {
                    @Override
                    public void onNext(ResponseInfo<PagingBean<TradeListBean>> t) {
                        // The refresh layout is finished before the result is checked, so the
                        // loading indicator stops even on an unsuccessful result.
                        finishRefreshOrLoad(loadType, true, (SmartRefreshLayout) findCachedView(R.id.rfTrade));
                        dismissLoading();

                        if (t.isSuccessResult()) {
                            List<TradeListBean> list = t.getData().getDatas();

                            // Updated on every page, so a changed server total moves the paging
                            // limit.
                            totalCount = t.getData().getTotalCount();
                            // Re-set on each successful response, replacing a no-network view set
                            // earlier by onError.
                            View emptyView = View.inflate(getContext(), R.layout.common_no_data, null);
                            mTradeListAdapter.setEmptyView(emptyView);

                            if (loadType == 1) {
                                mTradeListAdapter.addData(list);
                            } else if (loadType == 2) {
                                mTradeListAdapter.setNewData(list);
                            }
                        } else if (loadType == 1) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        finishRefreshOrLoad(loadType, false, (SmartRefreshLayout) findCachedView(R.id.rfTrade));
                        // Same rollback as an unsuccessful result, for network or mapping errors.
                        if (loadType == 1) {
                            pageIndex--;
                        }

                        // The no-network view is shown only when disconnected; other errors keep
                        // the current empty view.
                        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                            View emptyView = View.inflate(getContext(), R.layout.common_no_net, null);
                            mTradeListAdapter.setEmptyView(emptyView);
                        }
                    }
                });
    }

    public final void initTimePicker() {
        // Selectable days run from a fixed first day up to today, with today preselected; only the
        // year, month and day columns are shown.
        Calendar now = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2019, 0, 1);

        mTimePicker = new TimePickerBuilder(getContext(), this)
                .setDate(now)
                .setRangDate(startDate, now)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDividerColor(Color.parseColor("#efefef"))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .setOutSideCancelable(false)
                .setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view, v -> {
                    TextView tvFinish = v.findViewById(R.id.tv_finish);
                    TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    tvFinish.setOnClickListener(view -> {
                        mTimePicker.returnData();
                        mTimePicker.dismiss();
                    });
                    tvCancel.setOnClickListener(view -> mTimePicker.dismiss());
                })
                .build();
    }

    public final void initRecyclerView() {
        // The adapter starts with the current queryType; later changes reach it through
        // setDisplayType.
        mTradeListAdapter = new MerchantTradeListAdapter(queryType);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rvTradeList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mTradeListAdapter);
        Context context = getContext();
        if (context == null) {
            throw new NullPointerException();
        }
        // Divider is 0.5dp converted to pixels.
        RecyclerView.ItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(context)
                .size(DensityUtils.dp2px(0.5f))
                .colorResId(R.color.common_line)
                .build();
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Both dates must be set and the end must not come before the start; equal dates pass. Each
     * failure shows a toast and returns false.
     */
    public final boolean checkDateRange() {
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
        // A null view leaves id null and the click is ignored.
        Integer id = null;
        if (v != null) {
            id = v.getId();
        }

        if (id == null) {
            return;
        }

        if (id == R.id.tvStartTime) {
            pickTarget = 0;
            mTimePicker.show();
        } else if (id == R.id.tvEndTime) {
            pickTarget = 1;
            mTimePicker.show();
        } else if (id == R.id.tvClean) {
            startDate = "";
            ((TextView) findCachedView(R.id.tvStartTime)).setText("");
            endDate = "";
            ((TextView) findCachedView(R.id.tvEndTime)).setText("");
            queryType = 1;

            mTradeListAdapter.setDisplayType(1);
            loadData(2);
        } else if (id == R.id.tvSure) {
            // The date-range query is sent only after the range is valid; otherwise state stays
            // unchanged.
            if (!checkDateRange()) {
                return;
            }

            queryType = 3;
            mTradeListAdapter.setDisplayType(3);
            loadData(2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public final void onMessageEvent(BuddydetailBean bean) {

    }

    /**
     * Builds the map on first use; on a miss it searches the fragment's root view and caches the
     * result. It returns null before the view exists, and in that case nothing is cached.
     */
    public View findCachedView(int id) {
        if (viewCache == null)
            viewCache = new HashMap();

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = getView();
            if (view == null)
                return null;

            view = view.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears cached views after the hierarchy is destroyed so a recreated view gets fresh
        // lookups.
        clearViewCache();
    }

    public void clearViewCache() {
        if (viewCache != null)
            viewCache.clear();
    }

    /**
     * Argument key written by the factory and read in onCreate.
     */
    private final static String TYPE = "TYPE";

    public static final class Factory {

        private Factory() {
        }

        /**
         * Stores type in the fragment's arguments rather than a field, so onCreate can read it
         * back when the system recreates the fragment.
         */
        public final MerchantTradeListFragment newInstance(int type) {
            MerchantTradeListFragment fragment = new MerchantTradeListFragment();
            Bundle args = new Bundle();
            args.putInt(TYPE, type);
            fragment.setArguments(args);
            return fragment;
        }

    }

    /**
     * Shared instance for callers, since the Factory constructor is private.
     */
    public static final MerchantTradeListFragment.Factory FACTORY = new MerchantTradeListFragment.Factory();

}

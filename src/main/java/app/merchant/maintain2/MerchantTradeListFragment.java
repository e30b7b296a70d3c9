/*
 * Shows a paged list of merchant trades loaded from the trade API, with an optional date-range
 * filter chosen through a date picker. newInstance stores a TYPE argument, onCreate reads it, and
 * onViewCreated uses it to choose queryType 1 or 2 and whether the filter row is shown.
 * onViewCreated then wires the click listeners, builds the picker and the adapter, and loads the
 * first page. Paging state (pageIndex, totalCount) is shared by onLoadMore, which advances the
 * page, and the loadTradeList callbacks, which roll it back on failure. Views are found through a
 * per-fragment cache that is emptied when the view is destroyed.
 */
package app.merchant.maintain2;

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
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.dpos.R;
import com.galbevo.dpos.adapter.MerchantTradeListAdapter;
import com.galbevo.dpos.entity.TradeListBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.base.ui.BaseFragment;
import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.config.util.DensityUtils;
import app.config.util.NetworkUtils;
import app.config.util.TimeUtils;
import app.config.util.ToastUtils;
import app.trade.api.TradeApiProvider;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class MerchantTradeListFragment extends BaseFragment<Presenter> implements OnLoadMoreListener, View.OnClickListener, OnTimeSelectListener {

    /**
     * Single factory instance; fragments are created through companion.newInstance(type) so the
     * TYPE argument is always attached.
     */
    public static final Companion companion = new Companion();
    /**
     * Maps view ids to views found under getView(). getCachedView fills it lazily and
     * onDestroyView empties it, so views from a destroyed hierarchy are not handed out again.
     */
    public HashMap viewCache;
    
      
    public MerchantTradeListAdapter tradeListAdapter;

    /**
     * 1-based number of the last requested page. onLoadMore increments it before an append
     * request, a failed append decrements it, and a reload resets it to 1.
     */
    public int pageIndex = 1;

    // 0 while the start date is picked, 1 while the end date is picked
    public int pickTarget;

    /**
     * Sent with every request and also passed to the adapter as its mode: 1 for the unfiltered
     * list, 2 when TYPE is nonzero, and 3 once a valid date range is confirmed.
     */
    public int queryType = 1;

    /**
     * Row count reported by the last successful response; onLoadMore stops paging once the adapter
     * holds at least this many rows.
     */
    public int totalCount;

    /**
     * TYPE argument read in onCreate; it stays 0 when there are no arguments.
     */
    public int listType;

    public TimePickerView timePicker;

    /**
     * Kept in yyyyMMdd form and empty until chosen; the range is sent only when both dates are
     * non-empty.
     */
    public String startDate = "";

    public String endDate = "";

    public final MerchantTradeListAdapter getTradeListAdapter() {
        return this.tradeListAdapter;
    }

    public final TimePickerView getTimePicker() {
        return this.timePicker;
    }

    public static final class Companion {
        public final MerchantTradeListFragment newInstance(int type) {
            MerchantTradeListFragment localFragment = new MerchantTradeListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", type);
            localFragment.setArguments(bundle);
            return localFragment;
        }

        private Companion() {
        }
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // onClick sets pickTarget just before it shows the picker, so it tells which field this
        // date fills. The yyyyMMdd form is used for the request and the range check, and
        // yyyy-MM-dd is what the user sees.
        if (this.pickTarget == 0) {
            this.startDate = TimeUtils.getTime(date, "yyyyMMdd");
            ((TextView) this.getCachedView(R.id.tvStartTime)).setText(TimeUtils.getTime(date, "yyyy-MM-dd"));
        } else {
            this.endDate = TimeUtils.getTime(date, "yyyyMMdd");
            ((TextView) this.getCachedView(R.id.tvEndTime)).setText(TimeUtils.getTime(date, "yyyy-MM-dd"));
        }
    }

    // mode 1 appends the next page, mode 2 reloads from the first page
    public final void loadTradeList(int mode) {
        // A reload clears the no-more-data flag that onLoadMore may have set, restarts at page 1
        // and shows the loading indicator. An append keeps the pageIndex that onLoadMore already
        // advanced.
        if (mode == 2) {
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) this.getCachedView(R.id.rfTrade);
            smartRefreshLayout.setNoMoreData(false);
            this.pageIndex = 1;
            this.showLoading();
        }
        // Captured by the observer so its callbacks know whether to append rows or replace them.
        final int finalMode = mode;
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageIndex", this.pageIndex);
        map.put("pageSize", 10);
        map.put("queryType", this.queryType);
        // A half-chosen range is left out entirely, so a request with only a start date behaves
        // like an unfiltered one.
        if (!TextUtils.isEmpty(this.startDate) && !TextUtils.isEmpty(this.endDate)) {
            map.put("startDate", this.startDate);
            map.put("endDate", this.endDate);
        }

        // The request runs on the io scheduler and results arrive on the main thread.
        // bindToLifecycle ties the subscription to the fragment's lifecycle, and ResponseMapper is
        // applied before the observer sees the response.
        TradeApiProvider.getApi().getTradeVolume(RequestBodyUtils.createBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResponseInfo<PagingBean<TradeListBean>>>bindToLifecycle())
                .map(new ResponseMapper<PagingBean<TradeListBean>>())
                .subscribe(new ResponseObserver<ResponseInfo<PagingBean<TradeListBean>>>() {

                    @Override
                    public void onNext(ResponseInfo<PagingBean<TradeListBean>> t) {
                        // The footer spinner is stopped first, whatever the result code.
                        MerchantTradeListFragment.this.finishRefreshOrLoad(finalMode, true, (SmartRefreshLayout) MerchantTradeListFragment.this.getCachedView(R.id.rfTrade));
                        MerchantTradeListFragment.this.dismissLoading();
                        if (t.isSuccessResult()) {
                            PagingBean<TradeListBean> data = t.getData();
                            List<TradeListBean> rows = data.getDatas();
                            // totalCount is refreshed from every successful page, so later
                            // onLoadMore checks use the server's latest count.
                            MerchantTradeListFragment.this.totalCount = t.getData().getTotalCount();
                            // Set on every success so that an empty result shows the no-data
                            // layout instead of a blank list.
                            MerchantTradeListFragment.this.getTradeListAdapter().setEmptyView(View.inflate(MerchantTradeListFragment.this.getContext(), R.layout.common_no_data, null));
                            if (finalMode == 1) {
                                MerchantTradeListFragment.this.getTradeListAdapter().addData(rows);
                            } else if (finalMode == 2) {
                                MerchantTradeListFragment.this.getTradeListAdapter().setNewData(rows);
                            }
                        } else if (finalMode == 1) {
                            // Rolls back the page so the next load-more asks for the same page
                            // again. For example, pageIndex 3 fails and becomes 2, and the next
                            // onLoadMore requests 3 again.
                            MerchantTradeListFragment.this.pageIndex--;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MerchantTradeListFragment.this.dismissLoading();
                        MerchantTradeListFragment.this.finishRefreshOrLoad(finalMode, false, (SmartRefreshLayout) MerchantTradeListFragment.this.getCachedView(R.id.rfTrade));
                        if (finalMode == 1) {
                            MerchantTradeListFragment.this.pageIndex--;
                        }
                        // The no-network layout replaces the empty view only when the device is
                        // offline; other errors leave the current empty view in place.
                        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                            MerchantTradeListFragment.this.getTradeListAdapter().setEmptyView(View.inflate(MerchantTradeListFragment.this.getContext(), R.layout.common_no_net, null));
                        }
                    }
                });
    }

    public final void initTimePicker() {
        // The current time serves as both the initial selection and the upper bound of the range.
        Calendar endDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Dates can be picked from 2019-01-01 up to the current day.
        startDate.set(2019, Calendar.JANUARY, 1);

        TimePickerBuilder builder = new TimePickerBuilder(this.getContext(), this);
        builder.setDate(endDate);
        builder.setRangDate(startDate, endDate);
        // Shows only the year, month and day wheels.
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.setDividerColor(Color.parseColor("#efefef"));
        builder.setContentTextSize(16);
        builder.setLineSpacingMultiplier(2.5f);
        // Tapping outside does not close the picker; only the custom finish and cancel buttons do.
        builder.setOutSideCancelable(false);
        // The custom layout replaces the built-in buttons, so this listener must wire both of them
        // itself.
        builder.setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view, new CustomListener() {

            @Override
            public final void customLayout(View v) {
                TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);

                tvFinish.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {

                        // returnData passes the selected wheel date to onTimeSelect, the listener
                        // given to the builder, and then the picker closes. Cancel only dismisses,
                        // so both fields keep their earlier values.
                        MerchantTradeListFragment.this.getTimePicker().returnData();
                        MerchantTradeListFragment.this.getTimePicker().dismiss();
                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        MerchantTradeListFragment.this.getTimePicker().dismiss();
                    }
                });
            }
        });

        this.timePicker = builder.build();
    }

    public final void setupRecyclerView() {
        // The adapter takes queryType as it is now, which onViewCreated sets just before. Later
        // changes reach the adapter through setMode.
        this.tradeListAdapter = new MerchantTradeListAdapter(queryType);
        RecyclerView rvTradeList = (RecyclerView) this.getCachedView(R.id.rvTradeList);
        rvTradeList.setLayoutManager(new LinearLayoutManager(this.getContext()));
        rvTradeList.setAdapter(this.tradeListAdapter);

        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(this.requireContext());
        // Divider thickness of 0.5 dp converted to pixels.
        builder.size(DensityUtils.dp2px(0.5F));
        builder.colorResId(R.color.common_line);
        rvTradeList.addItemDecoration(builder.build());
    }

    /**
     * Checked before the filter is applied. It shows a message and returns false when the start
     * date is missing, when the end date is missing, or when the end date is earlier than the
     * start date.
     */
    public final boolean isDateRangeValid() {
        if (TextUtils.isEmpty(this.startDate)) {
            ToastUtils.show("\u8bf7\u586b\u5199\u5f00\u59cb\u65f6\u95f4");
            return false;
        } else if (TextUtils.isEmpty(this.endDate)) {
            ToastUtils.show("\u8bf7\u586b\u5199\u7ed3\u675f\u65f6\u95f4");
            return false;
        } else if (this.endDate.compareTo(this.startDate) < 0) {
            ToastUtils.show("\u5f00\u59cb\u65f6\u95f4\u4e0d\u5e94\u8be5\u5927\u4e8e\u7ed3\u675f\u65f6\u95f4");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        // A null view gives a null id, which reaches the early return below.
        Integer viewId = v != null ? v.getId() : null;
        // Every id other than the two date fields enters this branch, and within it only the clean
        // and confirm buttons act.
        if ((viewId == null || viewId != R.id.tvStartTime) && (viewId == null || viewId != R.id.tvEndTime)) {
            if ((viewId == null || viewId != R.id.tvClean) && (viewId == null || viewId != R.id.tvSure)) {
                return;
            }

            // Clearing empties both dates and their displayed text, returns to query type 1 and
            // reloads from page 1.
            if (viewId == R.id.tvClean) {
                this.startDate = "";
                ((TextView) this.getCachedView(R.id.tvStartTime)).setText("");
                this.endDate = "";
                ((TextView) this.getCachedView(R.id.tvEndTime)).setText("");
                this.queryType = 1;
                this.tradeListAdapter.setMode(1);
                this.loadTradeList(2);
            } else if (R.id.tvSure == viewId && this.isDateRangeValid()) {
                this.queryType = 3;
                this.tradeListAdapter.setMode(3);
                this.loadTradeList(2);
            }
        } else {
            if (viewId == R.id.tvStartTime) {
                // Records which field the picker will fill; onTimeSelect reads it.
                this.pickTarget = 0;
                this.timePicker.show();
            } else {
                this.pickTarget = 1;
                this.timePicker.show();
            }
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription matches the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // getInt gives 0 when TYPE is absent, which selects the filtered layout.
            this.listType = arguments.getInt("TYPE");
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dpos_fragment_merchant_trade_list, container, false);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        // A TYPE of 0 keeps the date filter and queries with type 1. Any other TYPE hides the
        // filter and queries with type 2.
        if (this.listType == 0) {
            this.queryType = 1;
        } else {
            LinearLayout filterLayout = (LinearLayout)this.getCachedView(R.id.llFilter);
            filterLayout.setVisibility(View.GONE);
            this.queryType = 2;
        }
        ((TextView)this.getCachedView(R.id.tvStartTime)).setOnClickListener(this);
        ((TextView)this.getCachedView(R.id.tvEndTime)).setOnClickListener(this);
        ((TextView)this.getCachedView(R.id.tvClean)).setOnClickListener(this);
        ((TextView)this.getCachedView(R.id.tvSure)).setOnClickListener(this);
        // Must run before either date field can be tapped, because onClick calls show on
        // timePicker.
        this.initTimePicker();
        SmartRefreshLayout refreshLayout = ((SmartRefreshLayout)this.getCachedView(R.id.rfTrade));
        // Pull-to-refresh is off. Paging happens only through load-more, and reloads happen
        // through loadTradeList(2) from the buttons.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);
        // The adapter must exist before the first load, because the request callbacks use
        // getTradeListAdapter.
        this.setupRecyclerView();
        this.loadTradeList(2);
    }

    @Override
    public void onLoadMore( RefreshLayout refreshLayout) {
        MerchantTradeListAdapter adapter = this.tradeListAdapter;

        // Example: with totalCount 25 and a page size of 10, pages 1 to 3 fill the adapter with 25
        // rows, so the next pull marks no more data instead of requesting page 4.
        int size = adapter.getData().size();
        if (size >= this.totalCount) {
            refreshLayout.setNoMoreData(true);
        } else {
            ++this.pageIndex;
            this.loadTradeList(1);
        }
    }

    /**
     * Returns null while the fragment has no view. Otherwise it looks the id up once and serves
     * later calls from the cache.
     */
    public View getCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.getView();
            if (view == null) {
                return null;
            }
            view = view.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache makes a recreated view hierarchy get looked up afresh.
        this.clearViewCache();
    }

    @Subscribe(
        sticky = true,
        threadMode = ThreadMode.MAIN
    )
    public final void onMessageEvent(BuddydetailBean bean) {
    }

    /**
     * Does nothing if no view has been looked up yet.
     */
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

}

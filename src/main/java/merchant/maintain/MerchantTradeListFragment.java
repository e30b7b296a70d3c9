/*
 * Lists trades in a paged RecyclerView, fetched from queryTrade with a queryType and an optional
 * yyyyMMdd date range. The TYPE argument set by newInstance decides in onViewCreated whether the
 * date filter bar is shown (type 0, queryType 1) or hidden (queryType 2). The start and end fields
 * share one date picker, and onTimeSelect uses pickerTarget to decide which field gets the result.
 * Confirm validates the range and reloads with queryType 3; clear empties the range and reloads
 * with queryType 1. loadData(2) restarts from page one and replaces the list, while loadData(1)
 * appends the next page.
 */
package merchant.maintain;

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
import com.galbevo.spos.R;
import com.galbevo.spos.adapter.MerchantTradeListAdapter;
import com.galbevo.spos.entity.TradeListBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.base.ui.BaseFragment;
import app.base.ui.Presenter;
import app.config.util.DensityUtils;
import app.config.util.NetworkUtils;
import app.config.util.TimeUtils;
import app.config.util.ToastUtils;
import app.api.ApiHolder;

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

    /**
     * 1-based page sent with each request; reset to 1 by loadData(2), raised by onLoadMore and
     * lowered again when a next-page request fails.
     */
    private int pageIndex = 1;

    // 1 by default, 2 when the filter is hidden, 3 for the selected date range
    private int queryType = 1;

    /**
     * Row total from the last successful response; onLoadMore stops paging once the adapter holds
     * this many rows.
     */
    private int totalCount;

    /**
     * Both dates hold yyyyMMdd text set by onTimeSelect; they are sent only when both are
     * non-empty, and cleared by the clean button.
     */
    private String startDate = "";
    private String endDate = "";
    // 0 picks the start date, 1 the end date
    private int pickerTarget;

    /**
     * Read from the TYPE argument; 0 keeps the date filter visible and any other value hides it.
     */
    private int type;

    private MerchantTradeListAdapter mTradeListAdapter;

    /**
     * One picker serves both date fields; pickerTarget records which field opened it.
     */
    private TimePickerView mTimePicker;

    /**
     * Storing type in the arguments Bundle lets the value survive when the system recreates the
     * fragment, because onCreate reads it back from there.
     */
    public static MerchantTradeListFragment newInstance(int type) {
        MerchantTradeListFragment newInstance = new MerchantTradeListFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("TYPE", type);
        newInstance.setArguments(mBundle);
        return newInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; EventBus needs at least one @Subscribe
        // method on the class, which onMessageEvent supplies.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When the argument is missing, getInt returns 0 and the filter stays visible.
            type = bundle.getInt("TYPE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.spos_fragment_merchant_trade_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (type == 0) {
            queryType = 1;
        } else {
            ((LinearLayout) findViewCached(R.id.llFilter)).setVisibility(View.GONE);
            queryType = 2;
        }

        ((TextView) findViewCached(R.id.tvStartTime)).setOnClickListener(this);
        ((TextView) findViewCached(R.id.tvEndTime)).setOnClickListener(this);
        ((TextView) findViewCached(R.id.tvClean)).setOnClickListener(this);
        ((TextView) findViewCached(R.id.tvSure)).setOnClickListener(this);

        // The picker is built before any click listener can try to show it.
        initTimePicker();

        SmartRefreshLayout rfTrade = (SmartRefreshLayout) findViewCached(R.id.rfTrade);
        // Pull-to-refresh is off, so the list reloads only through the filter buttons or the first
        // load.
        rfTrade.setEnableRefresh(false);
        rfTrade.setOnLoadMoreListener(this);

        // This must come after queryType is chosen, because the adapter receives queryType when it
        // is constructed.
        initRecyclerView();

        // The first load uses mode 2, which resets paging and shows the loading dialog.
        loadData(2);
    }

    private void initTimePicker() {
        Calendar endCalendar = Calendar.getInstance();
        Calendar startCalendar = Calendar.getInstance();
        // The earliest selectable day is fixed here; the latest day, and the one shown first, is
        // the current day.
        startCalendar.set(2019, 0, 1);

        TimePickerBuilder builder = new TimePickerBuilder(getContext(), this);
        builder.setDate(endCalendar);
        builder.setRangDate(startCalendar, endCalendar);
        // Only year, month and day columns are shown.
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.setDividerColor(Color.parseColor("#efefef"));
        builder.setContentTextSize(16);
        builder.setLineSpacingMultiplier(2.5F);
        // Taps outside the picker do not close it, so only the layout's own buttons dismiss it.
        builder.setOutSideCancelable(false);
        builder.setLayoutRes(com.galbevo.commonbase.R.layout.custom_time_pick_view, v -> {
            TextView tvConfirm = v.findViewById(R.id.tv_finish);
            TextView tvCancel = v.findViewById(R.id.tv_cancel);

            tvConfirm.setOnClickListener(view -> {
                // returnData passes the selected date to onTimeSelect before the picker is
                // dismissed.
                mTimePicker.returnData();
                mTimePicker.dismiss();
            });
            tvCancel.setOnClickListener(view -> mTimePicker.dismiss());
        });
        // The click lambdas read mTimePicker only when a button is pressed, which is after this
        // assignment.
        mTimePicker = builder.build();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(BuddydetailBean bean) {
    }

    private void initRecyclerView() {
        // The adapter starts with the initial queryType; the filter buttons later update it
        // through setDateType.
        mTradeListAdapter = new MerchantTradeListAdapter(queryType);
        RecyclerView rvTradeList = (RecyclerView) findViewCached(R.id.rvTradeList);
        rvTradeList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTradeList.setAdapter(mTradeListAdapter);

        HorizontalDividerItemDecoration.Builder divider = new HorizontalDividerItemDecoration.Builder(requireContext());
        divider.size(DensityUtils.dp2px(0.5F));
        divider.colorResId(R.color.common_line);
        rvTradeList.addItemDecoration(divider.build());
    }

    // mode 2 reloads from the first page, mode 1 loads the next page
    private void loadData(final int mode) {
        // A full reload clears the no-more-data flag and returns to page 1, so a new filter starts
        // paging from the beginning.
        if (mode == 2) {
            ((SmartRefreshLayout) findViewCached(R.id.rfTrade)).setNoMoreData(false);
            pageIndex = 1;
            showLoading();
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        map.put("queryType", queryType);

        // The range is sent only when both ends are set; after clean, or before any selection, the
        // server gets no dates.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            map.put("startDate", startDate);
            map.put("endDate", endDate);
        }

        // The request runs on the io scheduler and the callbacks run on the main thread, because
        // they update the adapter and the refresh layout.
        ApiHolder.getService().queryTrade(RequestBodyUtils.getBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResponseInfo<PagingBean<TradeListBean>>>bindToLifecycle())
                .map(new ResponseMapper<PagingBean<TradeListBean>>())
                .subscribe(new ResponseObserver<ResponseInfo<PagingBean<TradeListBean>>>() {
                    @Override
                    public void onNext(ResponseInfo<PagingBean<TradeListBean>> t) {
                        // The footer is stopped and the loading dialog dismissed before the result
                        // is checked, so neither stays up after a failed result.
                        finishRefreshOrLoad(mode, true, (SmartRefreshLayout) findViewCached(R.id.rfTrade));
                        dismissLoading();
                        if (t.isSuccessResult()) {
                            List<TradeListBean> datas = t.getData().getDatas();
                            totalCount = t.getData().getTotalCount();
                            // The no-data view is attached on each success, so an empty result
                            // shows it.
                            mTradeListAdapter.setEmptyView(View.inflate(getContext(), R.layout.common_no_data, null));
                            // Load-more appends the page, while a full reload replaces the list.
                            if (mode == 1) {
                                mTradeListAdapter.addData(datas);
                            } else if (mode == 2) {
                                mTradeListAdapter.setNewData(datas);
                            }
                        } else if (mode == 1) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        dismissLoading();
                        finishRefreshOrLoad(mode, false, (SmartRefreshLayout) findViewCached(R.id.rfTrade));
                        if (mode == 1) {
                            pageIndex--;
                        }
                        // The no-network view is shown only when the device is offline; other
                        // errors keep the current empty view.
                        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                            mTradeListAdapter.setEmptyView(View.inflate(getContext(), R.layout.common_no_net, null));
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With totalCount 25 and pages of 10, the third load-more requests page 3; once 25 rows
        // are held, the next one only sets no-more-data.
        if (mTradeListAdapter.getData().size() >= totalCount) {
            refreshLayout.setNoMoreData(true);
        } else {
            pageIndex++;
            loadData(1);
        }
    }

    /**
     * Checks three conditions in order (start date missing, end date missing, end before start);
     * on the first that fails it shows a toast and returns false.
     */
    private boolean validateDateRange() {
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.show("请填写开始时间");
            return false;
        }

        if (TextUtils.isEmpty(endDate)) {
            ToastUtils.show("请填写结束时间");
            return false;
        }

        // String order matches date order here because both values are fixed-width yyyyMMdd; equal
        // dates pass.
        if (endDate.compareTo(startDate) < 0) {
            ToastUtils.show("开始时间不应该大于结束时间");
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        // The id stays null for a null view; the nested checks then send start, end, clean and
        // sure clicks to their branches and ignore anything else.
        Integer id = null;
        if (v != null) {
            id = v.getId();
        }
        if (id == null || id != R.id.tvStartTime) {
            if (id == null || id != R.id.tvEndTime) {
                if (id == null || id != R.id.tvClean) {
                    if (id != null && id == R.id.tvSure) {
                        if (validateDateRange()) {
                            // Confirm switches to the date-range query, tells the adapter, and
                            // reloads from page 1.
                            queryType = 3;
                            mTradeListAdapter.setDateType(3);
                            loadData(2);
                        }
                    }
                } else {
                    // Clean empties both stored dates and their labels, so loadData leaves the
                    // range out, then reloads with queryType 1.
                    startDate = "";
                    ((TextView) findViewCached(R.id.tvStartTime)).setText("");
                    endDate = "";
                    ((TextView) findViewCached(R.id.tvEndTime)).setText("");

                    queryType = 1;
                    mTradeListAdapter.setDateType(1);
                    loadData(2);
                }
            } else {
                // The end field sets pickerTarget to 1 so onTimeSelect fills endDate.
                pickerTarget = 1;
                mTimePicker.show();
            }
        } else {
            // The start field sets pickerTarget to 0 so onTimeSelect fills startDate.
            pickerTarget = 0;
            mTimePicker.show();
        }
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        if (pickerTarget == 0) {
            // The compact yyyyMMdd form is kept for requests and comparison, while the label shows
            // yyyy-MM-dd.
            startDate = TimeUtils.getTime(date, "yyyyMMdd");
            ((TextView) findViewCached(R.id.tvStartTime)).setText(TimeUtils.getTime(date, "yyyy-MM-dd"));
        } else {
            endDate = TimeUtils.getTime(date, "yyyyMMdd");
            ((TextView) findViewCached(R.id.tvEndTime)).setText(TimeUtils.getTime(date, "yyyy-MM-dd"));
        }
    }

    /**
     * Maps a resource id to a view found under the fragment's root, so repeated lookups skip
     * findViewById.
     */
    private HashMap viewCache;

    /**
     * Returns null while the fragment has no view; a lookup that finds nothing is stored as null
     * and tried again on the next call.
     */
    public View findViewCached(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(resId));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(resId);
            viewCache.put(Integer.valueOf(resId), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache when the view is destroyed stops a recreated view from getting
        // widgets from the old one.
        clearViewCache();
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}

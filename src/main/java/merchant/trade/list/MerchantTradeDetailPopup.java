/*
 * Shows one merchant's trade records for a chosen day or month in a popup list that loads ten rows
 * per page. showForDate stores the activity, date and mode and runs the first load. Scrolling to
 * the bottom triggers onLoadMore, which either requests the next page or marks the list finished
 * once the adapter holds totalCount rows. loadData builds the request map and posts it through
 * MposServiceProvider. On the main thread it ends the refresh or load-more indicator, then
 * replaces or appends the adapter data. The public static accessors let the anonymous response
 * observer reach the popup's private fields.
 */
package merchant.trade.list;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.base.ui.BaseActivity;
import app.config.util.DensityUtils;
import app.config.util.NetworkUtils;
import app.config.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.mpos.adapter.MerchantTradeDetailAdapter;
import com.galbevo.mpos.entity.MerchantTradeDetail;
import com.galbevo.mpos.ui.merchant.MyMerchantActivity;
import com.galbevo.pos.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

import mpos.api.MposServiceProvider;

import razerdp.basepopup.BasePopupWindow;

public final class MerchantTradeDetailPopup extends BasePopupWindow implements OnLoadMoreListener {
    private RecyclerView rvList;
    private MerchantTradeDetailAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set by showForDate and null before that, so every loading-dialog call checks it first.
     */
    private MyMerchantActivity activity;

    /**
     * Starts at 1, is incremented in onLoadMore and stepped back when that load fails.
     */
    private int pageIndex = 1;
    /**
     * Total record count from the last successful response; onLoadMore compares the adapter size
     * against it to decide whether more pages exist.
     */
    private int totalCount;

    /**
     * Either a full day, used as-is for both query bounds, or a month prefix to which "01" is
     * appended, depending on dateMode.
     */
    private String tradeDate = "";
    private int dateMode = 1;

    public MerchantTradeDetailPopup(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Touching outside the popup closes it.
        this.setAllowDismissWhenTouchOutside(true);
        this.initViews();
    }

    /**
     * loadType 0 is a first load: it shows the activity's loading dialog, ends with finishRefresh
     * and replaces the list. Any other value is a load-more: it ends with finishLoadMore, appends
     * rows and, if the request fails, steps pageIndex back so the same page is requested next
     * time.
     */
    public final void loadData(int loadType) {
        if (loadType == 0) {
            BaseActivity baseActivity = this.activity;
            if (baseActivity != null) {
                baseActivity.showLoading();
            }
        }

        HashMap map = new HashMap<>();
        // pageIndex is sent as it stands, so onLoadMore increments it before calling here.
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        // mode 1 queries a single day, otherwise the whole month starting at its first day
        if (dateMode == 1) {
            map.put("startDate", this.tradeDate);
            map.put("endDate", this.tradeDate);
        } else {
            // For a month, the start is its first day, and TimeUtils supplies the last day of that
            // same month as the end.
            map.put("startDate", this.tradeDate + "01");
            String endDate = TimeUtils.getEndDateOfMonth(this.tradeDate + "01");
            Intrinsics.checkExpressionValueIsNotNull(endDate, "TimeUitl.getEndDateOfMonth(mTradeDate + \"01\")");
            map.put("endDate", endDate);
        }

        // The request runs on the IO scheduler; ResponseMapper comes after observeOn, so the
        // mapping and both callbacks run on the main thread where the views are touched.
        MposServiceProvider.getService().fetchMerchantTradeVolume(RequestBodyUtils.toRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
                    @Override
                    public void onNext(ResponseInfo<PagingBean<MerchantTradeDetail>> response) {
                        Intrinsics.checkParameterIsNotNull(response, "t");
                        // Any delivered response finishes the indicator as successful, whatever
                        // its result code; only onError reports failure to the refresh layout.
                        finishLoad(MerchantTradeDetailPopup.this, loadType, true, getRefreshLayout(MerchantTradeDetailPopup.this));
                        if (response.isSuccessResult()) {
                            List<MerchantTradeDetail> datas = response.getData().getDatas();
                            setTotalCount(MerchantTradeDetailPopup.this, response.getData().getTotalCount());
                            if (loadType == 0) {
                                BaseActivity baseActivity = getActivity(MerchantTradeDetailPopup.this);
                                if (baseActivity != null) {
                                    baseActivity.dismissLoading();
                                }

                                // A first load replaces all rows and sets the no-data view, which
                                // the adapter shows when the new list is empty.
                                getAdapter(MerchantTradeDetailPopup.this).setNewData(datas);
                                getAdapter(MerchantTradeDetailPopup.this).setEmptyView(View.inflate(MerchantTradeDetailPopup.this.getContext(), R.layout.common_no_data, null));
                            } else {
                                // A load-more appends its page after the rows already shown.
                                getAdapter(MerchantTradeDetailPopup.this).addData(datas);
                            }
                        } else if (loadType == 0) {
                            // An unsuccessful first load only hides the loading dialog and keeps
                            // the current rows.
                            BaseActivity baseActivity = getActivity(MerchantTradeDetailPopup.this);
                            if (baseActivity != null) {
                                baseActivity.dismissLoading();
                            }
                        } else {
                            // An unsuccessful load-more undoes its page increment.
                            --MerchantTradeDetailPopup.this.pageIndex;
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Intrinsics.checkParameterIsNotNull(e, "e");
                        // Errors finish the indicator in its failed state.
                        finishLoad(MerchantTradeDetailPopup.this, loadType, false, getRefreshLayout(MerchantTradeDetailPopup.this));
                        if (loadType == 0) {
                            BaseActivity baseActivity = getActivity(MerchantTradeDetailPopup.this);
                            if (baseActivity != null) {
                                baseActivity.dismissLoading();
                            }
                        } else {
                            --MerchantTradeDetailPopup.this.pageIndex;
                        }
                        // Without a connection, the empty view becomes the no-network layout,
                        // which shows when the list has no rows.
                        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                            getAdapter(MerchantTradeDetailPopup.this).setEmptyView(View.inflate(MerchantTradeDetailPopup.this.getContext(), R.layout.common_no_net, null));
                        }

                    }
                });
    }

    /**
     * Ends whichever indicator matches the load type; a false success flag makes the layout show
     * its failed state.
     */
    private void finishRefreshOrLoadMore(int loadType, boolean success, RefreshLayout refreshLayout) {
        if (loadType == 0) {
            refreshLayout.finishRefresh(success);
        } else {
            refreshLayout.finishLoadMore(success);
        }

    }

    /**
     * Wires the vertical list to its adapter and adds a divider inset 15 dp on the left and 0 on
     * the right. It then disables pull-to-refresh, so load-more, handled by this popup, is the
     * only gesture.
     */
    private void initViews() {
        View view = this.findViewById(R.id.merchantList);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.merchantList)");
        this.rvList = (RecyclerView)view;
        view = this.findViewById(R.id.refreshLayout);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.refreshLayout)");
        this.refreshLayout = (SmartRefreshLayout)view;
        this.adapter = new MerchantTradeDetailAdapter();
        // The fields were just assigned from non-null lookups, so these guards pass here; each
        // would throw UninitializedPropertyAccessException on a null field.
        RecyclerView list = this.rvList;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvList");
            throw null;
        }

        list.setLayoutManager(new LinearLayoutManager(this.getContext()));
        list = this.rvList;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvList");
            throw null;
        }

        MerchantTradeDetailAdapter listAdapter = this.adapter;
        if (listAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMerchantTradeDetailAdapter");
            throw null;
        }

        list.setAdapter(listAdapter);
        list = this.rvList;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvList");
            throw null;
        }

        HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(this.getContext());
        dividerBuilder.margin(DensityUtils.dp2px(15.0F), 0);
        dividerBuilder.color(ContextCompat.getColor(this.getContext(), R.color.common_line));
        list.addItemDecoration(dividerBuilder.build());
        SmartRefreshLayout layout = this.refreshLayout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
            throw null;
        }

        layout.setEnableRefresh(false);
        layout = this.refreshLayout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
            throw null;
        }

        layout.setOnLoadMoreListener(this);
    }

    /**
     * Each call replaces the activity, date and mode, then starts a first load with the loading
     * dialog.
     */
    public final void showForDate(MyMerchantActivity activity, String date, int dateMode) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(date, "date");
        this.activity = activity;
        this.tradeDate = date;
        this.dateMode = dateMode;
        this.loadData(0);
    }

    /**
     * Supplies the popup layout, which must contain the merchantList and refreshLayout views that
     * initViews looks up.
     */
    @Override
    public View onCreateContentView() {
        View view = this.createPopupById(R.layout.pos_popup_merchant);
        Intrinsics.checkExpressionValueIsNotNull(view, "createPopupById(R.layout.pos_popup_merchant)");
        return view;
    }

    /**
     * Example: with totalCount 23, the first load shows 10 rows. The next two pulls load pages 2
     * and 3 and bring the adapter to 23 rows. The pull after that finds 23 >= 23 and sets no more
     * data without a request.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Intrinsics.checkParameterIsNotNull(refreshLayout, "refreshLayout");
        ++this.pageIndex;
        BaseQuickAdapter currentAdapter = this.adapter;
        if (currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMerchantTradeDetailAdapter");
            throw null;
        }

        // The >= comparison also covers a reported total of zero, or a total smaller than the
        // number of rows already shown.
        if (currentAdapter.getData().size() >= this.totalCount) {
            refreshLayout.setNoMoreData(true);
        } else {
            this.loadData(1);
        }
    }

    /**
     * Returns null until showForDate has run.
     */
    public static final MyMerchantActivity getActivity(MerchantTradeDetailPopup popup) {
        return popup.activity;
    }

    /**
     * Used by the response observer; it throws UninitializedPropertyAccessException if initViews
     * has not set the adapter.
     */
    public static final MerchantTradeDetailAdapter getAdapter(MerchantTradeDetailPopup popup) {
        MerchantTradeDetailAdapter currentAdapter = popup.adapter;
        if (currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMerchantTradeDetailAdapter");
            throw null;
        }

        return currentAdapter;
    }

    /**
     * Used by the response observer; it throws UninitializedPropertyAccessException if initViews
     * has not set the refresh layout.
     */
    public static final SmartRefreshLayout getRefreshLayout(MerchantTradeDetailPopup popup) {
        SmartRefreshLayout layout = popup.refreshLayout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
            throw null;
        }

        return layout;
    }

    /**
     * Lets the anonymous observer call the private finishRefreshOrLoadMore.
     */
    public static final void finishLoad(MerchantTradeDetailPopup popup, int loadType, boolean success, RefreshLayout refreshLayout) {
        popup.finishRefreshOrLoadMore(loadType, success, refreshLayout);
    }

    /**
     * Written only from successful responses; onLoadMore reads it.
     */
    public static final void setTotalCount(MerchantTradeDetailPopup popup, int count) {
        popup.totalCount = count;
    }
}

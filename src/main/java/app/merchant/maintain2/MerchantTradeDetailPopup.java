/*
 * Popup that lists a merchant's trade details for one day or one month, fetched page by page from
 * the trade API. bindData supplies the host activity and date and loads the first page. After
 * that, only the load-more gesture of the refresh layout asks for more pages, and each one is
 * appended to the list. pageIndex, totalCount and the adapter's item count are shared by the
 * request callbacks and onLoadMore to decide which page to fetch and when to stop. A refreshType
 * of 0 marks the first load, which shows the activity's loading dialog and replaces the list; any
 * other value marks an appended page.
 */
package app.merchant.maintain2;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ui.BaseActivity;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.config.util.DensityUtils;
import app.config.util.NetworkUtils;
import app.config.util.TimeUtils;
import app.trade.api.TradeApiProvider;

import androidx.core.content.ContextCompat;

import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.dpos.adapter.MerchantTradeDetailAdapter;
import com.galbevo.dpos.entity.MerchantTradeDetail;
import com.galbevo.dpos.ui.merchant.MyMerchantActivity;
import com.galbevo.pos.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.jvm.internal.Intrinsics;

import razerdp.basepopup.BasePopupWindow;

import java.util.HashMap;
import java.util.List;

public final class MerchantTradeDetailPopup extends BasePopupWindow implements OnLoadMoreListener{

    public MyMerchantActivity activity;
    public RecyclerView recyclerView;

    public SmartRefreshLayout refreshLayout;
    public MerchantTradeDetailAdapter merchantAdapter;

    /**
     * One-based page number sent to the server. onLoadMore raises it before each request, and a
     * failed appended load lowers it again.
     */
    public int pageIndex = 1;
    /**
     * Total item count from the last successful response. onLoadMore compares it with the
     * adapter's size to stop paging.
     */
    public int totalCount;
    public String tradeDate=""; //查询日期
    public int dateType = 1; // 0-月，1-自然日

    /**
     * Must be called before the list shows anything. It records the activity, date and date mode,
     * then loads the current page as a first load.
     */
    public final void bindData(MyMerchantActivity activity,String date, int type) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(date, "date");
        this.activity = activity;
        tradeDate = date;
        dateType = type;
        loadMerchantTradeDetails(0);
    }

    /**
     * initViews runs after super so that it can find the views in the layout inflated by
     * onCreateContentView.
     */
    public MerchantTradeDetailPopup(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        setAllowDismissWhenTouchOutside(true);
        initViews();
    }

    /**
     * Gives the list a new adapter with a vertical layout and a divider inset 15 dp on the left,
     * then sets up the refresh layout for load-more only.
     */
    public final void initViews() {
        View listView = findViewById(R.id.merchantList);
        Intrinsics.checkExpressionValueIsNotNull(listView, "findViewById(R.id.merchantList)");
        recyclerView = (RecyclerView) listView;
        View refreshView = findViewById(R.id.refreshLayout);
        Intrinsics.checkExpressionValueIsNotNull(refreshView, "findViewById(R.id.refreshLayout)");
        refreshLayout = (SmartRefreshLayout) refreshView;
        merchantAdapter = new MerchantTradeDetailAdapter();
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvList");
            throw null;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(merchantAdapter);
        HorizontalDividerItemDecoration.Builder dBuilder = new HorizontalDividerItemDecoration.Builder(getContext());
        dBuilder.margin(DensityUtils.dp2px(15f), 0);
        dBuilder.color(ContextCompat.getColor(getContext(), R.color.common_line));
        recyclerView.addItemDecoration(dBuilder.build());
        SmartRefreshLayout smartRefreshLayout =  refreshLayout;
        if(smartRefreshLayout ==null){
            Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
            throw null;
        }
        // Pull-to-refresh is off, so after bindData's first load only onLoadMore requests pages.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public View onCreateContentView() {
        View contentView = createPopupById(R.layout.pos_popup_merchant);
        Intrinsics.checkExpressionValueIsNotNull(contentView, "createPopupById(R.layout.pos_popup_merchant)");
        return contentView;
    }

    /**
     * Requests page pageIndex at ten items per page for tradeDate's day or month. refreshType 0
     * wraps the call in the activity's loading dialog and replaces the list; any other value
     * appends the page and, on failure, undoes the increment made by onLoadMore.
     */
    public final void loadMerchantTradeDetails(final int refreshType) {
        if (refreshType == 0) {
            BaseActivity baseActivity = activity;
            if (baseActivity != null) {
                baseActivity.showLoading();
            }
        }
        HashMap<Object, Object> baseMap = new HashMap();
        baseMap.put("pageIndex", pageIndex);
        baseMap.put("pageSize", 10);
        // Day mode sends tradeDate as both ends of the range. Month mode treats tradeDate as a
        // month prefix: appending 01 gives the first day, and TimeUtils derives the month's last
        // day from that for endDate.
        if (dateType == 1) {
            baseMap.put("startDate", tradeDate);
            baseMap.put("endDate", tradeDate);
        } else {
            baseMap.put("startDate", tradeDate + "01");
            String endOfDate = TimeUtils.getEndDateOfMonth(tradeDate + "01");//获取结束日期
            Intrinsics.checkExpressionValueIsNotNull(endOfDate, "TimeUitl.getEndDateOfMonth(mTradeDate+\"01\")");
            baseMap.put("endDate", endOfDate);
        }

        // The request runs on the IO scheduler and the callbacks run on the main thread, so the
        // adapter and views are only changed from the UI thread.
        TradeApiProvider.getApi().getMerchantTradeVolume(RequestBodyUtils.toRequestBody(baseMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).map(new ResponseMapper<PagingBean<MerchantTradeDetail>>()).subscribe(
                new ResponseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
                    @Override
                    public void onError(Throwable th) {
                        Intrinsics.checkParameterIsNotNull(th, "e");
                        finishRefreshState(refreshType, false, MerchantTradeDetailPopup.this.refreshLayout);
                        if (refreshType == 0) {
                            BaseActivity activity = MerchantTradeDetailPopup.this.activity;
                            if (activity != null) {
                                activity.dismissLoading();
                            }
                        } else {
                            MerchantTradeDetailPopup.this.pageIndex--;
                        }
                        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                            merchantAdapter.setEmptyView(View.inflate(getContext(), R.layout.common_no_net, null));
                        }
                    }

                    @Override
                    public void onNext(ResponseInfo<PagingBean<MerchantTradeDetail>> responseInfo) {
                        Intrinsics.checkParameterIsNotNull(responseInfo, "t");
                        finishRefreshState(refreshType, true, MerchantTradeDetailPopup.this.refreshLayout);
                        if (responseInfo.isSuccessResult()) {
                            List<MerchantTradeDetail> datas = responseInfo.getData().getDatas();
                            totalCount = responseInfo.getData().getTotalCount();
                            if (refreshType == 0) {
                                BaseActivity activity = MerchantTradeDetailPopup.this.activity;
                                if (activity != null) {
                                    activity.dismissLoading();
                                }
                                merchantAdapter.setNewData(datas);
                                merchantAdapter.setEmptyView(View.inflate(getContext(), R.layout.common_no_data, null));
                                return;
                            }
                            merchantAdapter.addData(datas);
                        } else if (refreshType == 0) {
                            BaseActivity activity = MerchantTradeDetailPopup.this.activity;
                            if (activity != null) {
                                activity.dismissLoading();
                            }
                        } else {
                            MerchantTradeDetailPopup.this.pageIndex--;
                        }
                    }
                });

    }

    /**
     * Ends whichever indicator the request started: refresh for refreshType 0, load-more for any
     * other value.
     */
    public final void finishRefreshState(int refreshType,boolean success,RefreshLayout refreshLayout){
        if (refreshType == 0) {
            refreshLayout.finishRefresh(success);
        } else {
            refreshLayout.finishLoadMore(success);
        }
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Intrinsics.checkParameterIsNotNull(refreshLayout, "refreshLayout");
        pageIndex++;
        if (merchantAdapter.getData().size() >= totalCount) {
            refreshLayout.setNoMoreData(true);
        } else {
           loadMerchantTradeDetails(1);
        }
    }

}

/*
 * Shows a popup that lists merchant trade records for one day or one month, fetched page by page
 * from queryMerchantTrade. show stores the owning activity, the date and dateType, then loads the
 * first page. The load-more listener on the refresh layout appends further pages to the same
 * adapter until the adapter holds totalCount rows. pageIndex, totalCount, tradeDate and dateType
 * are shared by show, onLoadMore and the response callbacks, so show has to run before any
 * load-more for the request dates to be set.
 */
package merchant.maintain;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.pos.R;
import com.galbevo.spos.adapter.MerchantTradeDetailAdapter;
import com.galbevo.spos.entity.MerchantTradeDetail;
import com.galbevo.spos.ui.merchant.MyMerchantActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.config.util.DensityUtils;
import app.config.util.NetworkUtils;
import app.config.util.TimeUtils;
import app.api.ApiHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import razerdp.basepopup.BasePopupWindow;

import java.util.HashMap;
import java.util.List;

public final class MerchantTradeDetailPopup extends BasePopupWindow implements OnLoadMoreListener {

    private RecyclerView rvList;
    private SmartRefreshLayout refreshLayout;
    private MerchantTradeDetailAdapter mMerchantTradeDetailAdapter;

    /**
     * Set by show and null until then, which is why every loading-dialog call checks it first.
     */
    private MyMerchantActivity activity;

    /**
     * 1-based page number sent with each request; onLoadMore raises it, and a failed next-page
     * request lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Row total from the last successful response, and 0 until the first one arrives; onLoadMore
     * compares the adapter size against it.
     */
    private int totalCount;
    /**
     * With dateType 1 this is sent as-is for both ends of the range; otherwise "01" is appended to
     * form the first day.
     */
    private String tradeDate = "";

    // 1 queries a single day, any other value the whole month of tradeDate
    private int dateType = 1;

    public MerchantTradeDetailPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        // initView runs in the constructor, so the views and adapter exist before show can start a
        // request.
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pos_popup_merchant);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is raised before the size check, so loadData(1) sends the next page
        // number; a failed request steps it back.
        pageIndex++;
        // Once the adapter holds totalCount rows (for example 30 of 30 after three pages of 10),
        // the footer switches to no-more-data and no request is made.
        if (mMerchantTradeDetailAdapter.getData().size() >= totalCount) {
            refreshLayout.setNoMoreData(true);
        } else {
            loadData(1);
        }
    }

    private void initView() {
        rvList = findViewById(R.id.merchantList);
        refreshLayout = findViewById(R.id.refreshLayout);
        mMerchantTradeDetailAdapter = new MerchantTradeDetailAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mMerchantTradeDetailAdapter);
        // The divider is inset 15dp on the left only and uses the common_line colour.
        HorizontalDividerItemDecoration.Builder divider = new HorizontalDividerItemDecoration.Builder(getContext());
        divider.margin(DensityUtils.dp2px(15.0F), 0);
        divider.color(ContextCompat.getColor(getContext(), R.color.common_line));
        rvList.addItemDecoration(divider.build());
        // Pull-to-refresh is disabled, so after the first load new rows arrive only through
        // load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.autoRefresh();
        refreshLayout.setOnLoadMoreListener(this);
    }

    public final void show(MyMerchantActivity activity, String tradeDate, int dateType) {
        this.activity = activity;
        this.tradeDate = tradeDate;
        this.dateType = dateType;
        // Mode 0 shows the activity's loading dialog and replaces the adapter contents with the
        // result.
        loadData(0);
    }

    // mode 0 loads the first page, any other value the next page
    private void loadData(final int mode) {
        // Only the first load uses the activity's loading dialog; next pages rely on the load-more
        // footer.
        if (mode == 0) {
            if (activity != null) {
                activity.showLoading();
            }
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);

        // Day mode sends the same date as start and end; month mode sends the first day and the
        // value TimeUtils.getEndDateOfMonth returns for it.
        if (dateType == 1) {
            map.put("startDate", tradeDate);
            map.put("endDate", tradeDate);
        } else {
            map.put("startDate", tradeDate + "01");
            map.put("endDate", TimeUtils.getEndDateOfMonth(tradeDate + "01"));
        }

        // The request runs on the io scheduler and the callbacks run on the main thread, because
        // they update the adapter and the refresh layout.
        ApiHolder.getService().queryMerchantTrade(RequestBodyUtils.getBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
                    @Override
                    public void onNext(ResponseInfo<PagingBean<MerchantTradeDetail>> t) {
                        // The spinner or footer is stopped whatever the result, so the UI never
                        // stays in a loading state.
                        finishRefresh(mode, true, refreshLayout);
                        if (mode == 0 && activity != null) {
                            activity.dismissLoading();
                        }
                        // totalCount is updated only on success; the first page replaces the list
                        // and attaches the no-data view, and later pages are appended.
                        if (t.isSuccessResult()) {
                            List<MerchantTradeDetail> datas = t.getData().getDatas();
                            totalCount = t.getData().getTotalCount();
                            if (mode == 0) {
                                mMerchantTradeDetailAdapter.setNewData(datas);
                                mMerchantTradeDetailAdapter.setEmptyView(View.inflate(MerchantTradeDetailPopup.this.getContext(), R.layout.common_no_data, null));
                            } else {
                                mMerchantTradeDetailAdapter.addData(datas);
                            }
                        } else if (mode != 0) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        finishRefresh(mode, false, refreshLayout);
                        if (mode == 0 && activity != null) {
                            activity.dismissLoading();
                        }
                        if (mode != 0) {
                            pageIndex--;
                        }
                        // The no-network view replaces the empty view only when the device is
                        // offline; other errors leave it unchanged.
                        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                            mMerchantTradeDetailAdapter.setEmptyView(View.inflate(MerchantTradeDetailPopup.this.getContext(), R.layout.common_no_net, null));
                        }
                    }
                });
    }

    /**
     * Mode 0 ends the refresh animation and any other mode ends the load-more footer, passing on
     * whether the request succeeded.
     */
    private void finishRefresh(int mode, boolean success, RefreshLayout refreshLayout) {
        if (mode == 0) {
            refreshLayout.finishRefresh(success);
        } else {
            refreshLayout.finishLoadMore(success);
        }
    }
}

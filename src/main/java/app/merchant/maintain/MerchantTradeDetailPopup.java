/*
 * Shows a popup list of merchant trade details for one day or one whole month, fetched from the
 * server 10 rows per page. show() stores the calling activity, the date and the date type, then
 * loads the first page in mode 0, which replaces the list and drives the activity's loading
 * indicator. Scrolling to the bottom triggers onLoadMore, which advances pageIndex and loads in
 * mode 1 to append, until the adapter holds totalCount rows. pageIndex, totalCount, mTradeDate and
 * mDateType are shared state read by loadData and onLoadMore and set by show.
 */
package app.merchant.maintain;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.bpos.R;
import com.galbevo.bpos.adapter.MerchantTradeDetailAdapter;
import com.galbevo.bpos.entity.MerchantTradeDetail;
import com.galbevo.bpos.ui.merchant.MyMerchantActivity;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.bpos.api.ApiClient;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.config.util.DensityUtils;
import app.config.util.NetworkUtils;
import app.config.util.TimeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public final class MerchantTradeDetailPopup extends BasePopupWindow implements OnLoadMoreListener {

    private RecyclerView rvList;
    private SmartRefreshLayout refreshLayout;
    private MyMerchantActivity activity;
    private MerchantTradeDetailAdapter adapter;
    /**
     * 1-based page number sent in the request; a failed append rolls it back so the next load-more
     * asks for the same page again.
     */
    private int pageIndex = 1;
    private int totalCount = 0;
    /**
     * Used as-is for both ends when mDateType is 1; otherwise "01" is appended to it to form the
     * first day of the month.
     */
    private String mTradeDate = "";
    /**
     * 1 selects a single-day range; any other value selects a whole-month range.
     */
    private int mDateType = 1;

    public MerchantTradeDetailPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        initView();
    }

    /**
     * Mode 0 is the first-page load that shows the activity's loading indicator and replaces the
     * list; any other mode is a load-more that appends.
     */
    private void loadData(final int mode) {
        if (mode == 0) {
            if (activity != null) {
                activity.showLoading();
            }
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        if (mDateType == 1) {
            map.put("startDate", mTradeDate);
            map.put("endDate", mTradeDate);
        } else {
            // For a month, the start is mTradeDate plus "01" and the end is whatever TimeUtils
            // derives as the month's last day from that start.
            map.put("startDate", mTradeDate + "01");
            String endOfMonth = TimeUtils.getEndDateOfMonth(mTradeDate + "01");
            map.put("endDate", endOfMonth);
        }
        // The request runs on the IO scheduler and results arrive on the main thread, so the
        // adapter and refresh layout can be touched in the callbacks.
        ApiClient.getService().queryMerchantTradeDetail(RequestBodyUtils.createRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<PagingBean<MerchantTradeDetail>>>() {
                    @Override
                    public void onNext(ResponseInfo<PagingBean<MerchantTradeDetail>> t) {
                        // Stops the refresh or load-more animation first, whatever the result.
                        finishLoading(mode, true, refreshLayout);
                        if (mode == 0) {
                            if (activity != null) {
                                activity.dismissLoading();
                            }
                        } else if (!t.isSuccessResult()) {
                            // Only an append rolls back pageIndex on a failed result; a first-page
                            // failure leaves it as is.
                            pageIndex -= 1;
                        }
                        if (t.isSuccessResult()) {
                            List<MerchantTradeDetail> result = t.getData().getDatas();
                            // Kept for onLoadMore to decide when every row has been fetched.
                            totalCount = t.getData().getTotalCount();
                            // Mode 0 replaces the list. Other modes append.
                            if (mode == 0) {
                                adapter.setNewData(result);
                                adapter.setEmptyView(View.inflate(MerchantTradeDetailPopup.this.getContext(), R.layout.common_no_data, null));
                            } else {
                                adapter.addData(result);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishLoading(mode, false, refreshLayout);
                        if (mode == 0) {
                            if (activity != null) {
                                activity.dismissLoading();
                            }
                        } else {
                            pageIndex -= 1;
                        }
                        // The no-network view replaces the empty view only when the device is
                        // offline; other errors keep the current one.
                        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                            adapter.setEmptyView(View.inflate(MerchantTradeDetailPopup.this.getContext(), R.layout.common_no_net, null));
                        }
                    }
                });
    }


    /**
     * Mode 0 ends the refresh state and every other mode ends the load-more state, passing the
     * success flag through.
     */
    private void finishLoading(int mode, boolean success, RefreshLayout refreshLayout) {
        if (mode == 0) {
            refreshLayout.finishRefresh(success);
        } else
            refreshLayout.finishLoadMore(success);
    }

    private void initView() {
        rvList = findViewById(com.galbevo.pos.R.id.merchantList);
        refreshLayout = findViewById(com.galbevo.pos.R.id.refreshLayout);
        adapter = new MerchantTradeDetailAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(adapter);
        HorizontalDividerItemDecoration.Builder divider = new HorizontalDividerItemDecoration.Builder(getContext());
        divider.margin(DensityUtils.dp2px(15f), 0);
        divider.color(ContextCompat.getColor(getContext(), R.color.common_line));
        rvList.addItemDecoration(divider.build());
        // Pull-to-refresh is off, so load-more is the only gesture that triggers further requests.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);
    }

    public final void show(MyMerchantActivity activity, String date, int type) {
        this.activity = activity;
        mTradeDate = date;
        mDateType = type;
        loadData(0);
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(com.galbevo.pos.R.layout.pos_popup_merchant);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the check. Example: with totalCount 25 and 20 rows loaded,
        // 20 < 25, so page 3 is requested; at 25 rows the no-more-data flag is set instead.
        pageIndex += 1;
        if (adapter.getData().size() >= totalCount) {
            refreshLayout.setNoMoreData(true);
        } else {
            loadData(1);
        }
    }
}

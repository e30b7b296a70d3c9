/*
 * Shows the reach reward detail rows for one product type on one day, with pull-to-refresh and
 * load-more paging. onCreate sets the layout and calls initViews. initViews reads the intent
 * extras, shows the date, wires the list and refresh layout, and calls autoRefresh. Refresh resets
 * pageIndex to 1 and calls loadData(0). Load-more either stops, when the adapter holds totalCount
 * rows, or advances pageIndex and calls loadData(1). The observer in loadData closes the
 * indicator, replaces or appends rows, and steps pageIndex back when a load-more page fails.
 */
package com.galbevo.pos.ui.reward;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.pos.R$color;
import com.galbevo.pos.R$id;
import com.galbevo.pos.R$layout;
import com.galbevo.pos.adapter.ReachRewardDetailListAdapter;
import com.galbevo.pos.entity.ReachRewardDetailBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.util.DensityUtils;
import app.config.util.TimeUtils;
import app.network.client.ApiHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

public final class ReachRewardDetailActivity extends BaseActivity<Presenter> implements OnRefreshListener, OnLoadMoreListener {
    
    /**
     * Boxed, but always filled from getIntExtra with a default of 0, so it is never null once
     * initViews has run.
     */
    public Integer productType;
    
    public String activateDate;
    
    /**
     * Total row count reported by the server. It is updated only by a successful refresh, and
     * onLoadMore compares it to the rows already held.
     */
    public int totalCount;
    
    /**
     * One-based page number for the next request. Load-more raises it before sending, and failure
     * paths lower it back.
     */
    public int pageIndex = 1;
    
    public ReachRewardDetailListAdapter adapter;
    
    public HashMap _$_findViewCache;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R$layout.pos_activity_reach_reward_detail);
        this.setNavigationBar(true, "达标奖励明细");
        this.setStatusBar(R$color.white, true);
        this.initViews();
    }
    
    public final void initViews() {
        // The extras are read here, before autoRefresh, so the first loadData already sends them.
        this.productType = this.getIntent().getIntExtra("productType", 0);
        this.activateDate = this.getIntent().getStringExtra("activateDate");
        TextView tvTime = (TextView) this.getCachedView(R$id.tvTime);
        // activateDate is expected as yyyyMMdd and is shown as year, month and day with Chinese
        // unit characters.
        tvTime.setText(TimeUtils.formatDate(this.activateDate, "yyyyMMdd", "yyyy年MM月dd日"));
        RecyclerView rvList = (RecyclerView) this.getCachedView(R$id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(this);
        // The divider is inset 15dp, converted to pixels, on the left and 0 on the right.
        dividerBuilder.margin(DensityUtils.dp2px(15.0F), 0);
        dividerBuilder.color(ContextCompat.getColor(this, R$color.common_line));
        rvList.addItemDecoration(dividerBuilder.build());
        this.adapter = new ReachRewardDetailListAdapter();
        rvList.setAdapter(this.adapter);
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) this.getCachedView(R$id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Starts a refresh without a user pull, which calls onRefresh and so loads page 1.
        refreshLayout.autoRefresh();
    }
    
    @Override
    public void onRefresh(@NotNull RefreshLayout refreshLayout) {
        // A refresh always restarts from page 1, whatever earlier load-more calls did.
        this.pageIndex = 1;
        this.loadData(0);
    }
    
    @Override
    public void onLoadMore(@NotNull RefreshLayout refreshLayout) {
        ReachRewardDetailListAdapter listAdapter = this.adapter;
        
        // Example: with totalCount 23 and pages of 10, rows grow 10, 20, 23 across pages 1 to 3.
        // At 23 the check is true, so no fourth request is sent.
        if (listAdapter.getData().size() >= this.totalCount) {
            refreshLayout.setNoMoreData(true);
        } else {
            ++this.pageIndex;
            this.loadData(1);
        }
    }
    
    /**
     * @param pageType 0 reloads the first page, 1 appends the next page
     */
    public final void loadData(final int pageType) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("productType", this.productType);
        // Sends the current pageIndex, which onLoadMore has already incremented for a load-more.
        paramsMap.put("pageIndex", this.pageIndex);
        int pageSize = 10;
        paramsMap.put("pageSize", pageSize);
        // merchantType is always sent as 1.
        int merchantType = 1;
        paramsMap.put("merchantType", merchantType);
        paramsMap.put("startDate", this.activateDate);
        // The same activateDate is used for both bounds, so results are limited to that one day.
        paramsMap.put("endDate", this.activateDate);
        // Work runs on the io scheduler and the callbacks run on the main thread, so adapter
        // changes happen on the UI thread. bindToLifecycle ties the subscription to the activity's
        // lifecycle.
        ApiHolder.getApi().getReachRewardDetail(RequestBodyUtils.mapToRawBody(paramsMap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.bindToLifecycle())
                .map(new ResponseMapper<>()).subscribe(new ResponseObserver<ResponseInfo<PagingBean<ReachRewardDetailBean>>>() {
            @Override
            public void onNext(@NotNull ResponseInfo<PagingBean<ReachRewardDetailBean>> t) {
                // The indicator is closed first, on every response, before the success flag is
                // checked.
                ReachRewardDetailActivity.this.finishRefreshOrLoad(pageType, true, (SmartRefreshLayout) ReachRewardDetailActivity.this.getCachedView(R$id.refreshLayout));
                if (t.isSuccessResult()) {
                    if (pageType == 0) {
                        PagingBean<ReachRewardDetailBean> data = t.getData();
                        // totalCount is taken only from a refresh response. Appended pages leave
                        // it unchanged.
                        ReachRewardDetailActivity.this.totalCount = data.getTotalCount();
                        ReachRewardDetailListAdapter listAdapter = ReachRewardDetailActivity.this.adapter;
                        listAdapter.setNewData(t.getData().getDatas());
                        // The empty view is set after the new data, so the no-data layout shows
                        // when page 1 has no rows.
                        listAdapter.setEmptyView(View.inflate(ReachRewardDetailActivity.this, R$layout.common_no_data, null));
                    } else {
                        ReachRewardDetailListAdapter listAdapter = ReachRewardDetailActivity.this.adapter;
                        listAdapter.addData(t.getData().getDatas());
                    }
                } else if (pageType == 1) {
                    // An unsuccessful load-more response undoes the increment from onLoadMore, so
                    // the next attempt asks for the same page.
                    --ReachRewardDetailActivity.this.pageIndex;
                }
                
            }
            
            @Override
            public void onError(@NotNull Throwable e) {
                // On error the indicator is closed and a failed load-more page is stepped back.
                // The list and totalCount keep their earlier values.
                ReachRewardDetailActivity.this.finishRefreshOrLoad(pageType, false, (SmartRefreshLayout) ReachRewardDetailActivity.this.getCachedView(R$id.refreshLayout));
                if (pageType == 1) {
                    --ReachRewardDetailActivity.this.pageIndex;
                }
            }
        });
    }
    
    /**
     * Each id's view is cached after its first lookup. A null result is stored but looked up again
     * on the next call.
     */
    public View getCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        
        return view;
    }
}

/*
 * Shows profit subsidy records for one product type in a paged list with pull-to-refresh and
 * load-more. onCreate reads productType (0 if missing), sets the title from a fixed prefix and the
 * type's PosTypeNames entry, and calls initRecyclerView. initRecyclerView installs SubsidyAdapter,
 * registers this activity as both listeners and starts a refresh. onRefresh and onLoadMore set
 * pageIndex and call loadData. loadData's observer closes the indicator and then replaces or
 * appends rows. It also steps pageIndex back when a load-more page fails.
 */
package com.galbevo.pos.ui.reward;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.pos.R$color;
import com.galbevo.pos.R$id;
import com.galbevo.pos.R$layout;
import com.galbevo.pos.adapter.SubsidyAdapter;
import com.galbevo.pos.entity.ProfitSubsidy;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseObserver;
import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.util.ObservableBinder;
import app.staticdata.PosTypeNames;
import app.network.client.ApiHolder;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

public final class SubsidyActivity extends BaseActivity<Presenter> implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Row total from the last successful refresh. onLoadMore stops paging once the adapter holds
     * this many rows.
     */
    public int totalCount;
    public int productType;
    public HashMap _$_findViewCache;
    public SubsidyAdapter adapter;
    /**
     * One-based index of the page to request next. It is reset by refresh, raised by load-more and
     * lowered on a failed load-more.
     */
    public int pageIndex = 1;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R$layout.pos_activity_subsidy);
        this.productType = this.getIntent().getIntExtra("productType", 0);
        this.setNavigationBar(true, "分润补贴-" + PosTypeNames.Companion.getTypeNames().get(this.productType));
        this.setStatusBar(R$color.white, true);
        this.initRecyclerView();
    }
    
    public final void initRecyclerView() {
        // The refresh listeners are registered before autoRefresh, so the automatic refresh
        // reaches onRefresh and loads page 1.
        RecyclerView rvList = (RecyclerView) this.getCachedView(R$id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new SubsidyAdapter();
        rvList.setAdapter(this.adapter);
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) this.getCachedView(R$id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.autoRefresh();
    }
    
    @Override
    public void onRefresh(@NotNull RefreshLayout refreshLayout) {
        // Refreshing always goes back to page 1 and asks loadData to replace the list.
        this.pageIndex = 1;
        this.loadData(0);
    }
    
    @Override
    public void onLoadMore(@NotNull RefreshLayout refreshLayout) {
        SubsidyAdapter subsidyAdapter = this.adapter;
        
        // Example: when totalCount is 15 and pages hold 10, page 2 brings the list to 15. The next
        // pull then marks no more data instead of requesting page 3.
        if (subsidyAdapter.getData().size() >= this.totalCount) {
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
        // Unlike the detail screens, no date range is sent, only the product type and paging
        // fields.
        paramsMap.put("pageIndex", pageIndex);
        int pageSize = 10;
        paramsMap.put("pageSize", pageSize);
        // The call is left as a raw Observable. ObservableBinder.bind attaches the observer to it
        // with this activity passed along.
        Observable observable = ApiHolder.getApi().getProfitSubsidy(RequestBodyUtils.mapToRawBody(paramsMap));
        ObservableBinder.bind(observable, this, new ResponseObserver<ResponseInfo<PagingBean<ProfitSubsidy>>>() {
            @Override
            public void onNext(@NotNull ResponseInfo<PagingBean<ProfitSubsidy>> t) {
                // The indicator is closed on every response, before the success flag is read.
                SubsidyActivity.this.finishRefreshOrLoad(pageType, true, (SmartRefreshLayout) SubsidyActivity.this.getCachedView(R$id.refreshLayout));
                if (t.isSuccessResult()) {
                    if (pageType == 0) {
                        PagingBean<ProfitSubsidy> data = t.getData();
                        // totalCount changes only on a refresh. Pages added by load-more keep the
                        // value from page 1.
                        SubsidyActivity.this.totalCount = data.getTotalCount();
                        SubsidyAdapter subsidyAdapter = SubsidyActivity.this.adapter;
                        
                        subsidyAdapter.setNewData(t.getData().getDatas());
                        // Set after the new data, so the no-data layout appears when the first
                        // page is empty.
                        subsidyAdapter.setEmptyView(View.inflate(SubsidyActivity.this, R$layout.common_no_data, null));
                    } else {
                        SubsidyAdapter subsidyAdapter = SubsidyActivity.this.adapter;
                        
                        subsidyAdapter.addData(t.getData().getDatas());
                    }
                } else if (pageType == 1) {
                    // A load-more answered without success undoes onLoadMore's increment, so a
                    // retry fetches the same page.
                    --SubsidyActivity.this.pageIndex;
                }
                
            }
            
            @Override
            public void onError(@NotNull Throwable e) {
                // A failed request closes the indicator, and a failed load-more steps pageIndex back.
                // The rows and totalCount stay as they were.
                SubsidyActivity.this.finishRefreshOrLoad(pageType, false, (SmartRefreshLayout) SubsidyActivity.this.getCachedView(R$id.refreshLayout));
                if (pageType == 1) {
                    --SubsidyActivity.this.pageIndex;
                }
            }
        });
    }
    
    /**
     * Lazily creates the map and caches each looked-up view by id. A null result is stored, but
     * the lookup runs again next time.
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

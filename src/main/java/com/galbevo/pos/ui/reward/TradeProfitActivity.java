/*
 * Shows a paged list of trade profit records for one product type, loaded from the API into a
 * RecyclerView inside a SmartRefreshLayout. onCreate reads productType from the intent, sets the
 * title and calls initViews. initViews wires the list, adapter and divider, then calls
 * autoRefresh, which makes the layout call onRefresh and so loads the first page through loadData.
 * Load-more asks for the next page until the adapter holds totalCount items. pageIndex is shared
 * by every request: load-more raises it before asking and loadData lowers it again when that page
 * fails, so the next attempt asks for the same page.
 */
package com.galbevo.pos.ui.reward;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.util.DensityUtils;
import app.staticdata.PosTypeNames;
import app.network.client.ApiHolder;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.pos.R;
import com.galbevo.pos.adapter.TradeProfitAdapter;
import com.galbevo.pos.entity.TradeProfitBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import androidx.core.content.ContextCompat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public final class TradeProfitActivity extends BaseActivity<Presenter> implements OnRefreshListener, OnLoadMoreListener {

    /**
     * One-based page number sent with each request; a refresh resets it to 1.
     */
    public int pageIndex = 1;

    /**
     * Set only from refresh responses. With pageSize 10 and totalCount 23, pages 1 to 3 fill the
     * adapter with 23 items, and the next load-more stops with no more data.
     */
    public int totalCount;

    /**
     * Read from the "productType" intent extra, defaulting to 0; it picks the title suffix and
     * filters the request.
     */
    public int productType;

    public TradeProfitAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_activity_trade_proflit);
        productType = getIntent().getIntExtra("productType", 0);
        // If the names map has no entry for productType, the lookup gives null and Java string
        // concatenation appends "null".
        String title = "交易分润-" + PosTypeNames.Companion.getTypeNames().get(productType);
        setNavigationBar(true, title);
        setStatusBar(R.color.white, true);
        initViews();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        loadData(0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The end check counts the items the adapter already holds, not pages, so it depends on
        // totalCount from the last refresh.
        if (mAdapter.getData().size() >= totalCount) {
            refreshLayout.setNoMoreData(true);
        } else {
            // Raised before the request; loadData rolls it back if this page fails.
            pageIndex++;
            loadData(1);
        }
    }

    public final void initViews() {
        ((RecyclerView) getView(R.id.rvList)).setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TradeProfitAdapter();
        ((RecyclerView) getView(R.id.rvList)).setAdapter(mAdapter);
        HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(this);
        // 15dp inset on the left and none on the right.
        dividerBuilder.margin(DensityUtils.dp2px(15f), 0);
        dividerBuilder.color(ContextCompat.getColor(this, R.color.common_line));
        ((RecyclerView) getView(R.id.rvList)).addItemDecoration(dividerBuilder.build());
        ((SmartRefreshLayout) getView(R.id.refreshLayout)).setOnRefreshListener(this);
        ((SmartRefreshLayout) getView(R.id.refreshLayout)).setOnLoadMoreListener(this);
        ((SmartRefreshLayout) getView(R.id.refreshLayout)).autoRefresh();
    }

    // loadType 0 replaces the list (refresh), any other value appends a page.
    public final void loadData(int loadType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("productType", productType);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        // queryType is always 1 here, whatever the product type.
        map.put("queryType", 1);
        ApiHolder.getApi().getTradeProfitList(RequestBodyUtils.toRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<PagingBean<TradeProfitBean>>>() {
                    @Override
                    public void onNext(ResponseInfo<PagingBean<TradeProfitBean>> t) {
                        // Ends the refresh or load animation as a success for any response that
                        // arrives, before isSuccessResult is checked.
                        finishRefreshOrLoad(
                                loadType,
                                true,
                                (SmartRefreshLayout) getView(R.id.refreshLayout)
                        );
                        if (t.isSuccessResult()) {
                            if (loadType == 0) {
                                totalCount = t.getData().getTotalCount();
                                mAdapter.setNewData(t.getData().getDatas());
                                // The empty view is attached only after the first refresh result,
                                // so nothing shows as empty while that first load is running.
                                mAdapter.setEmptyView(View.inflate(TradeProfitActivity.this.getActivityContext(), R.layout.common_no_data, null));
                            } else {
                                mAdapter.addData(t.getData().getDatas());
                            }
                        } else if (loadType != 0) {
                            // An unsuccessful load-more gives back its page number so a retry asks
                            // for the same page.
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A refresh needs no rollback because onRefresh has already set pageIndex
                        // to 1.
                        if (loadType != 0) {
                            pageIndex--;
                        }
                        finishRefreshOrLoad(
                                loadType,
                                false,
                                (SmartRefreshLayout) getView(R.id.refreshLayout)
                        );
                    }
                });
    }

    /**
     * Created lazily and keyed by the boxed view id; it holds views from this activity's content
     * layout.
     */
    public HashMap viewCache;

    // Looks up a view by id, caching the result.
    public View getView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        // A null lookup is stored too, but the null check makes the next call search again.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

}

/*
 * Base activity for a paged list that puts a RecyclerView inside a SmartRefreshLayout and routes
 * pull-to-refresh and load-more to the subclass's loadData(type). pageIndex and totalCount are
 * shared between the listeners and PagingObserver. The subclass must attach an adapter through
 * setAdapter before the first load-more, because onLoadMore reads mAdapter. Requests started in
 * loadData should report to a PagingObserver built with the same type, which replaces or appends
 * the data and rolls the page back when a next-page load fails.
 */
package com.galbevo.commonbase.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.R;
import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.config.network.ResponseObserver;
import app.base.ui.BaseActivity;
import app.base.ui.Presenter;

public abstract class LoadMoreActivity<T extends Presenter, K> extends BaseActivity<Presenter> implements OnRefreshListener, OnLoadMoreListener {

    public RecyclerView rvList;
    public SmartRefreshLayout refreshLayout;
    /**
     * Set only from a successful refresh (type 0) response; onLoadMore compares the adapter's item
     * count against it to decide whether another page exists.
     */
    public int totalCount;
    public BaseQuickAdapter<K, BaseViewHolder> mAdapter;

    public final int getPageIndex() {
        return pageIndex;
    }

    /**
     * 1-based page number, reset to 1 on refresh, raised before a next-page load and lowered again
     * if that load fails, so it tracks the last page actually shown.
     */
    public int pageIndex = 1;

    public final BaseQuickAdapter<K, BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    /**
     * rvList is assigned only in onCreate, so this works from initData onward.
     */
    public final void setAdapter(BaseQuickAdapter<K, BaseViewHolder> adapter) {
        mAdapter = adapter;
        rvList.setAdapter(adapter);
    }

    public final RecyclerView getRvList() {
        return rvList;
    }

    public final SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_more);

        rvList = findViewById(R.id.rvList);
        refreshLayout = findViewById(R.id.refreshLayout);
        rvList.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Runs last so the subclass can already use rvList and refreshLayout.
        initData();
    }

    public abstract void initData();

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        // Type 0 makes the observer replace the list and the total count.
        loadData(0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: totalCount 45 with 40 items loaded requests page pageIndex+1; with 45 items no
        // request is made and the footer is marked as having no more data. While totalCount is
        // still 0, no further page is ever requested.
        if (mAdapter.getData().size() >= totalCount) {
            refreshLayout.setNoMoreData(true);
        } else {
            pageIndex++;
            loadData(1);
        }
    }

    /**
     * type 0: refresh from the first page, 1: load the next page
     */
    public abstract void loadData(int type);

    /**
     * The type given here must match the type passed to loadData, since it chooses between
     * replacing and appending.
     */
    public final class PagingObserver extends ResponseObserver<ResponseInfo<PagingBean<K>>> {
        public int pageType;

        public PagingObserver(int type) {
            pageType = type;
        }

        @Override
        public void onNext(ResponseInfo<PagingBean<K>> t) {
            // Runs before the success check, so the refresh layout is notified for unsuccessful
            // results as well.
            finishRefreshOrLoad(pageType, true, getRefreshLayout());
            dismissLoading();

            if (t.isSuccessResult()) {

                if (pageType == 0) {
                    setTotalCount(t.getData().getTotalCount());
                    getAdapter().setNewData(t.getData().getDatas());
                    // Set again after each refresh, so an empty first page shows the no-data
                    // layout.
                    getAdapter().setEmptyView(View.inflate(getActivityContext(), R.layout.common_no_data, null));
                } else {
                    getAdapter().addData(t.getData().getDatas());
                }
            } else if (pageType == 1) {
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again.
                pageIndex--;
            }
        }

        @Override
        public void onError(Throwable e) {
            finishRefreshOrLoad(pageType, false, getRefreshLayout());
            dismissLoading();
            // A failed refresh leaves pageIndex at 1; only a failed next-page load is rolled back.
            if (pageType == 1) {
                pageIndex--;
            }
        }
    }
}

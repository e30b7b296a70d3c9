package app.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

/**
 * Fragment for one paged list, the fragment twin of LoadMoreActivity. Subclasses set the adapter
 * in initView (or setupRecyclerView) and fetch pages in loadPage (or loadData); PageObserver
 * applies each page response to the adapter.
 */
public abstract class BaseListFragment<P extends Presenter, T> extends BaseFragment<P>
        implements OnRefreshListener, OnLoadMoreListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<T, BaseViewHolder> adapter;
    private int pageIndex = 1;
    private int totalCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_load_more, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rvList);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // initView runs only after the views are bound, because setAdapter writes straight into
        // recyclerView.
        initView();
    }

    /**
     * Builds the list; by default it only sets up the recycler view.
     */
    public void initView() {
        setupRecyclerView();
    }

    public void setupRecyclerView() {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts paging at page 1 before requesting a type-0 load.
        pageIndex = 1;
        loadPage(0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // No request is made once the adapter holds totalCount items or more.
        if (adapter.getData().size() >= totalCount) {
            refreshLayout.setNoMoreData(true);
        } else {
            pageIndex++;
            loadPage(1);
        }
    }

    /**
     * page 0: refresh from the first page, 1: load the next page. By default it hands over to
     * loadData.
     */
    public void loadPage(int page) {
        loadData(page);
    }

    /**
     * type 0: refresh from the first page, 1: load the next page
     */
    public void loadData(int type) {
    }

    /**
     * Frees what the subclass keeps for the list.
     */
    public void clearCache() {
    }

    /**
     * Called after a refresh has set totalCount, so the host activity can show it.
     */
    public void notifyParentActivity() {
    }

    public final void resetPage() {
        pageIndex = 1;
    }

    public final int getPageIndex() {
        return pageIndex;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public final SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public final BaseQuickAdapter<T, BaseViewHolder> getAdapter() {
        return adapter;
    }

    public final void setAdapter(BaseQuickAdapter<T, BaseViewHolder> adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public class PageObserver extends ResponseObserver<ResponseInfo<PagingBean<T>>> {
        public int pageType;

        public PageObserver(int page) {
            pageType = page;
        }

        @Override
        public void onNext(ResponseInfo<PagingBean<T>> t) {
            // The indicator is finished before the result is checked, so it stops even when the
            // response is not a success.
            finishRefreshOrLoad(pageType, true, getRefreshLayout());
            dismissLoading();

            if (t.isSuccessResult()) {
                // Type 0 replaces both the list and the total; any other type appends the page.
                if (pageType == 0) {
                    setTotalCount(t.getData().getTotalCount());
                    notifyParentActivity();
                    getAdapter().setNewData(t.getData().getDatas());
                    getAdapter().setEmptyView(View.inflate(getContext(), R.layout.common_no_data, null));
                } else {
                    getAdapter().addData(t.getData().getDatas());
                }
            } else if (pageType == 1) {
                pageIndex--;
            }
        }

        @Override
        public void onError(Throwable e) {
            finishRefreshOrLoad(pageType, false, getRefreshLayout());
            dismissLoading();
            if (pageType == 1) {
                pageIndex--;
            }
        }
    }

    public class ListObserver extends PageObserver {
        public ListObserver(int type) {
            super(type);
        }
    }
}

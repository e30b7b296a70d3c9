/*
 * Shows a paged list of profit detail records for one productType and queryType pair, requesting
 * 10 records per page from the local service. Pull-to-refresh resets pageIndex to 1 and replaces
 * the adapter's data. Load-more advances pageIndex and appends, until the adapter holds totalCount
 * items from the last successful response. A failed append rolls pageIndex back, so the same page
 * is asked for again. newInstance puts the two types into the arguments, and onCreate reads them
 * before onCreateView builds the adapter and autoRefresh starts the first load.
 */
package com.galbevo.rxpay.ui.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.base.ui.BaseFragment;
import app.config.util.NetworkUtils;
import app.service.locator.ServiceLocator;

import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.adapter.ProfitListAdapter;
import com.galbevo.rxpay.entity.ProfitDetailBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * class： ProfitFragment
 * package: com.galbevo.rxpay.ui.my
 * desc: 收益
 */
public class ProfitFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Filled by ButterKnife in onCreateView and set back to null when onDestroyView unbinds.
     */
    @BindView(R.id.rvList)
    public RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;


    public Unbinder unbinder;

    /**
     * Taken from the last successful response and 0 until then; onLoadMore compares the adapter's
     * size against it.
     */
    public int totalCount;
    /**
     * One-based page number sent with every request.
     */
    public int pageIndex = 1;
    public ProfitListAdapter adapter;
    /**
     * Copied from the arguments in onCreate; both stay 0 if the fragment was created without
     * arguments.
     */
    public int productType, queryType;

    public static ProfitFragment newInstance(int productType, int queryType) {
        ProfitFragment fragment = new ProfitFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("productType", productType);
        bundle.putInt("queryType", queryType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment was not made through newInstance, and then
        // both types keep their default 0.
        if (getArguments() != null) {
            productType = getArguments().getInt("productType");
            queryType = getArguments().getInt("queryType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profit, container, false);
        // Binding must come before initView, which uses rvList and refreshLayout at once.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public final void initView() {
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given queryType here, so onCreate must already have read it from the
        // arguments.
        adapter = new ProfitListAdapter(queryType);
        rvList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Triggers onRefresh, which makes the first request with pageIndex 1.
        refreshLayout.autoRefresh();
    }

    /**
     * @param loadType 0 replaces the list, otherwise the page is appended
     */
    public final void loadData(final int loadType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("productType", productType);
        map.put("queryType", queryType);
        map.put("pageIndex", pageIndex);
        // Fixed page size; for example totalCount 25 is served as pages 1, 2 and 3 with 10, 10 and
        // 5 records.
        map.put("pageSize", 10);
        ServiceLocator.getLocalService().getProfitDetailList(RequestBodyUtils.toRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new Observer<ResponseInfo<PagingBean<ProfitDetailBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseInfo<PagingBean<ProfitDetailBean>> responseInfo) {
                        // The indicator is finished as a success even when the response code is
                        // non-zero.
                        finishRefreshOrLoad(loadType, true, refreshLayout);
                        // Only code 0 changes the list; any other code leaves the shown data as it
                        // was.
                        if (responseInfo.getCode() == 0) {
                            List<ProfitDetailBean> list = responseInfo.getData().getDatas();
                            totalCount = responseInfo.getData().getTotalCount();
                            if (loadType == 0) {
                                adapter.setNewData(list);
                                // Set after the first page arrives, so an empty result shows
                                // view_empty in place of any earlier network-error view.
                                adapter.setEmptyView(View.inflate(getContext(), R.layout.view_empty, null));
                            } else {
                                adapter.addData(list);
                            }
                        } else if (loadType == 1) {
                            // Undoes the increment made in onLoadMore; for example a failed page 3
                            // puts pageIndex back to 2, so the next load-more asks for page 3
                            // again.
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The network-error view is used only when no connection is found; other
                        // errors keep the current empty view.
                        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                            adapter.setEmptyView(View.inflate(getContext(), R.layout.view_network_error, null));
                        }
                        finishRefreshOrLoad(loadType, false, refreshLayout);
                        if (loadType == 1) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refresh) {
        // A refresh always starts again from the first page, whatever was loaded before.
        pageIndex = 1;
        loadData(0);
    }

    @Override
    public void onLoadMore(RefreshLayout refresh) {
        // For example with totalCount 25, 20 loaded items lead to a request for page 3, and 25
        // loaded items stop further loading.
        if (adapter.getData().size() >= totalCount) {
            refresh.setNoMoreData(true);
        } else {
            pageIndex = pageIndex + 1;
            loadData(1);
        }
    }
}

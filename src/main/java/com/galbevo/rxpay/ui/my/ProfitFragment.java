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

import app.module.base.http.RequestBodyUtils;
import app.module.base.http.ResponseMapper;
import app.base.ui.BaseFragment;
import app.module.base.util.NetworkUtils;
import app.service.locator.ServiceLocator;

import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.adapter.ProfitListAdapter;
import com.galbevo.rxpay.entity.ProfitDetailBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import g.a.s;

import java.util.HashMap;
import java.util.List;

/**
 * class： ProfitFragment
 * package: com.galbevo.rxpay.ui.my
 * desc: 收益
 */
public class ProfitFragment extends BaseFragment implements e.s.a.b.g.d_2, e.s.a.b.g.b_2 {
    @BindView(R.id.rvList)
    public RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;


    public Unbinder unbinder;

    public int totalCount;
    public int pageIndex = 1;
    public ProfitListAdapter adapter;
    public int productType, queryType;

    public static ProfitFragment newInstance(int ProductType, int QueryType) {
        ProfitFragment fragment = new ProfitFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("productType", ProductType);
        bundle.putInt("queryType", QueryType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            productType = getArguments().getInt("productType");
            queryType = getArguments().getInt("queryType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profit, container, false);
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
        adapter = new ProfitListAdapter(queryType);
        rvList.setAdapter(adapter);
        refreshLayout.K(this);
        refreshLayout.J(this);
        refreshLayout.u();
    }

    /**
     * @param loadType 0 replaces the list, otherwise the page is appended
     */
    public final void loadData(final int loadType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("productType", productType);
        map.put("queryType", queryType);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        ServiceLocator.getLocalService().getProfitDetailList(RequestBodyUtils.toRequestBody(map))
                .subscribeOn(g.a.f0.a.b())
                .observeOn(g.a.x.b.a.a())
                .compose(bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new s<ResponseInfo<PagingBean<ProfitDetailBean>>>() {
                    @Override
                    public void onSubscribe(g.a.y.b_2 d) {

                    }

                    @Override
                    public void onNext(ResponseInfo<PagingBean<ProfitDetailBean>> responseInfo) {
                        finishRefreshOrLoad(loadType, true, refreshLayout);
                        if (responseInfo.getCode() == 0) {
                            List<ProfitDetailBean> list = responseInfo.getData().getDatas();
                            totalCount = responseInfo.getData().getTotalCount();
                            if (loadType == 0) {
                                adapter.setNewData(list);
                                adapter.setEmptyView(View.inflate(getContext(), R.layout.view_empty, null));
                            } else {
                                adapter.addData(list);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                            adapter.setEmptyView(View.inflate(getContext(), R.layout.view_network_error, null));
                        }
                        finishRefreshOrLoad(loadType, false, refreshLayout);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void I(e.s.a.b.a.i_2 refresh) {
        pageIndex = 1;
        loadData(0);
    }

    @Override
    public void s(e.s.a.b.a.i_2 refresh) {
        if (adapter.getData().size() >= totalCount) {
            refresh.a(true);
        } else {
            pageIndex = pageIndex + 1;
            loadData(1);
        }
    }
}

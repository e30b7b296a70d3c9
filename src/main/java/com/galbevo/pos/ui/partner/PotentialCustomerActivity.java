/*
 * Lists partners requested with realFlag 0 in pages of 20, with pull-to-refresh, load-more and a
 * header that shows the total count. onCreate binds views, sets the title and a transparent status
 * bar, then setupRecyclerView creates the adapter, registers this activity for refresh and
 * load-more, and starts an automatic refresh. pageIndex and totalCount are shared between the
 * listeners and loadPage: a refresh resets to page 1 and replaces the data, a load-more advances
 * the page and appends, and a failed load-more steps the page back so the same page is requested
 * again next time. Tapping the phone control in a row dials that partner's login name.
 */
package com.galbevo.pos.ui.partner;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.PartnerInfoBean;
import com.galbevo.commonbase.entity.PartnerInfoPagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.pos.R;
import com.galbevo.pos.R2;
import com.galbevo.pos.adapter.PotentialListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.base.ui.BaseActivity;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.config.util.MoneyUtils;
import app.config.util.NetworkUtils;
import app.network.client.ApiHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class PotentialCustomerActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R2.id.rvList)
    public RecyclerView rvList;
    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    public PotentialListAdapter adapter;

    /**
     * Total reported by the last successful response; load-more compares the loaded row count
     * against it.
     */
    public int totalCount;
    /**
     * Stays null until the first successful refresh creates the header.
     */
    public TextView countView;

    /**
     * One-based number of the page most recently requested.
     */
    public int pageIndex = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_activity_potential_customer);

        ButterKnife.bind(this);

        setNavigationBar(true, "未实名服务商");

        View v = findViewById(R.id.vStatus);

        // The vStatus view stands in for the status bar area, with light status-bar text.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false, 0.2f)
                .statusBarView(v)
                .init();

        setupRecyclerView();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        loadPage(0);

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // For example, 20 rows loaded and a total of 20 stops paging without a request, while 40
        // loaded of 45 asks for page 3.
        if (adapter.getData().size() >= totalCount) {
            refreshLayout.setNoMoreData(true);
        } else {
            pageIndex++;
            loadPage(1);
        }
    }

    /**
     * pageType 0 means refresh (replace the data), 1 means load more (append).
     */
    public final void loadPage(int pageType) {
        HashMap<String, Object> map = new HashMap<>();

        map.put("pageIndex", pageIndex);
        map.put("pageSize", 20);
        map.put("realFlag", 0);

        ApiHolder.getApi().queryPartnerList(RequestBodyUtils.createBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
                    @Override
                    public void onNext(ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>> bean) {
                        // Called before the code check, so every delivered response ends the
                        // active refresh or load-more indicator.
                        finishRefreshOrLoad(pageType, true, refreshLayout);

                        if (bean.getCode() == 0) {
                            List<PartnerInfoBean> dataList = bean.getData().getDatas();
                            totalCount = bean.getData().getTotalCount();
                            if (pageType == 0) {
                                adapter.setNewData(dataList);
                                // The header is rebuilt on every refresh, which also assigns
                                // countView just before it is written.
                                initHeaderView();
                                countView.setText("未实名总数：" + totalCount + "人");
                                adapter.setEmptyView(View.inflate(getActivityContext(), R.layout.common_no_data, null));
                            } else {
                                adapter.addData(dataList);
                            }
                        } else if (pageType == 1) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                            adapter.setEmptyView(View.inflate(getActivityContext(), R.layout.common_no_net, null));
                        }
                        // Same rollback as for a bad code, so the next load-more asks for the
                        // failed page again.
                        if (pageType == 1) {
                            pageIndex--;
                        }
                        finishRefreshOrLoad(pageType, false, refreshLayout);
                    }
                });
    }

    public final void initHeaderView() {
        View headerView = View.inflate(this, R.layout.pos_head_potential_customer, null);
        countView = headerView.findViewById(R.id.tvNum);
        // Dropping the previous header keeps repeated refreshes from stacking several count
        // headers.
        adapter.removeAllHeaderView();
        adapter.addHeaderView(headerView);
    }

    public final void setupRecyclerView() {
        adapter = new PotentialListAdapter();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the phone control in a row reacts; other child clicks are ignored.
                if (view.getId() == R.id.flPhone) {
                    //拨打电话
                    MoneyUtils.callPhone(PotentialCustomerActivity.this.adapter.getData().get(position).getLoginName(), PotentialCustomerActivity.this);
                }
            }
        });


        rvList.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        rvList.setAdapter(adapter);

        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);

        // Sets off the first page load through onRefresh once the listeners are in place.
        refreshLayout.autoRefresh();
    }
}

/*
 * Shows a paged list of reward records with pull-to-refresh and load-more. initViews builds the
 * list and refresh layout and starts an automatic refresh; onRefresh resets pageIndex to 1 and
 * reloads, while onLoadMore either marks the end or advances pageIndex and appends. loadData
 * requests one page of 6 on an IO thread, handles the result on the main thread, and either
 * replaces or appends the adapter data. pageIndex, totalCount and the adapter are the state these
 * callbacks share.
 */
package com.galbevo.rxpay.ui.card;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.adapter.CardRewardListAdapter;
import com.galbevo.rxpay.entity.CardRewardBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.util.DensityUtils;
import app.service.locator.ServiceLocator;

import androidx.core.content.ContextCompat;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;

/**
 *<p>
 * 收益查询页面
 */
public final class CardIncomeActivity extends BaseActivity<Presenter> implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Created on first use by findCachedViewById; maps a layout id to the view found for it.
     */
    public HashMap<Integer, View> viewCache;
    public CardRewardListAdapter adapter;
    /**
     * Total reported by the latest successful response. It starts at 0, so a load-more before any
     * success finds 0 >= 0 and marks no more data.
     */
    public int totalCount;

    /**
     * Page sent in the next request; load-more raises it before requesting and lowers it again
     * when that request fails or is unsuccessful.
     */
    public int pageIndex = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_income);
        setStatusBar(R.color.status_bar_white, true);
        setNavigationBar(true, "收益查询");

        initViews();

    }

    public final void initViews() {
        RecyclerView rvList = (RecyclerView) findCachedViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Thin 0.5dp dividers with margins of 50dp and 0dp, converted to pixels for the screen
        // density.
        rvList.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivityContext())
                        .color(ContextCompat.getColor(this, R.color.divider_card_income))
                        .margin(DensityUtils.dp2px(50.0F), DensityUtils.dp2px(0.0F))
                        .size(DensityUtils.dp2px(0.5F))
                        .build()
        );

        adapter = new CardRewardListAdapter();
        rvList.setAdapter(adapter);

        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findCachedViewById(R.id.refreshLayout);
        // The first data load goes through the refresh path, so the list starts from page 1.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        loadData(0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: with totalCount 14 and pages of 6, after two pages the adapter holds 12 < 14
        // and page 3 is requested; once it holds 14 the next attempt marks no more data instead of
        // requesting.
        if (adapter.getData().size() >= totalCount) {
            refreshLayout.setNoMoreData(true);
        } else {
            pageIndex++;
            loadData(1);
        }
    }

    // refreshType: 0 reloads the list, 1 appends the next page
    public final void loadData(final int refreshType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", 6);

        ServiceLocator.getLocalService()
                .getCardRewardList(RequestBodyUtils.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<PagingBean<CardRewardBean>>>() {
                    @Override
                    public void onNext(ResponseInfo<PagingBean<CardRewardBean>> t) {
                        // Runs before the result is checked, so the refresh or load indicator is
                        // finished for both successful and unsuccessful results.
                        finishRefreshOrLoad(refreshType, true, (SmartRefreshLayout) findCachedViewById(R.id.refreshLayout));
                        if (t.isSuccessResult()) {
                            List<CardRewardBean> list = t.getData().getDatas();

                            totalCount = t.getData().getTotalCount();
                            if (refreshType == 0) {
                                // A refresh replaces all rows and inflates the empty-state layout
                                // again for the adapter to show when the page is empty.
                                adapter.setNewData(list);
                                adapter.setEmptyView(View.inflate(getActivityContext(), R.layout.common_no_data, null));
                            } else {
                                adapter.addData(list);
                            }
                        } else if (refreshType == 1) {
                            // An unsuccessful append undoes the increment, so the next load-more
                            // asks for the same page again: page 3 fails, pageIndex goes back to 2
                            // and is raised to 3 on the retry.
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the indicator is finished and a load-more page number is
                        // restored; the list contents and totalCount keep their earlier values.
                        finishRefreshOrLoad(refreshType, false, (SmartRefreshLayout) findCachedViewById(R.id.refreshLayout));
                        if (refreshType == 1) {
                            pageIndex--;
                        }
                    }
                });
    }

    /**
     * Looks each id up once with findViewById and reuses the result; a null result is stored too
     * but looked up again next time, because get returns null for it.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}

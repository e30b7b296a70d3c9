/*
 * Shows a paged list of withdrawal records that the user pulls down to refresh and pulls up to
 * extend, and opens a detail screen for a tapped record. onCreate sets up the list and starts an
 * automatic refresh. onRefresh and onLoadMore adjust the shared pageIndex and then call loadData,
 * whose result replaces or appends adapter data and stores totalCount. onLoadMore compares the
 * loaded item count with totalCount to decide whether another page exists. A rejected or failed
 * page load rolls pageIndex back so the same page is asked for again.
 */
package com.galbevo.rxpay.ui.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.adapter.WithdrawRecordAdapter;
import com.galbevo.rxpay.entity.WithdrawRecordBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.ui.BaseActivity;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.util.DensityUtils;
import app.config.util.NetworkUtils;
import app.service.locator.ServiceLocator;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawRecordActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

        @BindView(R.id.rv_list)
        public RecyclerView rvList;
        @BindView(R.id.refresh_layout)
        public SmartRefreshLayout refreshLayout;
        public WithdrawRecordAdapter adapter;

        /**
         * 1-based page number sent with each request; raised before each load-more and reset to 1
         * on refresh.
         */
        public int pageIndex = 1;
        /**
         * Record total from the last successful response; it stays 0 until then, so a load-more
         * before any data arrives reports no more data.
         */
        public int totalCount;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_withdraw_record);
            // Binding must follow setContentView, because the bound views are looked up in the
            // inflated layout.
            ButterKnife.bind(this);
            setStatusBar(R.color.white, true);
            setNavigationBar(true, "提现记录");

            initView();
        }

        public final void initView() {
            rvList.setLayoutManager(new LinearLayoutManager(this));
            adapter = new WithdrawRecordAdapter();
            rvList.setAdapter(adapter);
            rvList.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivityContext())
                    .drawable(R.drawable.divider_withdraw_record)
                    .size(DensityUtils.dp2px(0.5f)) //边框粗细
                    .build());

            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnLoadMoreListener(this);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(WithdrawRecordActivity.this, WithdrawDetailActivity.class);
                    // Reads the record at the tapped position from the adapter's current data and
                    // passes its cash order number as the orderNo extra.
                    intent.putExtra("orderNo", ((WithdrawRecordBean) WithdrawRecordActivity.this.adapter.getData().get(position)).getCashOrderNo());
                    startActivity(intent);
                }
            });

            // Starts the refresh animation and fires onRefresh, which loads page 1; this is the
            // first and only load on creation.
            refreshLayout.autoRefresh();
        }

        // loadType 0 replaces the list with the first page, 1 appends the next page
        public final void loadData(int loadType) {
            // Snapshot of the page this request asks for; the rollbacks below run only while
            // pageIndex still equals it, so a refresh that reset pageIndex to 1 meanwhile is not
            // undone.
            final int requestedPage = pageIndex;
            Map<String, Object> param = new HashMap<>();
            param.put("pageIndex", pageIndex);
            // With 10 per page, page 3 covers records 21 to 30.
            param.put("pageSize", 10);
            ServiceLocator.getLocalService().post(RequestBodyUtils.toRequestBody(param))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<ResponseInfo<PagingBean<WithdrawRecordBean>>>bindToLifecycle())
                    .map(new ResponseMapper<PagingBean<WithdrawRecordBean>>())
                    .subscribe(new Observer<ResponseInfo<PagingBean<WithdrawRecordBean>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseInfo<PagingBean<WithdrawRecordBean>> pagingBeanResponseInfo) {
                            finishRefreshOrLoad(loadType, true, refreshLayout);
                            if (pagingBeanResponseInfo.getCode() == 0) {
                                List<WithdrawRecordBean> list = pagingBeanResponseInfo.getData().getDatas();
                                totalCount = pagingBeanResponseInfo.getData().getTotalCount();
                                if (loadType == 0) {
                                    adapter.setNewData(list);
                                    // The empty layout is set after the data, and the adapter
                                    // shows it only while its list is empty.
                                    adapter.setEmptyView(View.inflate(WithdrawRecordActivity.this, R.layout.common_no_data, null));
                                } else {
                                    adapter.addData(list);
                                }
                            } else if (loadType == 1 && pageIndex == requestedPage) {
                                // A rejected load-more gives back its page: pageIndex 3 becomes 2,
                                // so the next pull-up increments it to 3 and requests that page
                                // again.
                                pageIndex--;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The no-network layout replaces the empty view only when the device
                            // reports no connection; other errors keep whatever empty view was
                            // set.
                            if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                                adapter.setEmptyView(View.inflate(WithdrawRecordActivity.this, R.layout.common_no_net, null));
                            }
                            if (loadType == 1 && pageIndex == requestedPage) {
                                pageIndex--;
                            }
                            finishRefreshOrLoad(loadType, false, refreshLayout);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            pageIndex = 1;
            loadData(0);
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // With totalCount 25 and 20 loaded items, 20 < 25, so page 3 is requested; once 25 are
            // shown, 25 >= 25 and the layout is told there is no more data without sending a
            // request.
            if (adapter.getData().size() >= totalCount) {
                refreshLayout.setNoMoreData(true);
            } else {
                pageIndex++;
                loadData(1);
            }
        }
    }

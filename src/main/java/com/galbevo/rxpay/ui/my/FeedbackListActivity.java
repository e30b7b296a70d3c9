/*
 * Paged list of the user's feedback with pull-to-refresh and load-more. Both gestures call
 * loadFeedbacks with a type flag: 0 for refresh, 1 for load-more. The flag decides whether results
 * replace or extend the adapter data, whether pageIndex is stepped back on failure, and which
 * refresh-layout animation finishLoading ends. Tapping an item opens its detail with the bean as
 * an extra; the add button opens FeedbackActivity for a result, and a RESULT_OK return reloads
 * from page 1.
 */
package com.galbevo.rxpay.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.adapter.FeedbackListAdapter;
import com.galbevo.rxpay.entity.FeedbackBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.base.ui.BaseActivity;
import app.service.locator.ServiceLocator;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.util.NetworkUtils;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

/**
 * 意见反馈列表Activity
 */
public class FeedbackListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * One-based page number sent with each request; refresh resets it and load-more advances it.
     */
    public int pageIndex = 1;
    /**
     * Total reported by the last successful response; until one arrives it is 0, so load-more only
     * marks that there is no more data.
     */
    public int totalCount;

    public FeedbackListAdapter feedbackAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        ButterKnife.bind(this);
        setNavigationBar(true, "反馈列表");
        setStatusBar(R.color.status_bar_white, true);

        initViews();
    }

    @OnClick(R.id.btn_add_feedback)
    public void onViewClicked() {
        Intent intent = new Intent(FeedbackListActivity.this, FeedbackActivity.class);
        startActivityForResult(intent, 100);
    }

    public final void initViews() {
        feedbackAdapter = new FeedbackListAdapter();

        rvList.setAdapter(feedbackAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(FeedbackListActivity.this));

        //设置刷新监听
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        //设置点击监听
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped bean is passed as the "feedback" extra of the detail screen's Intent.
                FeedbackBean feedback = (FeedbackBean) adapter.getData().get(position);

                Intent intent = new Intent(FeedbackListActivity.this, FeedBackDetailActivity.class);
                intent.putExtra("feedback", feedback);
                startActivity(intent);
            }
        });

        //自动刷新
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        loadFeedbacks(0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more stops once the loaded count reaches the total, as with 12 of 12 loaded; with 6
        // of 14 loaded it asks for page 2.
        if (feedbackAdapter.getData().size() >= totalCount) {
            refreshLayout.setNoMoreData(true);
        } else {
            // The page is advanced before the request and is stepped back if the request
            // fails.
            pageIndex++;
            loadFeedbacks(1);
        }
    }

    public final void loadFeedbacks(final int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        // Six items per page, so page n holds items 6(n-1)+1 through 6n.
        params.put("pageSize", 6);
        ServiceLocator.getLocalService()
                .getFeedbackList(RequestBodyUtils.toRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new Observer<ResponseInfo<PagingBean<FeedbackBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Without a connection, the adapter's empty view is switched to the
                        // no-network layout.
                        if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                            feedbackAdapter.setEmptyView(View.inflate(FeedbackListActivity.this, R.layout.common_no_net, null));
                        }

                        if (type != 0) {
                            pageIndex--;
                        }
                        finishLoading(type, false);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseInfo<PagingBean<FeedbackBean>> t) {
                        // The layout animation is ended as successful whenever a response arrives,
                        // even if the result itself is not successful.
                        finishLoading(type, true);
                        if (t.isSuccessResult()) {
                            List<FeedbackBean> feedbackDatas = t.getData().getDatas();

                            totalCount = t.getData().getTotalCount();

                            // A refresh replaces the data and sets the no-data empty view, so an
                            // empty first page shows that layout; load-more appends to the
                            // existing items.
                            if (type == 0) {
                                feedbackAdapter.setNewData(feedbackDatas);
                                feedbackAdapter.setEmptyView(View.inflate(FeedbackListActivity.this, R.layout.common_no_data, null));
                            } else {
                                feedbackAdapter.addData(feedbackDatas);
                            }
                        } else if (type != 0) {
                            // A non-success load-more result steps the page back, so the next
                            // attempt requests the same page.
                            pageIndex--;
                        }
                    }
                });
    }

    public final void finishLoading(int type, boolean success) {
        if (type == 0) {
            refreshLayout.finishRefresh(success);
        } else {
            refreshLayout.finishLoadMore(success);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used to open FeedbackActivity, which sets RESULT_OK after a
        // successful submission.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            pageIndex = 1;
            loadFeedbacks(0);
        }
    }
}

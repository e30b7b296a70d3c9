/*
 * Searches partners by the keyword typed into the text field and lists the results page by page,
 * and tapping a result opens PartnerDetailChartActivity for that partner. The keyboard's search
 * action calls loadPartners(0), which restarts at page 1 and replaces the list. Reaching the end
 * of the list calls onLoadMoreRequested, which advances pageIndex and calls loadPartners(1) to
 * append. The two paths share pageIndex and totalCount: totalCount comes from the latest
 * successful response and decides whether another page is requested at all. Views are fetched
 * through findViewCached.
 */
package com.galbevo.pos.ui.partner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.PartnerInfoBean;
import com.galbevo.commonbase.entity.PartnerInfoPagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.pos.R;
import com.galbevo.pos.adapter.MyPartnerListAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.config.util.NetworkUtils;
import app.config.util.ToastUtils;
import app.network.client.ApiHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.Pair;
import kotlin.TuplesKt;
import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

public final class SearchPartnerActivity extends BaseActivity<Presenter> implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Page number sent with each request. Load-more raises it before sending and lowers it again
     * when the request is refused or fails, so the next attempt asks for the same page.
     */
    public int pageIndex = 1;
    /**
     * Total result count from the latest successful response, starting at 0. It is compared with
     * the number of items shown to decide whether more pages exist.
     */
    public int totalCount;
    public MyPartnerListAdapter partnerAdapter;
    /**
     * Map from view id to view, created on first use by findViewCached.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_activity_search_partner);
        setStatusBar(R.color.white, true);
        initViews();
    }

    public final void initViews() {
        ((EditText) findViewCached(R.id.etProblem)).setOnEditorActionListener((new TextView.OnEditorActionListener() {
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action starts a new search. Returning false leaves the event
                // unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadPartners(0);
                }
                return false;
            }
        }));
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rvList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Horizontal divider between items: margins, height and color
        HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(this);
        // Indents each divider 15dp on the left and not at all on the right.
        dividerBuilder.margin((int) getResources().getDimension(R.dimen.dp_15), 0);
        dividerBuilder.size((int) getResources().getDimension(R.dimen.dp_0_5));
        dividerBuilder.color(ContextCompat.getColor(this, R.color.common_line));
        recyclerView.addItemDecoration(dividerBuilder.build());
        partnerAdapter = new MyPartnerListAdapter(1);
        recyclerView.setAdapter(partnerAdapter);
        // Registers this activity as the load-more listener, so scrolling to the end of the list
        // calls onLoadMoreRequested.
        partnerAdapter.setOnLoadMoreListener(this, recyclerView);
        partnerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                PartnerInfoBean item = partnerAdapter.getItem(position);
                if (item == null) {
                    throw new NullPointerException();
                }
                // Passes the tapped item as the "partnerInfo" extra to the detail screen.
                startActivity(AnkoInternals.createIntent(SearchPartnerActivity.this, PartnerDetailChartActivity.class, new Pair[]{TuplesKt.to("partnerInfo", item)}));
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // No request is sent once every result is shown, for example 20 items against a total of
        // 20. Before any search both values are 0, so load-more ends at once. loadMoreEnd is
        // posted to run later on the UI thread rather than called directly.
        if (partnerAdapter.getData().size() >= this.totalCount) {
            ((RecyclerView) findViewCached(R.id.rvList)).post(new Runnable() {
                @Override
                public final void run() {
                    partnerAdapter.loadMoreEnd();
                }
            });
            return;
        }
        // The page number is raised first, and loadPartners(1) steps it back if the request is not
        // sent or fails.
        pageIndex++;
        loadPartners(1);
    }

    /**
     * Closes the screen when the view with id tv_cancel is clicked and ignores every other view.
     */
    public final void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            finish();
        }
    }

    /**
     * An empty keyword shows a toast and sends nothing, for both types; type 1 also marks load-more
     * as failed and steps pageIndex back. Only type 0 shows the
     * loading indicator.
     */
    public final void loadPartners(int type) {
        // The keyword is read afresh on every call, so a load-more request uses whatever the field
        // holds now, not necessarily the keyword of the first page.
        String keyword = ((EditText) findViewCached(R.id.etProblem)).getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show("请输入搜索内容");
            if (type == 1) {
                pageIndex--;
                partnerAdapter.loadMoreFail();
            }
            return;
        } else if (type == 0) {
            // A new search starts again from the first page
            pageIndex = 1;
            showLoading();
        }
        // Request body: current page, a fixed page size of 10, and the keyword as buddyName.
        HashMap hashMap = new HashMap();
        hashMap.put("pageIndex", Integer.valueOf(pageIndex));
        hashMap.put("pageSize", 10);
        hashMap.put("buddyName", keyword);
        // The request runs on an IO thread, and its result comes back on the main thread bound to
        // this activity's lifecycle. It is mapped by ResponseMapper before reaching the observer.
        ApiHolder.getApi().queryPartnerList(RequestBodyUtils.createRequestBody(hashMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>>>() {
            @Override
            public void onNext(ResponseInfo<PartnerInfoPagingBean<PartnerInfoBean>> responseInfo) {
                // Loading is dismissed for both types, even though only type 0 showed it.
                SearchPartnerActivity.this.dismissLoading();
                if (responseInfo.isSuccessResult()) {
                    // Every successful response, new search or load-more, refreshes the total used
                    // by onLoadMoreRequested.
                    totalCount = responseInfo.getData().getTotalCount();
                    if (type == 0) {
                        PartnerInfoPagingBean data = responseInfo.getData();
                        // A new search replaces the list contents. The no-data layout is installed
                        // as the empty view, which the adapter shows when the result list is
                        // empty.
                        partnerAdapter.setNewData(data.getDatas());
                        partnerAdapter
                                .setEmptyView(
                                        View.inflate(
                                                SearchPartnerActivity.this,
                                                R.layout.common_no_data,
                                                null));
                    } else {
                        ((RecyclerView) findViewCached(R.id.rvList)).post(new Runnable() {
                            @Override
                            public final void run() {
                                PartnerInfoPagingBean data = responseInfo.getData();
                                partnerAdapter.addData(data.getDatas());
                                partnerAdapter.loadMoreComplete();
                            }
                        });
                    }
                } else if (type == 1) {
                    pageIndex--;
                    partnerAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Throwable th) {
                SearchPartnerActivity.this.dismissLoading();
                // The no-network layout replaces the empty view only when the device has no
                // connection, and any other error leaves the current empty view.
                if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                    partnerAdapter
                            .setEmptyView(
                                    View.inflate(
                                            SearchPartnerActivity.this,
                                            R.layout.common_no_net,
                                            null));
                }
                // Same rollback as an unsuccessful result, so the failed page can be requested
                // again.
                if (type == 1) {
                    pageIndex--;
                    partnerAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Looks up a view by id with findViewById only once and serves later calls from viewCache. A
     * null result is stored, but because get then returns null, the lookup is repeated on the next
     * call.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}

/*
 * Shows a paged list of reward detail records for one product type and one activation date, both
 * read from the intent in initView. A SmartRefreshLayout drives loading. A refresh, including the
 * automatic one started by initView, resets pageIndex to 1 and calls loadData(0), which replaces
 * the list and stores totalCount. A load-more calls loadData(1) for the next page and appends the
 * results. pageIndex and totalCount are shared between the listener callbacks and the response
 * observer, and the observer steps pageIndex back when a load-more fails.
 */
package com.galbevo.pos.ui.reward;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.commonbase.entity.PagingBean;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.pos.R$color;
import com.galbevo.pos.R$id;
import com.galbevo.pos.R$layout;
import com.galbevo.pos.adapter.ActRewardDetailListAdapter;
import com.galbevo.pos.entity.ActRewardDetailBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.config.util.DensityUtils;
import app.config.util.TimeUtils;
import app.network.client.ApiHolder;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ActRewardDetailActivity extends BaseActivity<Presenter> implements OnRefreshListener, OnLoadMoreListener {
   /**
    * Boxed so that loadData can test it for null. initView always sets it from getIntExtra with a
    * default of 0.
    */
   public Integer productType;
   /**
    * Date as yyyyMMdd from the "activateDate" extra. It is null when the extra is missing, and
    * loadData then throws before sending any request.
    */
   public String activateDate;
   public ActRewardDetailListAdapter adapter;
   /**
    * Page number sent to the server, starting at 1. Refresh resets it, load-more advances it, and
    * a failed load-more rolls it back.
    */
   public int pageIndex = 1;
   /**
    * Total record count from the last successful refresh. onLoadMore compares it with the
    * adapter's size to decide whether another page exists.
    */
   public int totalCount;
   public HashMap viewCache;

   // Looks each view up once and caches it by id.
   public View _$_findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View) this.viewCache.get(Integer.valueOf(id));
      View view = cached;
      if (cached == null) {
         view = this.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   /**
    * Throws if the adapter has not been created yet. The observer reads the adapter only through
    * this accessor.
    */
   public static final ActRewardDetailListAdapter access$getAdapter$p(ActRewardDetailActivity activity) {
      ActRewardDetailListAdapter listAdapter = activity.adapter;
      if (listAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
      }

      return listAdapter;
   }

   public static final void access$setTotalCount$p(ActRewardDetailActivity activity, int count) {
      activity.totalCount = count;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R$layout.pos_activity_act_reward_detail);
      super.setNavigationBar(true, "激活奖励明细");
      this.setStatusBar(R$color.white, true);
      this.initView();
   }

   public final void initView() {
      this.productType = this.getIntent().getIntExtra("productType", 0);
      // The date is shown converted from yyyyMMdd to a year, month and day pattern.
      this.activateDate = this.getIntent().getStringExtra("activateDate");
      ((TextView) this._$_findCachedViewById(R$id.tvTime)).setText(TimeUtils.formatDate(this.activateDate, "yyyyMMdd", "yyyy年MM月dd日"));
      RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(R$id.rvList);
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(this);
      // Dividers are inset 15dp on the left and not at all on the right.
      dividerBuilder.margin(DensityUtils.dp2px(15.0F), 0);
      dividerBuilder.color(ContextCompat.getColor(this, R$color.common_line));
      recyclerView.addItemDecoration(dividerBuilder.build());
      this.adapter = new ActRewardDetailListAdapter();
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvList");
      ActRewardDetailListAdapter listAdapter = this.adapter;
      if (listAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
      }

      // The adapter must exist before the listeners are registered and the refresh is started
      // below, because every load path reads it.
      recyclerView.setAdapter(listAdapter);
      ((SmartRefreshLayout) this._$_findCachedViewById(R$id.refreshLayout)).setOnRefreshListener(this);
      ((SmartRefreshLayout) this._$_findCachedViewById(R$id.refreshLayout)).setOnLoadMoreListener(this);
      ((SmartRefreshLayout) this._$_findCachedViewById(R$id.refreshLayout)).autoRefresh();
   }

   @Override
   public void onLoadMore(RefreshLayout refreshLayout) {
      Intrinsics.checkParameterIsNotNull(refreshLayout, "refreshLayout");
      ActRewardDetailListAdapter listAdapter = this.adapter;
      if (listAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
      }

      // Example with pages of 10 and totalCount 23: after two pages the size is 20, so page 3 is
      // requested; after three pages the size is 23, so no more data. While totalCount is still 0,
      // any size stops load-more.
      if (listAdapter.getData().size() >= this.totalCount) {
         refreshLayout.setNoMoreData(true);
      } else {
         // The page is advanced before the request is sent, and the observer undoes this if the
         // request fails.
         ++this.pageIndex;
         this.loadData(1);
      }

   }

   @Override
   public void onRefresh(RefreshLayout refreshLayout) {
      Intrinsics.checkParameterIsNotNull(refreshLayout, "refreshLayout");
      // A refresh always starts over from the first page.
      this.pageIndex = 1;
      this.loadData(0);
   }

   /**
    * loadType 0 replaces the list and any other value appends to it. Both values pass loadType to
    * finishRefreshOrLoad to stop the matching indicator.
    */
   public final void loadData(final int loadType) {
      HashMap<String, Object> params = new HashMap<>();
      Integer type = this.productType;
      // throwNpe throws, so the request is built only when productType is set.
      if (type == null) {
         Intrinsics.throwNpe();
      } else {
         params.put("productType", type);
         params.put("pageIndex", this.pageIndex);
         // Page size is fixed at 10, which together with totalCount decides when load-more stops.
         params.put("pageSize", 10);
         params.put("merchantType", 1);
         String date = this.activateDate;
         if (date == null) {
            Intrinsics.throwNpe();
         } else {
            params.put("activateDate", date);
            // The request runs on the IO scheduler and its results arrive on the main thread. The
            // subscription is bound to the activity lifecycle, and ResponseMapper is applied
            // before the observer.
            ApiHolder.getApi().getActRewardDetailList(RequestBodyUtils.mapToRawBody(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.bindToLifecycle()).map(new ResponseMapper<>()).subscribe(new ResponseObserver<ResponseInfo<PagingBean<ActRewardDetailBean>>>() {
               @Override
               public void onError(Throwable error) {
                  Intrinsics.checkParameterIsNotNull(error, "e");
                  ActRewardDetailActivity activity = ActRewardDetailActivity.this;
                  // A failed load-more decrements pageIndex so that the next attempt asks for the
                  // same page again. A failed refresh leaves pageIndex at 1.
                  activity.finishRefreshOrLoad(loadType, false, (SmartRefreshLayout) activity._$_findCachedViewById(R$id.refreshLayout));
                  if (loadType != 0) {
                     --activity.pageIndex;
                  }

               }

               @Override
               public void onNext(ResponseInfo<PagingBean<ActRewardDetailBean>> response) {
                  Intrinsics.checkParameterIsNotNull(response, "t");
                  ActRewardDetailActivity activity = ActRewardDetailActivity.this;
                  // The indicator is finished as successful for every response delivered here,
                  // including one whose result code is not a success.
                  activity.finishRefreshOrLoad(loadType, true, (SmartRefreshLayout) activity._$_findCachedViewById(R$id.refreshLayout));
                  if (response.isSuccessResult()) {
                     // On refresh, totalCount is stored, the list is replaced with the first page,
                     // and the no-data layout is set as the adapter's empty view.
                     if (loadType == 0) {
                        PagingBean page = response.getData();
                        Intrinsics.checkExpressionValueIsNotNull(page, "t.data");
                        ActRewardDetailActivity.access$setTotalCount$p(ActRewardDetailActivity.this, page.getTotalCount());
                        ActRewardDetailListAdapter listAdapter = ActRewardDetailActivity.access$getAdapter$p(ActRewardDetailActivity.this);
                        PagingBean newPage = response.getData();
                        Intrinsics.checkExpressionValueIsNotNull(newPage, "t.data");
                        listAdapter.setNewData(newPage.getDatas());
                        listAdapter = ActRewardDetailActivity.access$getAdapter$p(ActRewardDetailActivity.this);
                        listAdapter.setEmptyView(View.inflate(ActRewardDetailActivity.this, R$layout.common_no_data, null));
                     } else {
                        ActRewardDetailListAdapter listAdapter = ActRewardDetailActivity.access$getAdapter$p(ActRewardDetailActivity.this);
                        PagingBean nextPage = response.getData();
                        Intrinsics.checkExpressionValueIsNotNull(nextPage, "t.data");
                        // Load-more appends the page and keeps the totalCount from the last
                        // refresh.
                        listAdapter.addData(nextPage.getDatas());
                     }
                  } else if (loadType != 0) {
                     --ActRewardDetailActivity.this.pageIndex;
                  }

               }
            });
         }
      }
   }
}

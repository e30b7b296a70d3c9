/*
 * Shows a paged list of FluxProfitDetail records for one product type and one month, both read
 * from the intent in initView. As in the other detail screen, a refresh resets pageIndex to 1 and
 * calls loadData(0) to replace the list and store totalCount. A load-more calls loadData(1) to
 * append the next page, and a failed load-more steps pageIndex back. This screen differs in three
 * ways: a missing month is sent as an empty string, the request is subscribed through
 * ObservableBinder, and the indicator is finished as successful only when the result code
 * succeeds.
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
import com.galbevo.pos.adapter.FlowRewardDetailListAdapter;
import com.galbevo.pos.entity.FluxProfitDetail;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseObserver;
import app.config.util.DensityUtils;
import app.config.util.ObservableBinder;
import app.config.util.TimeUtils;
import app.network.client.ApiHolder;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class FlowRewardDetailActivity extends BaseActivity<Presenter> implements OnRefreshListener, OnLoadMoreListener {
   /**
    * Read with getIntExtra, so it is 0 when the extra is missing.
    */
   public int productType;
   /**
    * Month as yyyyMM from the "tradeMonth" extra. It is null if the extra is absent, and loadData
    * then sends an empty string.
    */
   public String tradeMonth;
   public FlowRewardDetailListAdapter adapter;
   /**
    * Page number sent to the server, starting at 1. Refresh resets it, load-more advances it, and
    * a failed load-more rolls it back.
    */
   public int pageIndex = 1;
   /**
    * Total record count from the last successful refresh. onLoadMore uses it to stop paging.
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
   public static final FlowRewardDetailListAdapter access$getAdapter$p(FlowRewardDetailActivity activity) {
      FlowRewardDetailListAdapter listAdapter = activity.adapter;
      if (listAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
      }

      return listAdapter;
   }

   public static final void access$setTotalCount$p(FlowRewardDetailActivity activity, int count) {
      activity.totalCount = count;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R$layout.pos_activity_flow_reward_detail);
      super.setNavigationBar(true, "流量卡分佣详情");
      this.setStatusBar(R$color.white, true);
      this.initView();
   }

   public final void initView() {
      this.productType = this.getIntent().getIntExtra("productType", 0);
      // The month is shown converted from yyyyMM to a year and month pattern.
      this.tradeMonth = this.getIntent().getStringExtra("tradeMonth");
      ((TextView) this._$_findCachedViewById(R$id.tvTime)).setText(TimeUtils.formatDate(this.tradeMonth, "yyyyMM", "yyyy年MM月"));
      RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(R$id.rvList);
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(this);
      // Dividers are inset 15dp on the left and not at all on the right.
      dividerBuilder.margin(DensityUtils.dp2px(15.0F), 0);
      dividerBuilder.color(ContextCompat.getColor(this, R$color.common_line));
      recyclerView.addItemDecoration(dividerBuilder.build());
      this.adapter = new FlowRewardDetailListAdapter();
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvList");
      FlowRewardDetailListAdapter listAdapter = this.adapter;
      if (listAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
      }

      // The adapter must exist before the listeners are registered and the automatic refresh is
      // started below.
      recyclerView.setAdapter(listAdapter);
      ((SmartRefreshLayout) this._$_findCachedViewById(R$id.refreshLayout)).setOnRefreshListener(this);
      ((SmartRefreshLayout) this._$_findCachedViewById(R$id.refreshLayout)).setOnLoadMoreListener(this);
      ((SmartRefreshLayout) this._$_findCachedViewById(R$id.refreshLayout)).autoRefresh();
   }

   @Override
   public void onLoadMore(RefreshLayout refreshLayout) {
      Intrinsics.checkParameterIsNotNull(refreshLayout, "refreshLayout");
      FlowRewardDetailListAdapter listAdapter = this.adapter;
      if (listAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
      }

      // Example with pages of 10 and totalCount 15: after page 1 the size is 10, so page 2 is
      // requested; after page 2 the size is 15 and paging stops. Before any successful refresh
      // totalCount is 0, so paging stops at once.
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
    * loadType 0 replaces the list and any other value appends to it. The page size is fixed at 10.
    */
   public final void loadData(final int loadType) {
      HashMap<String, Object> params = new HashMap<>();
      params.put("productType", this.productType);
      params.put("pageIndex", this.pageIndex);
      params.put("pageSize", 10);
      String month = this.tradeMonth;
      String monthParam = month;
      // A missing month is sent as an empty string instead of stopping the request.
      if (month == null) {
         monthParam = "";
      }

      params.put("tradeMonth", monthParam);
      Observable observable = ApiHolder.getApi().getFluxProfitDetailList(RequestBodyUtils.mapToRawBody(params));
      Intrinsics.checkExpressionValueIsNotNull(observable, "PosNetwork.getPosApi()\n ….mapToRawBody(paramsMap))");
      // ObservableBinder subscribes the observer to the request together with this activity.
      ObservableBinder.bind(observable, this, new ResponseObserver<ResponseInfo<PagingBean<FluxProfitDetail>>>() {
         @Override
         public void onError(Throwable error) {
            Intrinsics.checkParameterIsNotNull(error, "e");
            FlowRewardDetailActivity activity = FlowRewardDetailActivity.this;
            // The page is rolled back before the indicator stops, so the next load-more asks for
            // the same page again.
            if (loadType != 0) {
               --activity.pageIndex;
            }
            activity.finishRefreshOrLoad(loadType, false, (SmartRefreshLayout) activity._$_findCachedViewById(R$id.refreshLayout));

         }

         @Override
         public void onNext(ResponseInfo<PagingBean<FluxProfitDetail>> response) {
            Intrinsics.checkParameterIsNotNull(response, "t");
            FlowRewardDetailActivity activity = FlowRewardDetailActivity.this;
            // This is finished with the result code's outcome before the data is read. An
            // unsuccessful load-more also steps the page number back.
            if (!response.isSuccessResult() && loadType != 0) {
               --activity.pageIndex;
            }
            activity.finishRefreshOrLoad(loadType, response.isSuccessResult(), (SmartRefreshLayout) activity._$_findCachedViewById(R$id.refreshLayout));
            // The data is read only when the result code succeeds. Otherwise only the indicator
            // and the page number change.
            if (response.isSuccessResult()) {
               // On refresh, totalCount is stored, the list is replaced with the first page, and
               // the no-data layout is set as the adapter's empty view.
               if (loadType == 0) {
                  PagingBean page = response.getData();
                  Intrinsics.checkExpressionValueIsNotNull(page, "t.data");
                  FlowRewardDetailActivity.access$setTotalCount$p(FlowRewardDetailActivity.this, page.getTotalCount());
                  FlowRewardDetailListAdapter listAdapter = FlowRewardDetailActivity.access$getAdapter$p(FlowRewardDetailActivity.this);
                  PagingBean newPage = response.getData();
                  Intrinsics.checkExpressionValueIsNotNull(newPage, "t.data");
                  listAdapter.setNewData(newPage.getDatas());
                  listAdapter = FlowRewardDetailActivity.access$getAdapter$p(FlowRewardDetailActivity.this);
                  listAdapter.setEmptyView(View.inflate(FlowRewardDetailActivity.this, R$layout.common_no_data, null));
               } else {
                  // Load-more appends the page and keeps the totalCount from the last refresh.
                  FlowRewardDetailListAdapter listAdapter = FlowRewardDetailActivity.access$getAdapter$p(FlowRewardDetailActivity.this);
                  PagingBean nextPage = response.getData();
                  Intrinsics.checkExpressionValueIsNotNull(nextPage, "t.data");
                  listAdapter.addData(nextPage.getDatas());
               }
            }

         }
      });
   }
}

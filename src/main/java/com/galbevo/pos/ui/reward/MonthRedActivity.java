/*
 * Shows an unpaged list of reward entries fetched for one product type and one code, both taken
 * from the intent. onCreate sets the navigation title to a fixed prefix plus the type's name from
 * PosTypeNames, and then calls initView. initView reads actCode, wires the list, turns off
 * load-more and starts an automatic refresh. Each refresh calls loadData(0), whose observer
 * replaces the adapter data with the response's reward list when the result code succeeds.
 */
package com.galbevo.pos.ui.reward;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.pos.R$color;
import com.galbevo.pos.R$id;
import com.galbevo.pos.R$layout;
import com.galbevo.pos.adapter.MonthRedAdapter;
import com.galbevo.pos.entity.MonthRedBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.config.util.DensityUtils;
import app.network.client.ApiHolder;
import app.staticdata.PosTypeNames;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class MonthRedActivity extends BaseActivity<Presenter> implements OnRefreshListener {
   /**
    * Created in initView before any load. The observer reaches it through access$getAdapter$p,
    * which throws if it is unset.
    */
   public MonthRedAdapter adapter;
   /**
    * Required "actCode" extra, stored by initView before the first refresh and sent with every
    * request.
    */
   public String actCode;
   /**
    * Read with getIntExtra, so it is 0 when the extra is missing.
    */
   public int productType;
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

   public static final MonthRedAdapter access$getAdapter$p(MonthRedActivity activity) {
      MonthRedAdapter listAdapter = activity.adapter;
      if (listAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
      }

      return listAdapter;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R$layout.pos_activity_month_red);
      this.productType = this.getIntent().getIntExtra("productType", 0);
      StringBuilder title = new StringBuilder();
      title.append("分红奖励-");
      Object typeName = PosTypeNames.Companion.getTypeNames().get(this.productType);
      title.append((String)typeName);
      this.setNavigationBar(true, title.toString());
      this.setStatusBar(R$color.white, true);
      this.initView();
   }

   public final void initView() {
      String code = this.getIntent().getStringExtra("actCode");
      // If the "actCode" extra is missing, this check throws and the screen does not finish
      // starting.
      Intrinsics.checkExpressionValueIsNotNull(code, "intent.getStringExtra(\"actCode\")");
      this.actCode = code;
      RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(R$id.rvList);
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvList");
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      this.adapter = new MonthRedAdapter();
      // The cache returns the same RecyclerView that was fetched above.
      recyclerView = (RecyclerView) this._$_findCachedViewById(R$id.rvList);
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvList");
      MonthRedAdapter listAdapter = this.adapter;
      if (listAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
      }

      recyclerView.setAdapter(listAdapter);
      HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(this);
      dividerBuilder.margin(DensityUtils.dp2px(15.0F), 0);
      dividerBuilder.color(ContextCompat.getColor(this, R$color.common_line));
      // Dividers are inset 15dp on the left. Load-more is disabled below because the whole list
      // comes back in one response, and only the refresh listener is registered.
      recyclerView.addItemDecoration(dividerBuilder.build());
      ((SmartRefreshLayout) this._$_findCachedViewById(R$id.refreshLayout)).setOnRefreshListener(this);
      ((SmartRefreshLayout) this._$_findCachedViewById(R$id.refreshLayout)).setEnableLoadMore(false);
      ((SmartRefreshLayout) this._$_findCachedViewById(R$id.refreshLayout)).autoRefresh();
   }

   @Override
   public void onRefresh(RefreshLayout refreshLayout) {
      Intrinsics.checkParameterIsNotNull(refreshLayout, "refreshLayout");
      // Every refresh reloads the whole list, so loadType is always 0 here.
      this.loadData(0);
   }

   public final void loadData(final int loadType) {
      HashMap<String, Object> params = new HashMap<>();
      params.put("productType", this.productType);
      String code = this.actCode;
      // actCode is set in initView before the automatic refresh, so this branch does not run in
      // the normal flow.
      if (code == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mActCode");
      }

      params.put("actCode", code);
      // The request runs on the IO scheduler and its results arrive on the main thread. The
      // subscription is bound to the activity lifecycle, and ResponseMapper is applied before the
      // observer.
      ApiHolder.getApi().getMonthRedReward(RequestBodyUtils.mapToRawBody(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.bindToLifecycle()).map(new ResponseMapper<>()).subscribe(new ResponseObserver<ResponseInfo<MonthRedBean>>() {
         @Override
         public void onError(Throwable error) {
            Intrinsics.checkParameterIsNotNull(error, "e");
            MonthRedActivity activity = MonthRedActivity.this;
            // On error only the indicator stops, and the list keeps its current entries.
            activity.finishRefreshOrLoad(loadType, false, (SmartRefreshLayout)activity._$_findCachedViewById(R$id.refreshLayout));

         }

         @Override
         public void onNext(ResponseInfo<MonthRedBean> response) {
            Intrinsics.checkParameterIsNotNull(response, "t");
            MonthRedActivity activity = MonthRedActivity.this;
            // The indicator is finished as successful for every response delivered here, whatever
            // its result code.
            activity.finishRefreshOrLoad(loadType, true, (SmartRefreshLayout)activity._$_findCachedViewById(R$id.refreshLayout));
            // loadType is always 0 from onRefresh, so a successful result always replaces the
            // list. An unsuccessful result leaves the list unchanged.
            if (response.isSuccessResult() && loadType == 0) {
               MonthRedAdapter listAdapter = MonthRedActivity.access$getAdapter$p(MonthRedActivity.this);
               MonthRedBean data = response.getData();
               Intrinsics.checkExpressionValueIsNotNull(data, "t.data");
               listAdapter.setNewData(data.getRewardList());
               listAdapter = MonthRedActivity.access$getAdapter$p(MonthRedActivity.this);
               // The no-data layout is set as the empty view after the list is replaced.
               listAdapter.setEmptyView(View.inflate(MonthRedActivity.this, R$layout.common_no_data, null));
            }

         }
      });
   }
}

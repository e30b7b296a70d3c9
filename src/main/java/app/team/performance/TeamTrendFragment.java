/*
 * Fetches analysis chart data for one query type from getAnalyseData and shows its chart list in a
 * RecyclerView inside a pull-to-refresh layout. The query type comes from the arguments set by
 * Factory.create and stays 1 when no arguments exist; the adapter is built from it once the view
 * exists. Views are found through findViewCached, whose map is emptied in onDestroyView so a
 * recreated view hierarchy is searched afresh.
 */
package app.team.performance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ui.BaseFragment;
import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.config.util.DensityUtils;
import app.config.util.NetworkUtils;
import app.network.client.ApiHolder;

import androidx.core.content.ContextCompat;

import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.pos.R;
import com.galbevo.pos.adapter.AnalyseListAdapter;
import com.galbevo.pos.entity.AnalyseBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

/**
 * Chart list for one queryType. onRefresh(...) is the reload entry point and calls loadData; onViewCreated
 * passes this fragment to the refresh layout's setOnRefreshListener.
 */
public final class TeamTrendFragment extends BaseFragment<Presenter> implements OnRefreshListener {
  public int queryType = 1;
  public AnalyseListAdapter adapter;
  public HashMap cache;

  public static final Factory factory = new Factory(null);

  public final void loadData() {
    HashMap<String, Object> hashMap = new HashMap<>();
    // Only the query type is sent, so every refresh asks for the same data set and replaces the
    // whole list.
    hashMap.put("queryType", this.queryType);
    ApiHolder.getApi().getAnalyseData(RequestBodyUtils.create(hashMap)).
        subscribeOn(io.reactivex.schedulers.Schedulers.io()).
        observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
        compose(bindToLifecycle()).
        map(new ResponseMapper<>()).
        subscribe(new ResponseObserver<ResponseInfo<AnalyseBean>>() {
          @Override
          public void onNext(ResponseInfo<AnalyseBean> responseInfo) {
            // The refresh indicator is stopped as a success before the code check, so a non-zero
            // code ends the spinner but leaves the list unchanged.
            finishRefreshOrLoad(0, true, (SmartRefreshLayout) findViewCached(R.id.refreshLayout));
            if (responseInfo.getCode() == 0) {
              adapter.setNewData(responseInfo.getData().getChartList());
              // The no-data view is installed only after a successful reply, replacing any
              // no-network view left by an earlier failure.
              adapter.setEmptyView(View.inflate(getContext(), R.layout.common_no_data, null));
            }
          }

          @Override
          public void onError(Throwable e) {
            // The no-network view appears only when the device reports no connection; other errors
            // keep whatever list or empty view is already there.
            if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
              adapter.setEmptyView(View.inflate(getContext(), R.layout.common_no_net, null));
            }
            // false marks the refresh as failed, unlike the true passed on any reply that arrives.
            finishRefreshOrLoad(0, false, (SmartRefreshLayout) findViewCached(R.id.refreshLayout));
          }
        });
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    loadData();
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    Bundle it = getArguments();
    if (it != null) {
      queryType = it.getInt("TYPE");
    }
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    return layoutInflater.inflate(R.layout.pos_fragment_team_trend, viewGroup, false);
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    // The adapter must exist before the listener and autoRefresh below, because the refresh calls
    // onRefresh and then loadData, whose callbacks write to it.
    adapter = new AnalyseListAdapter(queryType);
    RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rvList);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
    com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder builder = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext());
    // Row gaps are 10 dp, converted to pixels by DensityUtils and drawn in the custom_line color.
    builder.size(DensityUtils.dp2px(10.0f));
    builder.color(ContextCompat.getColor(getContext(), R.color.custom_line));
    recyclerView.addItemDecoration(builder.build());
    ((SmartRefreshLayout) findViewCached(R.id.refreshLayout)).setOnRefreshListener(this);
    ((SmartRefreshLayout) findViewCached(R.id.refreshLayout)).autoRefresh();
  }

  // Looks a view up by id once and keeps it until the view is destroyed
  public View findViewCached(int id) {
    // The map is created lazily, so the first lookup after construction works without setup.
    if (this.cache == null) {
      this.cache = new HashMap();
    }
    View view = (View) this.cache.get(Integer.valueOf(id));
    if (view != null) {
      return view;
    }
    // A hit returns at once; with no fragment view yet the method returns null and stores nothing,
    // so the lookup is retried once the view exists.
    View view2 = getView();
    if (view2 == null) {
      return null;
    }
    View findViewById = view2.findViewById(id);
    // The result is stored even when findViewById found nothing, but a null entry reads as a miss,
    // so that id is searched again on the next call.
    this.cache.put(Integer.valueOf(id), findViewById);
    return findViewById;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing here keeps later calls from handing back views of the destroyed hierarchy after the
    // view is created again.
    clearCache();
  }

  public void clearCache() {
    if (cache != null) {
      cache.clear();
    }
  }

  public static final class Factory {
    private Factory() {
    }

    /**
     * The type is stored under TYPE, the key onCreate reads; a fragment made without this factory
     * keeps queryType 1.
     */
    public final TeamTrendFragment create(int type) {
      TeamTrendFragment teamTrendFragment = new TeamTrendFragment();
      Bundle bundle = new Bundle();
      bundle.putInt("TYPE", type);
      teamTrendFragment.setArguments(bundle);
      return teamTrendFragment;
    }

    public Factory(DefaultConstructorMarker marker) {
      this();
    }
  }
}

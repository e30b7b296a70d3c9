/*
 * Fetches analysis chart data for a query type and a query scope from getAnalyseData and shows its
 * chart list in a RecyclerView inside a pull-to-refresh layout. Both values come from the
 * arguments written by Factory.create and stay 1 when there are no arguments; the adapter is built
 * from the query type only. The refresh layout calls onRefresh, which runs loadData, and found
 * views are kept in a map that onDestroyView empties so a new view hierarchy is searched again.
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

public final class TeamTrendScopeFragment extends BaseFragment<Presenter> implements OnRefreshListener {
  public int queryType = 1;
  public int queryScope = 1;
  public AnalyseListAdapter adapter;
  public HashMap cache;

  public static final Factory factory = new Factory(null);

  public final void loadData() {
    HashMap<String, Object> hashMap = new HashMap<>();
    hashMap.put("queryType", this.queryType);
    // queryScope is sent next to queryType, so two fragments with the same type but different
    // scopes ask for different data.
    hashMap.put("queryScope", this.queryScope);
    ApiHolder.getApi().getAnalyseData(RequestBodyUtils.create(hashMap)).
        subscribeOn(io.reactivex.schedulers.Schedulers.io()).
        observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
        compose(bindToLifecycle()).
        map(new ResponseMapper<>()).
        subscribe(new ResponseObserver<ResponseInfo<AnalyseBean>>() {
          @Override
          public void onNext(ResponseInfo<AnalyseBean> responseInfo) {
            // Ending the refresh as a success comes before the code check, so a reply with a
            // non-zero code stops the spinner and leaves the rows as they were.
            finishRefreshOrLoad(0, true, (SmartRefreshLayout) findViewCached(R.id.refreshLayout));
            if (responseInfo.getCode() == 0) {
              adapter.setNewData(responseInfo.getData().getChartList());
              // The no-data view is set only on a successful reply and takes the place of any
              // no-network view from a previous failure.
              adapter.setEmptyView(View.inflate(getContext(), R.layout.common_no_data, null));
            }
          }

          @Override
          public void onError(Throwable e) {
            // Only a missing connection switches to the no-network view; any other error leaves
            // the current rows or empty view in place.
            if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
              adapter.setEmptyView(View.inflate(getContext(), R.layout.common_no_net, null));
            }
            // false reports the refresh as failed, in contrast to the true used whenever a reply
            // arrives.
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
      queryScope = it.getInt("QUERT_SCOPE");
    }
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    return layoutInflater.inflate(R.layout.pos_fragment_team_trend, viewGroup, false);
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    // The adapter is created before the listener is set and autoRefresh runs, since that refresh
    // leads to loadData, whose callbacks use it.
    adapter = new AnalyseListAdapter(queryType);
    RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rvList);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
    // requireContext is used here, so building the divider throws if the fragment is not attached
    // instead of passing null on.
    com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder builder = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(requireContext());
    // Row gaps are 10 dp turned into pixels by DensityUtils, in the custom_line color.
    builder.size(DensityUtils.dp2px(10.0f));
    builder.color(ContextCompat.getColor(requireContext(), R.color.custom_line));
    recyclerView.addItemDecoration(builder.build());
    ((SmartRefreshLayout) findViewCached(R.id.refreshLayout)).setOnRefreshListener(this);
    ((SmartRefreshLayout) findViewCached(R.id.refreshLayout)).autoRefresh();
  }

  // Looks a view up by id once and keeps it until the view is destroyed
  public View findViewCached(int id) {
    // The map is made on first use, so no setup is needed before the first lookup.
    if (this.cache == null) {
      this.cache = new HashMap();
    }
    View view = (View) this.cache.get(Integer.valueOf(id));
    if (view != null) {
      return view;
    }
    // A cached view is returned at once; without a fragment view the method returns null and
    // caches nothing, so the id is looked up again once the view exists.
    View view2 = getView();
    if (view2 == null) {
      return null;
    }
    View findViewById = view2.findViewById(id);
    // Even a null result from findViewById is stored, but reading it back counts as a miss, so
    // that id is searched again next time.
    this.cache.put(Integer.valueOf(id), findViewById);
    return findViewById;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Emptying the map here stops views of the destroyed hierarchy from being returned after the
    // view is recreated.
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

    public final TeamTrendScopeFragment create(int type, int queryScope) {
      TeamTrendScopeFragment teamTrendScopeFragment = new TeamTrendScopeFragment();
      Bundle bundle = new Bundle();
      // TYPE and QUERT_SCOPE must match the keys onCreate reads; a missing key there makes getInt
      // return 0, and a fragment built without arguments keeps both fields at 1.
      bundle.putInt("TYPE", type);
      bundle.putInt("QUERT_SCOPE", queryScope);
      teamTrendScopeFragment.setArguments(bundle);
      return teamTrendScopeFragment;
    }

    public Factory(DefaultConstructorMarker marker) {
      this();
    }
  }
}

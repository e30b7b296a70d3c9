/*
 * Team ranking tab, built like the personal one: onViewCreated sets a vertical list with a
 * TeamRankAdapter and calls loadTeamRank straight away. The load shows a loading indicator and
 * posts the team ranking request with an empty body. On a successful result it passes the team
 * ranking list to the adapter's setNewData. Every path through onNext or onError dismisses the
 * indicator.
 */
package team.ui.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.team.R;
import com.galbevo.team.adapter.TeamRankAdapter;
import com.galbevo.team.entity.TeamRankResponseBean;

import app.base.ui.BaseFragment;
import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;

import team.api.TeamApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class TeamRankFragment extends BaseFragment<Presenter>  {
    public static final Companion companion = new Companion(null);

    public HashMap viewCache;

    /**
     * Assigned in onViewCreated before loadTeamRank, because onNext writes into it through
     * getAdapter.
     */
    public TeamRankAdapter adapter;

    public static final  TeamRankAdapter getAdapter(TeamRankFragment fragment) {
        return fragment.adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Adds nothing beyond the superclass; no arguments or saved state are read here.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.team_fragment_team_rank, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView rvList = (RecyclerView)this.findCachedViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.adapter = new TeamRankAdapter();
        rvList.setAdapter(this.adapter);
        // Runs on each view creation, so returning to this tab after its view was destroyed
        // fetches the ranking again.
        this.loadTeamRank();
    }

    public final void loadTeamRank() {
        this.showLoading();
        // Network work runs on the io scheduler and results arrive on the Android main thread, so
        // onNext can update the adapter directly. ResponseMapper is applied to every response
        // before the observer sees it.
        TeamApi.getService().getTeamRankingList(RequestBodyUtils.buildEmptyRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<TeamRankResponseBean>>() {
            @Override
            public void onNext(ResponseInfo<TeamRankResponseBean> t) {
                TeamRankFragment.this.dismissLoading();
                // On a failed result the indicator is dismissed but the list is left as it was.
                if (t.isSuccessResult()) {
                    getAdapter(TeamRankFragment.this).setNewData(t.getData().getTeamRankingList());
                }

            }

            @Override
            public void onError(Throwable e) {
                TeamRankFragment.this.dismissLoading();
            }
        });
    }

    /**
     * Looks the id up in the lazily created map, else in getView(). Null is returned uncached when
     * no view exists, and a missing id caches null, so it is searched again next time.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so no view of the destroyed hierarchy is held.
        this.clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public final TeamRankFragment newInstance() {
            return new TeamRankFragment();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

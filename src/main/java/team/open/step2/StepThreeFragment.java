/*
 * Final screen after a team is opened; it holds the OpenTeamBean passed in through setOpenTeam.
 * When btKnow is tapped, it starts TeamCenterActivity with the team number and name as extras,
 * then calls exitActivity. Views are looked up through findCachedViewById, a per-id map cleared in
 * onDestroyView.
 */
package team.open.step2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.galbevo.team.R;
import com.galbevo.team.entity.OpenTeamBean;
import com.galbevo.team.ui.teamCenter.TeamCenterActivity;

import app.base.ui.BaseFragment;
import app.base.ui.Presenter;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

/**
 * 组队完成页面
 */

public final class StepThreeFragment extends BaseFragment<Presenter> {
    public static final Companion companion = new Companion(null);

    public HashMap viewCache;

    /**
     * Null until setOpenTeam is called; in that case the click handler sends null for both extras
     * rather than failing.
     */
    public OpenTeamBean openTeam;

    /**
     * Static accessor the anonymous click listener uses to read the current bean.
     */
    public static final OpenTeamBean getOpenTeam(StepThreeFragment fragment) {
        return fragment.openTeam;
    }

    public final void setOpenTeam(OpenTeamBean openTeamBean) {
        this.openTeam = openTeamBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.team_fragment_step_three, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Button knowButton = (Button)this.findCachedViewById(R.id.btKnow);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Guards on the id, so the listener ignores clicks from any view other than
                // btKnow.
                if (v.getId() == R.id.btKnow) {
                    FragmentActivity activity = StepThreeFragment.this.getActivity();
                    Intent intent;
                    if (activity != null) {
                        // 携带战队编号和名称跳转到战队中心
                        Pair[] pairs = new Pair[2];
                        // The bean is read at click time, so a value set after onViewCreated is
                        // still sent.
                        OpenTeamBean bean = StepThreeFragment.getOpenTeam(StepThreeFragment.this);
                        pairs[0] = TuplesKt.to("teamNo", bean != null ? bean.getTeamNo() : null);
                        bean = StepThreeFragment.getOpenTeam(StepThreeFragment.this);
                        pairs[1] = TuplesKt.to("teamName", bean != null ? bean.getTeamName() : null);
                        // Anko's createIntent targets TeamCenterActivity and puts each pair into
                        // the intent as an extra, under the keys teamNo and teamName.
                        intent = AnkoInternals.createIntent(activity, TeamCenterActivity.class, pairs);
                    } else {
                        intent = null;
                    }

                    StepThreeFragment.this.startActivity(intent);
                    StepThreeFragment.this.exitActivity();
                }

            }
        };
        knowButton.setOnClickListener(listener);
    }

    /**
     * Returns the cached view or searches getView(). It returns null, uncached, when there is no
     * view, and caches null for missing ids, which are then searched again.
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
        // Cleared after super.onDestroyView so no view from the destroyed hierarchy is kept.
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

        /**
         * Creates a fragment with no bean; setOpenTeam must be called before the button is tapped
         * for the extras to be filled.
         */
        public final StepThreeFragment newInstance() {
            return new StepThreeFragment();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

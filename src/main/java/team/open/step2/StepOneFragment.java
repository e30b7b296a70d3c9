/*
 * Agreement step screen. The Next button posts a TeamEvent on the default EventBus only while the
 * agree box is checked, and the box recolors the button as it toggles. The explain text opens the
 * rules page. Every view lookup goes through findCachedViewById, whose map is cleared in
 * onDestroyView so a recreated view never gets old children.
 */
package team.open.step2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import team.model.TeamEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 签署协议显示攻略页面
 */
public final class StepOneFragment extends Fragment {
    public static final Companion companion = new Companion(null);
    /**
     * Maps boxed layout ids to views found under getView(); it is created lazily on the first
     * lookup.
     */
    public HashMap viewCache;

    public StepOneFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.galbevo.team.R.layout.team_fragment_step_one, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button)this.findCachedViewById(com.galbevo.team.R.id.btNext)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CheckBox agreeBox = (CheckBox)StepOneFragment.this.findCachedViewById(com.galbevo.team.R.id.cvAgree);
                // 仅在勾选同意协议后发送下一步事件
                if (agreeBox.isChecked()) {
                    // Posts type 0, result 0; clicks while the box is unchecked do nothing.
                    EventBus.getDefault().post(new TeamEvent(0,0));
                }

            }
        });
        ((CheckBox)this.findCachedViewById(com.galbevo.team.R.id.cvAgree)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Only the background changes; the button stays enabled, which is why the Next
                // handler re-checks the box itself.
                if (isChecked) {
                    ((Button)StepOneFragment.this.findCachedViewById(com.galbevo.team.R.id.btNext)).setBackgroundResource(com.galbevo.team.R.drawable.bt_circle_red_bg);
                } else {
                    ((Button)StepOneFragment.this.findCachedViewById(com.galbevo.team.R.id.btNext)).setBackgroundResource(com.galbevo.team.R.drawable.bt_circle_light_red_bg);
                }

            }
        });
        ((TextView)this.findCachedViewById(com.galbevo.team.R.id.tvExplain)).setOnClickListener(ExplainClickListener.instance);
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Returns the cached view for id, otherwise searches the fragment's root view and caches the
     * result.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            // Before the view exists or after it is destroyed there is nothing to search, so null
            // is returned and nothing is cached.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            // A null result is cached too, but get then returns null again, so a missing id is
            // searched on every call.
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references to the destroyed view hierarchy.
        this.clearViewCache();
    }

    public static final class Companion {
        private Companion() {
        }

        public final StepOneFragment newInstance() {
            return new StepOneFragment();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

/*
 * Top section of the team home screen. The constructor inflates the layout, and initViews makes
 * this view the click listener of four targets and gives the ADTextView two tip lines. onClick
 * maps the clicked id to an activity to start; the my-team card also passes teamNo and teamName
 * from teamInfo. setView stores that bean and shows the card only when its team number is
 * non-empty. Views are found through findCachedView, which keeps findViewById results in viewCache
 * by id.
 */
package team.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.util.MoneyUtils;

import com.galbevo.commonbase.entity.SimpleADTxtBean;
import com.galbevo.commonbase.widget.ADTextView;
import com.galbevo.commonbase.widget.HcRelativeLayout;
import com.galbevo.commonbase.widget.ShadowContainer;
import com.galbevo.team.R;
import com.galbevo.team.entity.TeamInfoBean;
import com.galbevo.team.ui.create.CreateTeamActivity;
import com.galbevo.team.ui.rank.TeamRankActivity;
import com.galbevo.team.ui.record.TeamRecordActivity;
import com.galbevo.team.ui.teamCenter.TeamCenterActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TeamMainTopView extends RelativeLayout implements View.OnClickListener {
    public HashMap viewCache;
    /**
     * Stays null until setView gets a bean with a team number; until then the my-team click sends
     * null extras.
     */
    public TeamInfoBean teamInfo;
    public TeamMainTopView(Context context) {
        this(context, null, 0, 6, null);
    }
    public TeamMainTopView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.team_main_top_view, this, true);
        // Runs after inflation because every lookup in initViews needs the inflated children.
        initViews();
    }
    public final void initViews() {
        ((LinearLayout) findCachedView(R.id.llCreate)).setOnClickListener(this);
        ((LinearLayout) findCachedView(R.id.llRecord)).setOnClickListener(this);
        ((LinearLayout) findCachedView(R.id.llRank)).setOnClickListener(this);
        ((HcRelativeLayout) findCachedView(R.id.rlMyTeam)).setOnClickListener(this);
        // Each tip is wrapped in a SimpleADTxtBean because setTexts takes a list of those beans.
        List tips = new ArrayList();
        tips.add(new SimpleADTxtBean("· 报名截止到活动前一天晚上20:00"));
        tips.add(new SimpleADTxtBean("· 仅能报名同顶级服务商发布的特训营活动"));
        ((ADTextView) findCachedView(R.id.tvTip)).setTextGravity(Gravity.RIGHT);
        ((ADTextView) findCachedView(R.id.tvTip)).setTexts(tips);
    }


    // Looks a view up by id once and caches it.
    public View findCachedView(int id) {
        // The map is created on the first lookup, which happens during initViews in the
        // constructor.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // A null from findViewById is cached as well, but it reads back as a miss, so that id is
        // searched again each time.
        if (view != null) {
            return view;
        }
        view = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), view);
        return view;
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which fails every branch below, so nothing starts.
        Integer clickedId = view != null ? Integer.valueOf(view.getId()) : null;
        // The Integer is unboxed against the int resource id, so the values are compared, not the
        // object references.
        if (clickedId != null && clickedId == R.id.llCreate) {
            getContext().startActivity(new Intent(getContext(), CreateTeamActivity.class));
        } else if (clickedId != null && clickedId == R.id.llRecord) {
            getContext().startActivity(new Intent(getContext(), TeamRecordActivity.class));
        } else if (clickedId != null && clickedId == R.id.llRank) {
            getContext().startActivity(new Intent(getContext(), TeamRankActivity.class));
        } else if (clickedId != null && clickedId == R.id.rlMyTeam) {
            Intent intent = new Intent(getContext(), TeamCenterActivity.class);
            // Both extras are null when teamInfo was never set.
            intent.putExtra("teamNo", teamInfo != null ? teamInfo.getTeamNo() : null);
            intent.putExtra("teamName", teamInfo != null ? teamInfo.getTeamName() : null);
            getContext().startActivity(intent);
        }
    }
    // Falls back to null attributes and style 0 for the arguments flagged in defaultsMask.
    public TeamMainTopView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 2 of defaultsMask drops the attributes and bit 4 drops the style, matching the mask
        // 6 sent by the one-argument constructor.
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void setView(TeamInfoBean teamInfoBean) {
        // An empty or null team number leaves the card and teamInfo untouched; nothing here hides
        // a card that an earlier call showed.
        if (!TextUtils.isEmpty(teamInfoBean.getTeamNo())) {
            ShadowContainer scTeam = (ShadowContainer) findCachedView(R.id.scTeam);
            scTeam.setVisibility(View.VISIBLE);
            this.teamInfo = teamInfoBean;
            TextView tvTeamName = (TextView) findCachedView(R.id.tvTeamName);
            StringBuilder stringBuilder = new StringBuilder();
            // The title is built as team name, a middle dot, the city after MoneyUtils.formatCity,
            // then 站.
            stringBuilder.append(teamInfoBean.getTeamName());
            stringBuilder.append("·");
            stringBuilder.append(MoneyUtils.formatCity(teamInfoBean.getCity()));
            stringBuilder.append("站");
            tvTeamName.setText(stringBuilder.toString());
        }
    }
}

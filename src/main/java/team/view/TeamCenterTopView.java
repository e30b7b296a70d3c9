/*
 * Fills the header of a team detail screen from a TeamCenterBean. bindTeam picks one of three
 * status chip styles, theme, orange or gray, and either a days-to-start line or a rank panel, by
 * team status. It then writes the name, slogan, leader, head-count range, dates, place and an
 * optional audit remark. Every view is reached through findCachedView, which keeps findViewById
 * results in viewCache keyed by id. The three style helpers all rewrite the same llStatus
 * background and tvStatus text color, so the style applied last wins.
 */
package team.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.config.util.DensityUtils;
import app.config.util.MoneyUtils;
import app.config.util.TimeUtils;

import com.galbevo.commonbase.widget.HcLinearLayout;
import com.galbevo.commonbase.widget.HcRelativeLayout;
import com.galbevo.commonbase.widget.ShadowContainer;
import com.galbevo.team.R;
import com.galbevo.team.entity.TeamCenterBean;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TeamCenterTopView extends RelativeLayout {
    /**
     * Created lazily on the first lookup and maps a boxed view id to the View found for it; shared
     * by every method here.
     */
    public HashMap viewCache;

    public TeamCenterTopView(Context context) {
        // Mask 6 sets bits 2 and 4, so the defaulting constructor below replaces the attributes
        // with null and the style with 0.
        this(context, null, 0, 6, null);
    }

    public TeamCenterTopView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // attachToRoot is true, so the layout's children become children of this view and
        // findViewById on it can reach every id used below.
        LayoutInflater.from(context).inflate(R.layout.team_center_top_view, this, true);
    }

    /**
     * Applied for the finished status; it shares the 12dp radius with the other two styles and
     * differs only in fill and text color.
     */
    public final void setGrayStatus() {
        HcLinearLayout llStatus = (HcLinearLayout) findCachedView(R.id.llStatus);
        // parseColor reads #AARRGGBB, so the leading 0F alpha makes the fill a faint tint of the
        // gray.
        llStatus.setSolidColor(Color.parseColor("#0F999999"));
        ((HcLinearLayout) findCachedView(R.id.llStatus)).setRadius(DensityUtils.dp2px((float) 12));
        ((HcLinearLayout) findCachedView(R.id.llStatus)).refreshBackground();
        ((TextView) findCachedView(R.id.tvStatus)).setTextColor(ContextCompat.getColor(getContext(), R.color.custom_light_txt_color));
    }

    /**
     * Applied for statuses 0 and 1 in bindTeam.
     */
    public final void setThemeStatus() {
        HcLinearLayout llStatus = (HcLinearLayout) findCachedView(R.id.llStatus);
        llStatus.setSolidColor(Color.parseColor("#0FFF502A"));
        ((HcLinearLayout) findCachedView(R.id.llStatus)).setRadius(DensityUtils.dp2px((float) 12));
        ((HcLinearLayout) findCachedView(R.id.llStatus)).refreshBackground();
        ((TextView) findCachedView(R.id.tvStatus)).setTextColor(ContextCompat.getColor(getContext(), R.color.common_theme_color));
    }

    // Looks a view up by id once and caches it.
    public View findCachedView(int id) {
        // Building the map here rather than in a constructor means lookups work whenever they are
        // first made.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // A null from findViewById is stored too, but get then returns null for it, so such an id
        // is searched again on every call.
        if (view != null) {
            return view;
        }
        view = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), view);
        return view;
    }



    /**
     * teamCenterBean must not be null, and neither may its province, since equals is called on it
     * below. A status outside 0 to 3 matches no case, so the status chip, rank panel and days line
     * keep whatever an earlier bind set.
     */
    public final void bindTeam(TeamCenterBean teamCenterBean, boolean showRemark) {
        // Team status: 0 in review, 1 registering, 2 in progress, 3 finished.
        switch (teamCenterBean.getTeamStatus()) {
            // Statuses 0 and 1 hide the rank panel and show the days-to-start line. Statuses 2 and
            // 3 show the rank panel and hide the days-to-start line.
            case 0: {
                ShadowContainer rankView = (ShadowContainer) findCachedView(R.id.rankView);
                rankView.setVisibility(View.GONE);
                setThemeStatus();
                ((ImageView) findCachedView(R.id.ivStatus)).setImageResource(R.drawable.team_ic_status_inreview);
                ((TextView) findCachedView(R.id.tvStatus)).setText("审核中");
                TextView tvDayToStart = (TextView) findCachedView(R.id.tvDayToStart);
                tvDayToStart.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                sb.append("离开始还剩：");
                // For example, 5 range-start days render as 离开始还剩：5天.
                sb.append(teamCenterBean.getRangeStartDays());
                sb.append('天');
                tvDayToStart.setText(sb.toString());
                break;
            }
            case 1: {
                ShadowContainer rankView = (ShadowContainer) findCachedView(R.id.rankView);
                rankView.setVisibility(View.GONE);
                setThemeStatus();
                ((ImageView) findCachedView(R.id.ivStatus)).setImageResource(R.drawable.team_ic_status_applying);
                ((TextView) findCachedView(R.id.tvStatus)).setText("报名中");
                TextView tvDayToStart = (TextView) findCachedView(R.id.tvDayToStart);
                tvDayToStart.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                sb.append("离开始还剩：");
                sb.append(teamCenterBean.getRangeStartDays());
                sb.append('天');
                tvDayToStart.setText(sb.toString());
                break;
            }
            case 2:
                // Ranks and activation counts are numeric and turned into text with String.valueOf
                // before being set.
                ShadowContainer rankView2 = (ShadowContainer) findCachedView(R.id.rankView);
                rankView2.setVisibility(View.VISIBLE);
                ((TextView) findCachedView(R.id.tvDayToStart)).setVisibility(View.GONE);
                ((TextView) findCachedView(R.id.tvTeamRank)).setText(String.valueOf(teamCenterBean.getTeamRanking()));
                ((TextView) findCachedView(R.id.tvTeamActNum)).setText(String.valueOf(teamCenterBean.getTeamActMerNum()));
                ((TextView) findCachedView(R.id.tvBuddyActNum)).setText(String.valueOf(teamCenterBean.getBuddyActMerNum()));
                ((TextView) findCachedView(R.id.tvBuddyRank)).setText(String.valueOf(teamCenterBean.getBuddyRanking()));
                // The orange chip is used only for status 2.
                setOrangeStatus();
                ((ImageView) findCachedView(R.id.ivStatus)).setImageResource(R.drawable.team_ic_status_acting);
                ((TextView) findCachedView(R.id.tvStatus)).setText("进行中");
                break;
            case 3:
                ShadowContainer rankView3 = (ShadowContainer) findCachedView(R.id.rankView);
                rankView3.setVisibility(View.VISIBLE);
                ((TextView) findCachedView(R.id.tvDayToStart)).setVisibility(View.GONE);
                ((TextView) findCachedView(R.id.tvTeamRank)).setText(String.valueOf(teamCenterBean.getTeamRanking()));
                ((TextView) findCachedView(R.id.tvTeamActNum)).setText(String.valueOf(teamCenterBean.getTeamActMerNum()));
                ((TextView) findCachedView(R.id.tvBuddyActNum)).setText(String.valueOf(teamCenterBean.getBuddyActMerNum()));
                ((TextView) findCachedView(R.id.tvBuddyRank)).setText(String.valueOf(teamCenterBean.getBuddyRanking()));
                setGrayStatus();
                ((ImageView) findCachedView(R.id.ivStatus)).setImageResource(R.drawable.team_ic_status_finish);
                ((TextView) findCachedView(R.id.tvStatus)).setText("已结束");
                break;
        }
        TextView tvTeamName = (TextView) findCachedView(R.id.tvTeamName);
        StringBuilder sb2 = new StringBuilder();
        // The name and the city, after MoneyUtils.formatCity, are joined by a middle dot and
        // followed by 站.
        sb2.append(teamCenterBean.getTeamName());
        sb2.append("·");
        sb2.append(MoneyUtils.formatCity(teamCenterBean.getCity()));
        sb2.append("站");
        tvTeamName.setText(sb2.toString());
        TextView tvSlogan = (TextView) findCachedView(R.id.tvSlogan);
        tvSlogan.setText(teamCenterBean.getWatchword());
        TextView tvBuddyName = (TextView) findCachedView(R.id.tvBuddyName);
        StringBuilder sb3 = new StringBuilder();
        sb3.append("队长: ");
        sb3.append(teamCenterBean.getTeamBuddyName());
        sb3.append(' ');
        // The leader's name and number are separated by one space after the 队长 label.
        sb3.append(teamCenterBean.getTeamBuddyNo());
        tvBuddyName.setText(sb3.toString());
        TextView tvRangePeopleNum = (TextView) findCachedView(R.id.tvRangePeopleNum);
        StringBuilder sb4 = new StringBuilder();
        sb4.append("人数: ");
        // A minimum of 3 and a maximum of 8 render as 人数: 3人~8人.
        sb4.append(teamCenterBean.getTeamMinBuddyNum());
        sb4.append("人~");
        sb4.append(teamCenterBean.getTeamMaxBuddyNum());
        sb4.append("人");
        tvRangePeopleNum.setText(sb4.toString());
        TextView tvRangeTeamTime = (TextView) findCachedView(R.id.tvRangeTeamTime);
        StringBuilder sb5 = new StringBuilder();
        sb5.append("时间: ");
        // Both dates are read with the pattern yyyyMMdd and rewritten as yyyy.MM.dd, joined by a
        // hyphen.
        sb5.append(TimeUtils.formatDate(teamCenterBean.getStartDate(), "yyyyMMdd", "yyyy.MM.dd"));
        sb5.append('-');
        sb5.append(TimeUtils.formatDate(teamCenterBean.getEndDate(), "yyyyMMdd", "yyyy.MM.dd"));
        tvRangeTeamTime.setText(sb5.toString());
        // When province and city are equal, the place is written once instead of the same name
        // twice.
        if (teamCenterBean.getProvince().equals(teamCenterBean.getCity())) {
            TextView tvAddress = (TextView) findCachedView(R.id.tvAddress);
            StringBuilder sb6 = new StringBuilder();
            sb6.append("地点: ");
            sb6.append(teamCenterBean.getProvince());
            tvAddress.setText(sb6.toString());
        } else {
            TextView tvAddress = (TextView) findCachedView(R.id.tvAddress);
            StringBuilder sb7 = new StringBuilder();
            sb7.append("地点: ");
            sb7.append(teamCenterBean.getProvince());
            sb7.append(teamCenterBean.getCity());
            tvAddress.setText(sb7.toString());
        }
        // The remark row shows only when the caller asks for it and the remark is non-empty. The
        // early return skips the text update, so a hidden row keeps any text from an earlier bind.
        if (!showRemark || TextUtils.isEmpty(teamCenterBean.getBuddyAuditRemark())) {
            HcRelativeLayout rlRemark = (HcRelativeLayout) findCachedView(R.id.rlRemark);
            rlRemark.setVisibility(View.GONE);
            return;
        }
        HcRelativeLayout rlRemark = (HcRelativeLayout) findCachedView(R.id.rlRemark);
        rlRemark.setVisibility(View.VISIBLE);
        TextView tvRemark = (TextView) findCachedView(R.id.tvRemark);
        StringBuilder sb8 = new StringBuilder();
        sb8.append("组队审核备注: ");
        sb8.append(teamCenterBean.getBuddyAuditRemark());
        tvRemark.setText(sb8.toString());
    }

    public final void setOrangeStatus() {
        HcLinearLayout llStatus = (HcLinearLayout) findCachedView(R.id.llStatus);
        llStatus.setSolidColor(Color.parseColor("#0FFF9500"));
        ((HcLinearLayout) findCachedView(R.id.llStatus)).setRadius(DensityUtils.dp2px((float) 12));
        ((HcLinearLayout) findCachedView(R.id.llStatus)).refreshBackground();
        ((TextView) findCachedView(R.id.tvStatus)).setTextColor(Color.parseColor("#FF9500"));
    }

    // Falls back to null attributes and style 0 for the arguments flagged in defaultsMask.
    public TeamCenterTopView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 2 of defaultsMask drops the attributes and bit 4 drops the style; with mask 6 only
        // the context is kept.
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }
}

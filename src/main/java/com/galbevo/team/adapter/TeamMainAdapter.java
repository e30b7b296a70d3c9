/*
 * Binds one card per team in a team listing: name with city, slogan, headcount range, date range,
 * location, a status badge and, while registration is open, a sign-up button with a countdown.
 * convert reads the team status first and styles the badge through one of three pill helpers. It
 * then uses the same status to decide whether the sign-up button appears, and the member's own
 * activity code to decide its look and whether it can be tapped. The helpers only set colors and
 * corner radius and then call refreshBackground, so views are restyled every time a row is bound.
 */
package com.galbevo.team.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.widget.HcFrameLayout;
import com.galbevo.commonbase.widget.HcLinearLayout;
import com.galbevo.team.R;
import com.galbevo.team.entity.TeamInfoBean;

import app.config.util.DensityUtils;
import app.config.util.MoneyUtils;
import app.config.util.TimeUtils;

public final class TeamMainAdapter extends BaseQuickAdapter<TeamInfoBean, BaseViewHolder> {

    public TeamMainAdapter() {
        // Every row uses one layout, so no item types are registered.
        super(R.layout.team_item_mian_list);
    }

    @Override
    public void convert(BaseViewHolder helper, TeamInfoBean item) {
        helper.setText(R.id.tvTeamName, item.getTeamName() + "·" + MoneyUtils.formatCity(item.getCity()) + "站");
        helper.setText(R.id.tvSlogan, item.getWatchword());
        helper.setText(R.id.tvRangePeopleNum, "人数: " + item.getTeamMinBuddyNum() + "~" + item.getTeamMaxBuddyNum() + "人");
        // Start and end dates arrive as compact digit strings and are reformatted with dots
        // between year, month and day, joined by a tilde.
        helper.setText(R.id.tvRangeTeamTime, "时间: " + TimeUtils.formatDate(item.getStartDate(),"yyyyMMdd","yyyy.MM.dd") + "~" + TimeUtils.formatDate(item.getEndDate(),"yyyyMMdd","yyyy.MM.dd"));
        // When province and city are equal only the city is printed, so the same name does not
        // appear twice; otherwise the two are joined with no separator.
        if (item.getProvince().equals(item.getCity())) {
            helper.setText(R.id.tvAddress, "地点: " + item.getCity());
        } else {
            helper.setText(R.id.tvAddress, "地点: " + item.getProvince() + item.getCity());
        }
        HcLinearLayout llStatus = helper.getView(R.id.llStatus);
        TextView tvStatus = helper.getView(R.id.tvStatus);
        ImageView ivStatus = helper.getView(R.id.ivStatus);
        int teamStatus = item.getTeamStatus();
        // Status codes, judged by the labels set below: 0 under review, 1 registration open, 2
        // ongoing, 3 finished. Statuses 0 and 1 share the theme-colored pill and bar and differ
        // only in icon and text. Any other value changes none of the status views.
        if (teamStatus != 0) {
            if (teamStatus != 1) {
                if (teamStatus != 2) {
                    if (teamStatus == 3) {
                        applyFinishedStyle(llStatus, tvStatus);
                        ivStatus.setImageResource(R.drawable.team_ic_status_finish);
                        tvStatus.setText("已结束");
                        helper.setBackgroundColor(R.id.v_status, Color.parseColor("#FF999999"));
                    }
                } else {
                    applyOngoingStyle(llStatus, tvStatus);
                    ivStatus.setImageResource(R.drawable.team_ic_status_acting);
                    tvStatus.setText("进行中");
                    helper.setBackgroundColor(R.id.v_status, Color.parseColor("#FFFF9500"));
                }
            } else {
                applyApplyingStyle(llStatus, tvStatus);
                ivStatus.setImageResource(R.drawable.team_ic_status_applying);
                tvStatus.setText("报名中");
                helper.setBackgroundColor(R.id.v_status, ContextCompat.getColor(this.mContext, R.color.common_theme_color));
            }
        } else {
            applyApplyingStyle(llStatus, tvStatus);
            ivStatus.setImageResource(R.drawable.team_ic_status_inreview);
            tvStatus.setText("审核中");
            helper.setBackgroundColor(R.id.v_status, ContextCompat.getColor(this.mContext, R.color.common_theme_color));
        }
        int buddyActStatus = item.getBuddyActStatus();
        HcFrameLayout flApplyStatus = helper.getView(R.id.flApplyStatus);
        // The listener is registered on every row; taps are gated by setClickable below and by the
        // button being hidden unless status is 1.
        helper.addOnClickListener(R.id.flApplyStatus);
        // Only teams with registration open (status 1) show the button and the days-left text;
        // every other status hides both with GONE.
        if (teamStatus != 1) {
            helper.setGone(R.id.flApplyStatus, false);
            helper.setGone(R.id.tvTostartDays, false);
        } else {
            helper.setGone(R.id.flApplyStatus, true);
            helper.setGone(R.id.tvTostartDays, true);
            helper.setText(R.id.tvTostartDays, "离开始还剩：" + item.getRangeStartDays() + "天");
            // 11 means the member can sign up: enabled style, clickable, fixed label. 12 to 14
            // disable the button and show the message carried by the item. Other codes leave the
            // button's style, clickability and label as they were.
            switch (buddyActStatus) {
                case 11:
                    applyEnabledStyle(flApplyStatus);
                    flApplyStatus.setClickable(true);
                    helper.setText(R.id.tvApplyStatus, "我要报名");
                    break;
                case 12:
                case 13:
                case 14:
                    applyDisabledStyle(flApplyStatus);
                    flApplyStatus.setClickable(false);
                    helper.setText(R.id.tvApplyStatus, item.getBuddyActStatusMsg());
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Disabled look: a translucent fill with 4dp corners and no pressed color; the dp value is
     * converted to pixels before use.
     */
    public final void applyDisabledStyle(HcFrameLayout hcFrameLayout) {
        hcFrameLayout.setSolidColor(Color.parseColor("#66FF502A"));
        hcFrameLayout.setRadius(DensityUtils.dp2px(4.0f));
        hcFrameLayout.refreshBackground();
    }

    /**
     * Enabled look: theme fill, a separate pressed fill and 4dp corners; colors are resolved from
     * resources through the adapter's context, so this runs only after rows are bound.
     */
    public final void applyEnabledStyle(HcFrameLayout hcFrameLayout) {
        hcFrameLayout.setSolidColor(ContextCompat.getColor(this.mContext, R.color.common_theme_color));
        hcFrameLayout.setPressSolidColor(ContextCompat.getColor(this.mContext, R.color.common_click_red_color));
        hcFrameLayout.setRadius(DensityUtils.dp2px(4.0f));
        hcFrameLayout.refreshBackground();
    }

    /**
     * The badge helpers share a 12dp radius; each sets the pill fill, redraws the background, then
     * gives the status text a matching color.
     */
    public final void applyFinishedStyle(HcLinearLayout hcLinearLayout, TextView textView) {
        hcLinearLayout.setSolidColor(Color.parseColor("#0F999999"));
        hcLinearLayout.setRadius(DensityUtils.dp2px(12.0f));
        hcLinearLayout.refreshBackground();
        textView.setTextColor(ContextCompat.getColor(this.mContext, R.color.custom_light_txt_color));
    }

    public final void applyOngoingStyle(HcLinearLayout hcLinearLayout, TextView textView) {
        hcLinearLayout.setSolidColor(Color.parseColor("#0FFF9500"));
        hcLinearLayout.setRadius(DensityUtils.dp2px(12.0f));
        hcLinearLayout.refreshBackground();
        textView.setTextColor(Color.parseColor("#FF9500"));
    }

    public final void applyApplyingStyle(HcLinearLayout hcLinearLayout, TextView textView) {
        // The low alpha byte makes the fill a faint tint behind the theme-colored text.
        hcLinearLayout.setSolidColor(Color.parseColor("#0FFF502A"));
        hcLinearLayout.setRadius(DensityUtils.dp2px(12.0f));
        hcLinearLayout.refreshBackground();
        textView.setTextColor(ContextCompat.getColor(this.mContext, R.color.common_theme_color));
    }
}

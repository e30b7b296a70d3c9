/*
 * Binds each TeamInfoBean to one row of a team record list. It fills the row's text fields, then
 * sets the status label, the colours, the countdown, and which buttons show and respond to taps.
 * For each row, convert first calls resetItemViews to restore defaults and then writes the common
 * text and the remind-button style. It then hands off to updateSignUpStatus when listMode is 1, or
 * to updateTeamAuditStatus otherwise. The status methods change only what their case needs and
 * rely on that reset for everything else; taps reach the base adapter's child click listener
 * through addOnClickListener.
 */
package com.galbevo.team.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.widget.HcFrameLayout;
import com.galbevo.team.R;
import com.galbevo.team.entity.TeamInfoBean;

import app.config.util.TimeUtils;
import app.config.util.MoneyUtils;
import app.config.util.DensityUtils;

public final class TeamRecordAdapter extends BaseQuickAdapter<TeamInfoBean, BaseViewHolder> {
    /**
     * Chooses the status logic. A value of 1 uses the sign-up status and any other value uses the
     * team audit status; only 2 also enables the tip button. The field is public and not final, so
     * a change applies to rows bound after it.
     */
    public int listMode;

    /**
     * The row layout is fixed here, while the mode is taken once and can still be changed later
     * through the field.
     */
    public TeamRecordAdapter(int listMode) {
        super(R.layout.team_item_record_list);
        this.listMode = listMode;
    }

    /**
     * Resetting first matters because row holders are reused. Without it, a row could keep the
     * greyed colours, countdown or buttons of an item bound to it earlier.
     */
    @Override
    public void convert(BaseViewHolder helper, TeamInfoBean item) {
        resetItemViews(helper);
        // The title is the team name, a middle dot, the city as returned by MoneyUtils.formatCity,
        // and then 站.
        helper.setText(R.id.tvTeamName, item.getTeamName() + "·" + MoneyUtils.formatCity(item.getCity()) + "站");
        helper.setText(R.id.tvSlogan, item.getWatchword());
        helper.setText(R.id.tvBuddyName, "队长: " + item.getTeamBuddyName() + "  " + item.getTeamBuddyNo());
        helper.setText(R.id.tvRangePeopleNum, "人数: " + item.getTeamMinBuddyNum() + "~" + item.getTeamMaxBuddyNum() + "人");
        // Both dates are read with the pattern yyyyMMdd, shown as yyyy.MM.dd, and joined by ~.
        helper.setText(R.id.tvRangeTeamTime, "时间: " + TimeUtils.formatDate(item.getStartDate(), "yyyyMMdd", "yyyy.MM.dd") + "~" + TimeUtils.formatDate(item.getEndDate(), "yyyyMMdd", "yyyy.MM.dd"));
        // When province and city are equal only the city is shown. Otherwise they are joined with
        // no separator, so province X and city Y give 地点: XY.
        if (item.getProvince().equals(item.getCity())) {
            helper.setText(R.id.tvAddress, "地点: " + item.getCity());
        } else {
            helper.setText(R.id.tvAddress, "地点: " + item.getProvince() + item.getCity());
        }

        // A noticeFlag of 0 gets the active style and a click listener; any other value is styled
        // disabled and gets no listener here. The button stays hidden unless a status case below
        // shows it.
        if (item.getNoticeFlag() == 0) {
            styleRemindButtonActive(helper);
            helper.addOnClickListener(R.id.flRemindAudit);
        } else {
            styleRemindButtonDisabled(helper);
        }
        // Cancel gets a listener on every row, but only sign-up status 10 makes it visible.
        helper.addOnClickListener(R.id.flCancelApply);
        // Reset hid flTip, so it appears only for a non-empty remark in mode 2. TextUtils.isEmpty
        // treats null and empty remarks alike.
        if (!TextUtils.isEmpty(item.getBuddyAuditRemark()) && listMode == 2) {
            helper.setGone(R.id.flTip, true);
            helper.addOnClickListener(R.id.flTip);
        }

        // Status handling runs last so that its colours and visibility override the defaults set
        // above.
        if (listMode == 1) {
            updateSignUpStatus(helper, item);
        } else {
            updateTeamAuditStatus(helper, item);
        }
    }

    /**
     * Sets the default state for everything the status methods may change. tvStatus is cleared
     * here.
     */
    public final void resetItemViews(BaseViewHolder helper) {
        // With setGone, false hides a view and true shows it. Reset hides the countdown and the
        // three buttons, and each status case shows only the ones it needs.
        helper.setText(R.id.tvStatus, "");
        helper.setGone(R.id.tvTostartDays, false);
        helper.setGone(R.id.flRemindAudit, false);
        helper.setGone(R.id.flCancelApply, false);
        helper.setTextColor(R.id.tvTeamName, ContextCompat.getColor(mContext, R.color.custom_txt_color));
        helper.setTextColor(R.id.tvBuddyName, ContextCompat.getColor(mContext, R.color.custom_mid_txt_color));
        helper.setTextColor(R.id.tvRangePeopleNum, ContextCompat.getColor(mContext, R.color.custom_mid_txt_color));
        helper.setTextColor(R.id.tvRangeTeamTime, ContextCompat.getColor(mContext, R.color.custom_mid_txt_color));
        helper.setTextColor(R.id.tvAddress, ContextCompat.getColor(mContext, R.color.custom_mid_txt_color));
        // The clickable drawable is restored here because applyLightTextStyle replaces it with a
        // plain gray colour.
        helper.setBackgroundRes(R.id.rlItem, R.drawable.common_click_white_bg);
        helper.setGone(R.id.flTip, false);
    }


    /**
     * Greys the four detail lines and swaps the row background for plain gray. It leaves
     * tvTeamName and tvStatus alone, so each caller colours those itself.
     */
    public final void applyLightTextStyle(BaseViewHolder helper) {
        helper.setTextColor(R.id.tvBuddyName, ContextCompat.getColor(mContext, R.color.custom_light_txt_color));
        helper.setTextColor(R.id.tvRangePeopleNum, ContextCompat.getColor(mContext, R.color.custom_light_txt_color));
        helper.setTextColor(R.id.tvRangeTeamTime, ContextCompat.getColor(mContext, R.color.custom_light_txt_color));
        helper.setTextColor(R.id.tvAddress, ContextCompat.getColor(mContext, R.color.custom_light_txt_color));
        helper.setBackgroundColor(R.id.rlItem, ContextCompat.getColor(mContext, R.color.common_gray));
    }


    /**
     * Gives the remind button a muted red fill and passes 0 as the pressed colour, where the
     * active style passes a click colour. The 4 dp radius is the same in both stylers, so
     * switching between them changes only colours.
     */
    public final void styleRemindButtonDisabled(BaseViewHolder helper) {
        HcFrameLayout remindView = helper.getView(R.id.flRemindAudit);
        remindView.setSolidColor(ContextCompat.getColor(mContext, R.color.common_unclick_red_color));
        remindView.setPressSolidColor(0);
        remindView.setRadius(DensityUtils.dp2px(4.0F));
        remindView.refreshBackground();
    }

    /**
     * Theme fill with a separate pressed colour, used by convert when noticeFlag is 0.
     */
    public final void styleRemindButtonActive(BaseViewHolder helper) {
        HcFrameLayout remindView = helper.getView(R.id.flRemindAudit);
        remindView.setSolidColor(ContextCompat.getColor(mContext, R.color.common_theme_color));
        remindView.setPressSolidColor(ContextCompat.getColor(mContext, R.color.common_click_red_color));
        remindView.setRadius(DensityUtils.dp2px(4.0F));
        remindView.refreshBackground();
    }

    /**
     * Maps buddySignUpStatus to the row's look. Values with no case, and 14 with a team status
     * other than 2 or 3, keep the reset state with an empty status text.
     */
    public final void updateSignUpStatus(BaseViewHolder helper, TeamInfoBean item) {
        int signUpStatus = item.getBuddySignUpStatus();
        int teamStatus = item.getTeamStatus();
        TextView statusView = helper.getView(R.id.tvStatus);
        TextView startDaysView = helper.getView(R.id.tvTostartDays);
        switch (signUpStatus) {
            // Awaiting review shows the countdown plus both the remind and cancel buttons; it is
            // the only case that shows cancel. For example, rangeStartDays 5 gives 离开始还剩:5天.
            case 10:
                statusView.setText("报名待审核");
                statusView.setTextColor(ContextCompat.getColor(mContext, R.color.common_theme_color));
                startDaysView.setVisibility(View.VISIBLE);
                startDaysView.setText("离开始还剩:" + item.getRangeStartDays() + "天");
                helper.setGone(R.id.flRemindAudit, true);
                helper.setGone(R.id.flCancelApply, true);
                break;
            // Approved shows the countdown and registers a row click, but shows no buttons.
            case 11:
                statusView.setText("报名审核通过");
                statusView.setTextColor(ContextCompat.getColor(mContext, R.color.common_theme_color));
                startDaysView.setVisibility(View.VISIBLE);
                startDaysView.setText("离开始还剩:" + item.getRangeStartDays() + "天");
                helper.addOnClickListener(R.id.rlItem);
                break;
            // Cancelled, like the failed case below, greys the title, the status and the detail
            // lines and registers no row click.
            case 13:
                statusView.setText("报名已取消");
                statusView.setTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color));
                helper.setTextColor(R.id.tvTeamName, ContextCompat.getColor(mContext, R.color.custom_txt_color));
                helper.setTextColor(R.id.tvTeamName, ContextCompat.getColor(mContext, R.color.custom_light_txt_color));
                applyLightTextStyle(helper);
                break;
            // Statuses 12 and 15 share the same failed label and styling.
            case 12:
            case 15:
                statusView.setText("报名失败");
                statusView.setTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color));
                helper.setTextColor(R.id.tvTeamName, ContextCompat.getColor(mContext, R.color.custom_txt_color));
                helper.setTextColor(R.id.tvTeamName, ContextCompat.getColor(mContext, R.color.custom_light_txt_color));
                applyLightTextStyle(helper);
                break;
            // Status 14 defers to teamStatus. A value of 2 shows in-progress in yellow with a row
            // click; 3 shows ended with only the title greyed, so the detail lines keep their
            // normal colour.
            case 14:
                if (teamStatus == 2) {
                    statusView.setText("活动进行中");
                    statusView.setTextColor(ContextCompat.getColor(mContext, R.color.team_yellow_acting));
                    helper.addOnClickListener(R.id.rlItem);
                } else if (teamStatus == 3) {
                    statusView.setText("活动已结束");
                    statusView.setTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color));
                    helper.setTextColor(R.id.tvTeamName, ContextCompat.getColor(mContext, R.color.custom_light_txt_color));
                }
                break;
            default:
        }
    }

    /**
     * 更新查看组队状态
     *
     * @param helper BaseViewHolder 控件
     * @param item   组队实体
     */
    public final void updateTeamAuditStatus(BaseViewHolder helper, TeamInfoBean item) {
        int teamAuditStatus = item.getTeamAuditStatus();
        int teamStatus = item.getTeamStatus();
        TextView statusView = helper.getView(R.id.tvStatus);
        TextView startDaysView = helper.getView(R.id.tvTostartDays);
        // This check runs before the switch and returns early. An approved team whose teamStatus
        // is 4 therefore shows the not-enough-members failure instead of any audit case 1 label.
        if (teamStatus == 4 && teamAuditStatus == 1) {
            statusView.setText("组队失败(人数未达标)");
            statusView.setTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color));
            helper.setTextColor(R.id.tvTeamName, ContextCompat.getColor(mContext, R.color.custom_light_txt_color));
            applyLightTextStyle(helper);
            return;
        }
        switch (teamAuditStatus) {
            // Pending audit shows the countdown and the remind button but not cancel, which stays
            // hidden throughout this mode.
            case 0:
                statusView.setText("组队待审核");
                statusView.setTextColor(ContextCompat.getColor(mContext, R.color.common_theme_color));
                startDaysView.setVisibility(View.VISIBLE);
                startDaysView.setText("离开始还剩:" + item.getRangeStartDays() + "天");
                helper.setGone(R.id.flRemindAudit, true);
                break;
            // Failed audit greys the row the same way as the early failure case above.
            case 2:
                statusView.setText("组队审核失败");
                statusView.setTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color));
                helper.setTextColor(R.id.tvTeamName, ContextCompat.getColor(mContext, R.color.custom_light_txt_color));
                applyLightTextStyle(helper);
                break;
            // Approved audit registers the row click for every teamStatus. A teamStatus of 1 adds
            // the countdown, 2 and 3 set their labels, and any other value leaves the status text
            // empty.
            case 1:
                if (teamStatus == 1) {
                    statusView.setText("组队审核通过(报名中)");
                    statusView.setTextColor(ContextCompat.getColor(mContext, R.color.common_theme_color));
                    startDaysView.setVisibility(View.VISIBLE);
                    startDaysView.setText("离开始还剩:" + item.getRangeStartDays() + "天");
                } else if (teamStatus == 2) {
                    statusView.setText("活动进行中");
                    statusView.setTextColor(ContextCompat.getColor(mContext, R.color.team_yellow_acting));
                } else if (teamStatus == 3) {
                    statusView.setText("活动已结束");
                    statusView.setTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color));
                }
                helper.addOnClickListener(R.id.rlItem);
                break;
            default:
        }
    }
}

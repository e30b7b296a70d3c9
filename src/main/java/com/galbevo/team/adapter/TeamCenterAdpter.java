/*
 * Binds a sectioned team-member list in one RecyclerView, with header rows and member rows for
 * both pending applicants and official members. The constructor maps the four item types onto two
 * layouts. convert picks a branch by the item's type: header rows get a title and a count, and
 * member rows get an avatar, name, number and formatted date. The public fields viewMode and
 * leaderBuddyNo, set through setViewMode and setLeaderBuddyNo, control the activation count and
 * the leader badge on official-member rows. Set them before binding or refreshing the list so that
 * rows read the new values.
 */
package com.galbevo.team.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.team.R;
import com.galbevo.team.entity.TeamMemberBean;

import app.config.util.ImageLoader2;
import app.config.util.TimeUtils;

import java.util.ArrayList;

public final class TeamCenterAdpter extends BaseMultiItemQuickAdapter<TeamMemberBean, BaseViewHolder> {

    /**
     * Only 2 and 3 make official-member rows show the activation count; any other value hides it.
     */
    public int viewMode;
    /**
     * Buddy number of the team leader, compared with each official member's number to decide
     * whether that row shows the leader badge.
     */
    public String leaderBuddyNo = "";

    public TeamCenterAdpter() {
        // Starts with an empty list; rows arrive later through the base adapter's data-setting
        // methods.
        super(new ArrayList<>());
        // Both header types share one header layout and both member types share one row layout, so
        // convert tells them apart only by item type.
        addItemType(TeamMemberBean.APPLY_HEADER, R.layout.team_item_header_member);
        addItemType(TeamMemberBean.APPLY_MEMBER, R.layout.team_item_team_center_list);
        addItemType(TeamMemberBean.OFFICIAL_HEADER, R.layout.team_item_header_member);
        addItemType(TeamMemberBean.OFFICIAL_MEMBER, R.layout.team_item_team_center_list);
    }


    @Override
    public void convert(BaseViewHolder helper, TeamMemberBean item) {
        Integer itemType = null;
        // A null item leaves itemType null, so no branch runs and none of the item getters below
        // are reached.
        if (item != null) {
            itemType = item.getItemType();
        }
        if (itemType != null && itemType == TeamMemberBean.APPLY_HEADER) {
            if (helper != null) {
                helper.setText(R.id.tvTitle, "成员待审核");
            }
            if (helper != null) {
                helper.setText(R.id.tvNum, "(" + item.getApplyMemberNum() + "人)");
            }
        } else if (itemType != null && itemType == TeamMemberBean.APPLY_MEMBER) {
            ImageView imageView;
            if (helper != null){
                imageView = helper.getView(R.id.ivUser);
            }else {
                imageView = null;
            }
            ImageLoader2.load(item.getApplyBuddyImg(), imageView, R.drawable.common_ic_default_head);
            if (helper != null) {
                helper.setText(R.id.tvBuddyName, item.getApplyBuddyName());
            }
            if (helper != null) {
                helper.setText(R.id.tvBuddyNo, item.getApplyBuddyNo());
            }
            if (helper != null) {
                helper.setText(R.id.tvTime, "报名日期 " + TimeUtils.formatDate(item.getApplyDate(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd"));
            }
            if (helper != null) {
                // setGone with true makes the audit area visible; only pending-applicant rows
                // touch it.
                helper.setGone(R.id.ll_audit, true);
            }
            if (helper != null) {
                // Refuse and agree taps go to the adapter's child-click listener, which tells them
                // apart by view id.
                helper.addOnClickListener(R.id.flRefuse);
            }
            if (helper != null) {
                helper.addOnClickListener(R.id.flAgree);
            }
        } else if (itemType != null && itemType == TeamMemberBean.OFFICIAL_HEADER) {
            if (helper != null) {
                helper.setText(R.id.tvTitle, "团队成员");
            }
            if (helper != null) {
                helper.setText(R.id.tvNum, "(" + item.getOfficialMemberNum() + "人)");
            }
        } else if (itemType != null && itemType == TeamMemberBean.OFFICIAL_MEMBER) {
            ImageView imageView;
            if (helper != null){
                imageView = helper.getView(R.id.ivUser);
            }else {
                imageView = null;
            }
            ImageLoader2.load(item.getOfficalBuddyImg(),imageView, R.drawable.common_ic_default_head);
            if (helper != null) {
                helper.setText(R.id.tvBuddyName, item.getOfficalBuddyName());
            }
            if (helper != null) {
                helper.setText(R.id.tvBuddyNo, item.getOfficalBuddyNo());
            }
            if (helper != null) {
                // Uses the same input and output patterns as the applicant row, turning the full
                // timestamp into a slash-separated day.
                helper.setText(R.id.tvTime, "报名日期 " + TimeUtils.formatDate(item.getOfficalDate(),"yyyy-MM-dd HH:mm:ss","yyyy/MM/dd"));
            }

            // Rows are recycled, so both branches set the leader badge explicitly; otherwise a
            // reused row could keep the badge state of the row it showed before.
            if (leaderBuddyNo.equals(item.getOfficalBuddyNo())) {
                if (helper != null) {
                    helper.setGone(R.id.flLeader, true);
                }
            }else {
                if (helper != null) {
                    helper.setGone(R.id.flLeader, false);
                }
            }
            // setVisible(false) hides the count but keeps its space in the layout, unlike setGone,
            // so row height stays the same in every mode.
            if (viewMode == 2 || viewMode == 3) {
                if (helper != null) {
                    helper.setVisible(R.id.tvActNum, true);
                }
                if (helper != null) {
                    helper.setText(R.id.tvActNum, "激活" + item.getActMerNum() + "户");
                }
            } else {
                if (helper != null) {
                    helper.setVisible(R.id.tvActNum, false);
                }
            }

        }
    }

    public final void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public final void setLeaderBuddyNo(String leaderBuddyNo) {
        this.leaderBuddyNo = leaderBuddyNo;
    }
}

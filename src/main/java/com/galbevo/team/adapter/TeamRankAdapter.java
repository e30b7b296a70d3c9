/*
 * Binds the team ranking list: a rank number from the adapter position, a medal for the top three,
 * team name with city, the date range, member count and activation count. It uses the same medal
 * and rank rules as the personal ranking adapter but shows team totals in place of one member's
 * name and avatar.
 */
package com.galbevo.team.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.team.R;
import com.galbevo.team.entity.TeamRankBean;

import app.config.util.MoneyUtils;
import app.config.util.TimeUtils;

public final class TeamRankAdapter extends BaseQuickAdapter<TeamRankBean, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder helper, TeamRankBean item) {
        // Same position rules as the personal list: 0 to 2 show the medal image and a colored
        // number, and later rows hide the medal so a recycled row does not keep one.
        switch (helper.getAdapterPosition()) {
            case 0:
                helper.setGone(R.id.ivMedal, true);
                helper.setImageResource(R.id.ivMedal,R.drawable.team_ic_rank_gold);
                helper.setTextColor(R.id.tvRankNo, Color.parseColor("#FFDA7A00"));
                break;
            case 1:
                helper.setGone(R.id.ivMedal, true);
                helper.setImageResource(R.id.ivMedal,R.drawable.team_ic_rank_silver);
                helper.setTextColor(R.id.tvRankNo, Color.parseColor("#FF7A7F89"));
                break;
            case 2:
                helper.setGone(R.id.ivMedal, true);
                helper.setImageResource(R.id.ivMedal,R.drawable.team_ic_rank_bronze);
                helper.setTextColor(R.id.tvRankNo, Color.parseColor("#FF7C5741"));
                break;
            default:
                helper.setGone(R.id.ivMedal, false);
                helper.setTextColor(R.id.tvRankNo, Color.parseColor("#FF778391"));
                break;
        }
        // Position 2 shows rank 3, matching the bronze medal set above.
        helper.setText(R.id.tvRankNo, String.valueOf(helper.getAdapterPosition()+1));
        helper.setText(R.id.tvTeamName,item.getTeamName()+"·"+MoneyUtils.formatCity(item.getCity())+"站");
        helper.setText(R.id.tvTime,TimeUtils.formatDate(item.getStartDate(),"yyyyMMdd","yyyy.MM.dd")+"~"+ TimeUtils.formatDate(item.getEndDate(),"yyyyMMdd","yyyy.MM.dd"));
        // Both counts are shown as plain numbers with a unit character appended.
        helper.setText(R.id.tvPeopleNum, item.getTeamBuddyNum()+"人");
        helper.setText(R.id.tvActNum, item.getTeamActMerNum()+"户");
    }

    public TeamRankAdapter() {
        super(R.layout.team_item_team_rank);
    }
}

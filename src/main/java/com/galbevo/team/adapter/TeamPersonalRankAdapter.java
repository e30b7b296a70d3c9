/*
 * Binds the per-member ranking list. Each row shows a rank number taken from its adapter position,
 * a medal for the first three places, and the member's team and city, name, date range, activation
 * count and avatar. Row order is the ranking itself, since the adapter does no sorting of its own.
 */
package com.galbevo.team.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.team.R;
import com.galbevo.team.entity.TeamPersonalBean;

import app.config.util.ImageLoader2;
import app.config.util.MoneyUtils;
import app.config.util.TimeUtils;

public final class TeamPersonalRankAdapter extends BaseQuickAdapter<TeamPersonalBean, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder helper, TeamPersonalBean item) {
        // Positions 0 to 2 get gold, silver and bronze medals and matching rank colors. Every
        // other position hides the medal with GONE and uses a neutral color, so a recycled row
        // drops a medal it showed before.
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
        // The rank is the position plus one: position 0 shows 1 with the gold medal, and position
        // 9 shows 10 with no medal.
        helper.setText(R.id.tvRankNo, String.valueOf(helper.getAdapterPosition()+1));
        helper.setText(R.id.tvTeamName, item.getTeamName()+"·"+MoneyUtils.formatCity(item.getCity())+"站");
        helper.setText(R.id.tvName, String.valueOf(item.getBuddyName()));
        helper.setText(R.id.tvTime, TimeUtils.formatDate(item.getStartDate(),"yyyyMMdd","yyyy.MM.dd")+"~"+ TimeUtils.formatDate(item.getEndDate(),"yyyyMMdd","yyyy.MM.dd"));
        helper.setText(R.id.tvActNum, item.getBuddyActMerNum()+"户");
        ImageView ivHead = helper.getView(R.id.ivHead);
        ImageLoader2.load(item.getBuddyImg(),ivHead, R.drawable.common_ic_default_head);
    }

    public TeamPersonalRankAdapter() {
        // One layout for all rows; no item types.
        super(R.layout.team_item_personal_rank);
    }
}

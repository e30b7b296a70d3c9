/*
 * Draws a ranking list in item_profit_rank rows, using the row's adapter position as its rank. The
 * position picks the striped background and decides whether a medal image or a rank number is
 * shown. convert calls resetRankViews first to hide both rank views, and the switch then shows
 * exactly one of them; that order matters because holders are recycled.
 */
package com.galbevo.rxpay.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.RankBean;

import app.config.util.ImageLoader2;
import app.config.util.MoneyUtils;

public final class ProfitRankAdpter extends BaseQuickAdapter<RankBean.ProfitListBean, BaseViewHolder> {
    public ProfitRankAdpter() {
        super(R.layout.item_profit_rank);
    }

    @Override
    public void convert(BaseViewHolder helper, RankBean.ProfitListBean item) {
        // A recycled holder may still show the view that an earlier row made visible. Hiding both
        // first leaves only the one chosen below on screen.
        resetRankViews(helper);
        int rankNum = helper.getAdapterPosition();
        // Alternate row backgrounds
        if (rankNum % 2 == 1) {
            helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_gray_f7));
        } else {
            helper.itemView.setBackgroundColor(Color.parseColor("#FCFCFC"));
        }
        // The top three show a medal image, the rest show their rank number
        switch (rankNum) {
            case 0:
                helper.setGone(R.id.tv_rank_sort, true);
                helper.setImageResource(R.id.tv_rank_sort, R.drawable.first_rank);
                break;
            case 1:
                helper.setGone(R.id.tv_rank_sort, true);
                helper.setImageResource(R.id.tv_rank_sort, R.drawable.second_rank);
                break;
            case 2:
                helper.setGone(R.id.tv_rank_sort, true);
                helper.setImageResource(R.id.tv_rank_sort, R.drawable.third_rank);
                break;
            default:
                helper.setGone(R.id.tv_rank_num, true);
                // Positions start at 0, so position 3 shows "4".
                helper.setText(R.id.tv_rank_num, String.valueOf(rankNum + 1));
                break;
        }

        helper.setText(R.id.tv_agent_name, item.getBuddyName());
        helper.setText(R.id.tv_my_wallet_earn_money, MoneyUtils.formatAmount(item.getProfitAmt()));
        ImageView ivAvatar = helper.getView(R.id.round_header);
        ImageLoader2.load(item.getAvatarImgUrl(), ivAvatar, R.drawable.icon_def_header);
    }

    /**
     * In this library setGone with false sets the view to GONE, so both the number and the medal
     * stay hidden until convert shows one again.
     */
    public final void resetRankViews(BaseViewHolder helper) {
        helper.setGone(R.id.tv_rank_num, false);
        helper.setGone(R.id.tv_rank_sort, false);
    }
}

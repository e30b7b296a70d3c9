/*
 * Shows the income menu screen, and a tap on one of three menu rows opens the matching reward or
 * profit screen with productType 25 as an intent extra.
 */
package com.galbevo.spos.ui.income;

import android.os.Bundle;
import android.view.View;

import com.galbevo.pos.ui.reward.ActRewardActivity;
import com.galbevo.pos.ui.reward.ReachRewardActivity;
import com.galbevo.pos.ui.reward.TradeProfitActivity;
import com.galbevo.spos.R;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class IncomeActivity extends BaseActivity<Presenter> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spos_activity_income);
        setNavigationBar(true, "");
        setStatusBar(R.color.white, true);
    }

    /**
     * Ids other than the three rows fall through and start nothing. Each branch builds its intent
     * with Anko from the target class and one productType extra of 25, and all three use that same
     * value.
     */
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.hl_trade) {
            startActivity(AnkoInternals.createIntent(this, TradeProfitActivity.class, new Pair[]{new Pair<>("productType", 25)}));
        } else if (id == R.id.hl_act_reward) {
            startActivity(AnkoInternals.createIntent(this, ActRewardActivity.class, new Pair[]{new Pair<>("productType", 25)}));
        } else if (id == R.id.hl_reach_reward) {
            startActivity(AnkoInternals.createIntent(this, ReachRewardActivity.class, new Pair[]{new Pair<>("productType", 25)}));
        }
    }
}

/*
 * Shows the income menu and, when one of three rows is tapped, opens a trade-profit,
 * activity-reward or reach-reward screen. onClick picks the target activity from the tapped view's
 * id. Each target gets the same productType extra of 201.
 */
package com.galbevo.dpos.ui.income;

import android.os.Bundle;
import android.view.View;

import com.galbevo.dpos.R;
import com.galbevo.pos.ui.reward.ActRewardActivity;
import com.galbevo.pos.ui.reward.ReachRewardActivity;
import com.galbevo.pos.ui.reward.TradeProfitActivity;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

public final class IncomeActivity extends BaseActivity<Presenter> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dpos_activity_income);
        setNavigationBar(true, "");
        setStatusBar(R.color.white, true);
    }

    public final void onClick(View v) {
        Intrinsics.checkParameterIsNotNull(v, "");
        int id = v.getId();
        // Boxed once and shared by all three intents. Ids other than the three rows fall through
        // and start nothing.
        Integer typeCode = 201;
        if (id == R.id.hl_trade) {
            startActivity(AnkoInternals.createIntent(this, TradeProfitActivity.class, new Pair[]{new Pair<>("productType", typeCode)}));
        } else if (id == R.id.hl_act_reward) {
            startActivity(AnkoInternals.createIntent(this, ActRewardActivity.class, new Pair[]{new Pair<>("productType", typeCode)}));
        } else if (id == R.id.hl_reach_reward) {
            startActivity(AnkoInternals.createIntent(this, ReachRewardActivity.class, new Pair[]{new Pair<>("productType", typeCode)}));
        }

    }
}

/*
 * Routes taps on the income screen to one of three reward or profit screens. Each screen gets the
 * same productType extra of 10. onCreate only sets the layout, the navigation bar and a white
 * status bar.
 */
package com.galbevo.mpos.ui.income;

import android.os.Bundle;
import android.view.View;

import com.galbevo.mpos.R;
import com.galbevo.pos.ui.reward.ActRewardActivity;
import com.galbevo.pos.ui.reward.ReachRewardActivity;
import com.galbevo.pos.ui.reward.TradeProfitActivity;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

public final class IncomeActivity extends BaseActivity<Presenter> {

    /**
     * Any view id other than the three below is ignored. The Intrinsics check throws if v is null.
     */
    public final void onClick(final View v) {
        Intrinsics.checkParameterIsNotNull(v, "");
        final int id = v.getId();
        if (id == R.id.hl_trade) {
            // The 10 is boxed and sent as an Integer extra under "productType". All three branches
            // send the same value.
            startActivity(AnkoInternals.createIntent(this, TradeProfitActivity.class, new Pair[]{new Pair<>("productType", 10)}));
        }
        else if (id == R.id.hl_act_reward) {
            startActivity(AnkoInternals.createIntent(this, ActRewardActivity.class, new Pair[]{new Pair<>("productType", 10)}));
        }
        else if (id == R.id.hl_reach_reward) {
            startActivity(AnkoInternals.createIntent(this, ReachRewardActivity.class, new Pair[]{new Pair<>("productType", 10)}));
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mpos_activity_income);
        this.setNavigationBar(true, "");
        this.setStatusBar(R.color.white, true);
    }
}

/*
 * Income menu screen: onCreate lays out the income view with a navigation bar and white status
 * bar, and onClick opens one of three reward or profit screens depending on which item was tapped.
 */
package com.galbevo.bpos.ui.income;

import android.os.Bundle;
import android.view.View;

import com.galbevo.bpos.R;
import com.galbevo.pos.ui.reward.ActRewardActivity;
import com.galbevo.pos.ui.reward.ReachRewardActivity;
import com.galbevo.pos.ui.reward.TradeProfitActivity;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class IncomeActivity extends BaseActivity<Presenter> {

	public final void onClick(View v) {
		Intrinsics.checkParameterIsNotNull(v, "");
		int id = v.getId();
		// Every branch passes this same boxed value under the extra key productType; ids other
		// than the three below fall through and start nothing.
		Integer productType = 20;
		if (id == R.id.hl_trade) {
			startActivity(org.jetbrains.anko.internals.AnkoInternals.createIntent(this, TradeProfitActivity.class, new Pair[]{new Pair<>("productType", productType)}));
		} else if (id == R.id.hl_act_reward) {
			startActivity(org.jetbrains.anko.internals.AnkoInternals.createIntent(this, ActRewardActivity.class, new Pair[]{new Pair<>("productType", productType)}));
		} else if (id == R.id.hl_reach_reward) {
			startActivity(org.jetbrains.anko.internals.AnkoInternals.createIntent(this, ReachRewardActivity.class, new Pair[]{new Pair<>("productType", productType)}));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bpos_activity_income);
		setNavigationBar(true, "");
		setStatusBar(R.color.white, true);
	}
}

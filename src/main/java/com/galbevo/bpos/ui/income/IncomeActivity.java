package com.galbevo.bpos.ui.income;

import android.os.Bundle;
import android.view.View;

import com.galbevo.bpos.R;
import com.galbevo.pos.ui.reward.ActRewardActivity;
import com.galbevo.pos.ui.reward.ReachRewardActivity;
import com.galbevo.pos.ui.reward.TradeProfitActivity;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;

import h.Pair;
import h.v.d.Intrinsics;

public final class IncomeActivity extends BaseActivity<Presenter> {

	public final void onClick(View v) {
		Intrinsics.f(v, "");
		int id = v.getId();
		int hl_trade = R.id.hl_trade;
		Integer integer = 20;
		if (id == hl_trade) {
			startActivity(l.c.a.d.a.a(this, TradeProfitActivity.class, new Pair[]{}));
		} else if (id == R.id.hl_act_reward) {
			startActivity(l.c.a.d.a.a(this, ActRewardActivity.class, new Pair[]{}));
		} else if (id == R.id.hl_reach_reward) {
			startActivity(l.c.a.d.a.a(this, ReachRewardActivity.class, new Pair[]{}));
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

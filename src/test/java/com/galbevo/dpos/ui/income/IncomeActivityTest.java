package com.galbevo.dpos.ui.income;

import android.app.Activity;

import com.galbevo.dpos.R;
import com.galbevo.pos.ui.reward.ActRewardActivity;
import com.galbevo.pos.ui.reward.ReachRewardActivity;
import com.galbevo.pos.ui.reward.TradeProfitActivity;

import org.junit.Test;

import productline.ProductLineTest;

/** dpos: the income hub (nothing starts it: by its intent) opens the line's trade profit, activation and reach rewards. */
public class IncomeActivityTest extends ProductLineTest {

    @Test
    public void eachItemOpensItsRewardOfThisLine() throws Exception {
        loginAs("13800000001");
        Activity income = launch(IncomeActivity.class);
        click(income, R.id.hl_trade);
        assertOpens(started(income), TradeProfitActivity.class, 201);
        click(income, R.id.hl_act_reward);
        assertOpens(started(income), ActRewardActivity.class, 201);
        click(income, R.id.hl_reach_reward);
        assertOpens(started(income), ReachRewardActivity.class, 201);
    }

}

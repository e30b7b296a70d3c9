package com.galbevo.mpos.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galbevo.machine.ui.machineAll.AllMachineDetailActivity;
import com.galbevo.pos.ui.reward.MonthRedActivity;
import com.galbevo.pos.ui.reward.TradeProfitActivity;

import org.junit.Test;

import productline.ProductLineTest;

/** J74: the mpos home (nothing starts it: by its intent): machine counts, profit summary, no monthly dividend, links. */
public class MposMainActivityTest extends ProductLineTest {

    @Test
    public void theHomeShowsTheMachinesAndProfitsAndOpensTheLinesScreens() throws Exception {
        loginAs("13800000001");
        Activity home = launch(MposMainActivity.class);
        assertShows(home, "3", "1", "2", "1234.56元", "200.00元", "50.00元");
        assertEquals(View.GONE, home.findViewById(com.galbevo.mpos.R.id.llMonthRed).getVisibility());

        click(home, com.galbevo.mpos.R.id.rlMachineTotal);
        assertOpens(started(home), AllMachineDetailActivity.class, 10);
        click(home, com.galbevo.mpos.R.id.itemTrade);
        assertOpens(started(home), TradeProfitActivity.class, 10);
        click(home, com.galbevo.mpos.R.id.llTeam);
        assertEquals(com.galbevo.mpos.ui.team.MyTeamActivity.class.getName(), started(home).getComponent().getClassName());
        click(home, com.galbevo.mpos.R.id.rlMerchant);
        assertEquals(com.galbevo.mpos.ui.merchant.MyMerchantActivity.class.getName(), started(home).getComponent().getClassName());
    }
}

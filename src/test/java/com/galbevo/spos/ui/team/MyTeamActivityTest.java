package com.galbevo.spos.ui.team;

import android.app.Activity;

import org.junit.Test;

import productline.ProductLineTest;

/** spos: the team's month (nothing starts it: by its intent), its trades by day per partner and its merchants by month. */
public class MyTeamActivityTest extends ProductLineTest {

    @Test
    public void theMonthShowsTheTeamsTradesAndTheDetailSwitchesPartner() throws Exception {
        loginAs("13800000001");
        keepBuddyDetail("13800000001");
        tradeToday("MS004", 10000, 20000, 500);
        tradeToday("MS002", 5000, 0, 0);
        Activity team = launch(MyTeamActivity.class);
        assertShows(team, "300.00", "100.00", "200.00", "5.00", "50.00", "共4个商户 昨日新增0个商户");

        assertTeamTradesByDay(team, TeamTradeDetailActivity.class);
    }

    @Test
    public void theMerchantsByMonthCountNewAndTradingMerchants() throws Exception {
        loginAs("13800000001");
        keepBuddyDetail("13800000001");
        Activity team = launch(MyTeamActivity.class);
        assertTeamMerchantsByMonth(team, TeamMerchantDetailActivity.class);
    }
}

/*
 * Routes to the mpos team screen for the user's month and checks its totals and merchant count.
 * Then shared helpers check the trades by day per partner and the merchants by month.
 */
package com.galbevo.mpos.ui.team;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;

import productline.ProductLineTest;

/** mpos: the team's month (from a product home), its trades by day per partner and its merchants by month. */
public class MyTeamActivityTest extends ProductLineTest {

    @Test
    public void theMonthShowsTheTeamsTradesAndTheDetailSwitchesPartner() throws Exception {
        loginAs("13800000001");
        // Runs before the route so its effect is already there when the screen starts.
        keepBuddyDetail("13800000001");
        tradeToday("MM004", 10000, 20000, 500);
        tradeToday("MM002", 5000, 0, 0);
        Activity team = route(ARouter.getInstance().build("/mpos/myTeam"));
        // The figures match today's trades read in cents: 10000+5000 gives 150.00, 20000 gives
        // 200.00, 500 gives 5.00, and together 355.00.
        assertShows(team, "355.00", "150.00", "200.00", "5.00", "4个商户 昨日新增0");

        assertTeamTradesByDay(team, TeamTradeDetailActivity.class);
    }

    @Test
    public void theMerchantsByMonthCountNewAndTradingMerchants() throws Exception {
        loginAs("13800000001");
        keepBuddyDetail("13800000001");
        Activity team = route(ARouter.getInstance().build("/mpos/myTeam"));
        assertTeamMerchantsByMonth(team, TeamMerchantDetailActivity.class);
    }
}

/*
 * Exercises the dpos team screen, launched directly without an intent, for a logged-in user whose
 * buddy detail is kept. It covers today's team trades, the shared checks of trades by day and
 * merchants by month, and the day filter of the trade detail. Today's trades are seeded with
 * tradeToday before the screen is launched, so its first load sees them.
 */
package com.galbevo.dpos.ui.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.galbevo.dpos.R;

import org.junit.Test;

import productline.ProductLineTest;

/** dpos: the team's month (nothing starts it: by its intent), its trades by day per partner and its merchants by month. */
public class MyTeamActivityTest extends ProductLineTest {

    @Test
    public void theMonthShowsTheTeamsTradesAndTheDetailSwitchesPartner() throws Exception {
        loginAs("13800000001");
        keepBuddyDetail("13800000001");
        tradeToday("ME004", 10000, 20000, 500);
        tradeToday("ME002", 5000, 0, 0);
        Activity team = launch(MyTeamActivity.class);
        // The expected figures are the seeded amounts over 100. ME004's 10000 and 20000 give
        // 100.00 and 200.00, together 300.00, and its 500 gives 5.00. ME002's 5000 gives 50.00.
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

    @Test
    public void theDateFilterNeedsAStartAndShowsTheDaysPicked() throws Exception {
        loginAs("13800000001");
        keepBuddyDetail("13800000001");
        tradeToday("ME004", 10000, 20000, 500);
        Activity trades = launch(TeamTradeDetailActivity.class);
        View days = page(trades, R.id.vp, 0);
        // Confirming before any date is picked must be refused with the start time toast.
        days.findViewById(R.id.tvSure).performClick();
        assertEquals("请填写开始时间", toast());

        days.findViewById(R.id.tvStartTime).performClick();
        // Finishing each picker without moving it keeps its starting date, which the check below
        // expects to be today.
        click(trades, R.id.tv_finish);
        days.findViewById(R.id.tvEndTime).performClick();
        click(trades, R.id.tv_finish);
        days.findViewById(R.id.tvSure).performClick();
        // Only ME004 is seeded in this test, so today's row shows its 300.00 and 5.00, and the
        // older day must drop out.
        assertShows(days, today("yyyy-MM-dd"), "300.00", "5.00");
        assertTrue(!textsOf(days).contains("2024年03月12日"));
    }
}

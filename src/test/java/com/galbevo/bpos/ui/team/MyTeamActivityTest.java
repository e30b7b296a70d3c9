package com.galbevo.bpos.ui.team;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.bpos.R;

import org.junit.Test;

import productline.ProductLineTest;

/** J75 bpos: the team's month (nothing starts it: by its intent), its trades by day per partner and its merchants by month. */
public class MyTeamActivityTest extends ProductLineTest {

    @Test
    public void theMonthShowsTheTeamsTradesAndTheDetailSwitchesPartner() throws Exception {
        loginAs("13800000001");
        keepBuddyDetail("13800000001");
        tradeToday("MB004", 10000, 20000, 500);
        tradeToday("MB002", 5000, 0, 0);
        Activity team = launch(MyTeamActivity.class);
        assertShows(team, "300.00", "100.00", "200.00", "5.00", "50.00", "共4个商户 昨日新增0个商户");

        click(team, R.id.itemTradeAmt);
        Activity trades = next(team, TeamTradeDetailActivity.class);
        View days = page(trades, R.id.vp, 0);
        assertShows(days, "总业绩", "张三", today("yyyy年MM月dd日"), "2024年03月12日", "2024年03月11日", "2024年02月28日");
        clickRow(days.findViewById(R.id.rvPartnerList), 2, 0);
        assertShows(days, today("yyyy年MM月dd日"), "2024年03月11日");
        assertTrue(!textsOf(days).contains("2024年03月12日"));
    }

    @Test
    public void theMerchantsByMonthCountNewAndTradingMerchants() throws Exception {
        loginAs("13800000001");
        keepBuddyDetail("13800000001");
        Activity team = launch(MyTeamActivity.class);
        click(team, R.id.itemNewMerAmt);
        Activity merchants = next(team, TeamMerchantDetailActivity.class);
        View months = page(merchants, R.id.vp, 1);
        assertShows(months, "2024年03月", "2户", "4户", "2024年02月", "2023年11月");
    }
}

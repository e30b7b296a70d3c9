/*
 * Routes to the mpos merchant overview with a day as yyyyMMdd in timeRange, plus rangeType,
 * tradeType and, for a partner, buddyNo. For a partner's day it counts that partner's merchants
 * and hides the merchant info button. For the user's own day that button opens the day's merchants
 * in a popup, the trade amount opens a pager of trades by day, and a day row opens that day's
 * detail.
 */
package com.galbevo.mpos.ui.merchant;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.mpos.R;

import org.junit.Test;

import productline.ProductLineTest;

/** mpos: a team's day overview (from a team performance row), a day's merchants popup, the trade list and a day's detail. */
public class MyMerchantActivityTest extends ProductLineTest {

    @Test
    public void aTeamsDayOverviewCountsThePartnersMerchants() throws Exception {
        loginAs("13800000001");
        Activity overview = route(ARouter.getInstance().build("/mpos/myMerchant")
                .withString("timeRange", "20240311").withInt("rangeType", 1).withInt("tradeType", 1).withString("buddyNo", "K0002560"));
        assertShows(overview, "2024-03-11 示例MPOS", "2500.00", "1700.00", "800.00", "230.00");
        // Given a buddyNo, the merchant info button is GONE, so no merchant popup can be opened
        // for a partner.
        assertEquals(View.GONE, overview.findViewById(R.id.imMerchantInfo).getVisibility());
    }

    @Test
    public void theTradeListByDayOpensADaysMerchants() throws Exception {
        loginAs("13800000001");
        Activity overview = route(ARouter.getInstance().build("/mpos/myMerchant")
                .withString("timeRange", "20240312").withInt("rangeType", 1).withInt("tradeType", 0));
        click(overview, R.id.imMerchantInfo);
        assertShows(overview, "MPOS服装店", "6000.00", "MPOS便利店", "2900.00");

        click(overview, R.id.itemTradeAmt);
        // next starts the screen the overview last started and lets it settle.
        Activity list = next(overview, MerchantTradeListActivity.class);
        // Only the pager's first page is read, since pages beside the current one are not on
        // screen.
        View days = page(list, R.id.vp, 0);
        assertShows(days, "2024年03月12日", "2024年03月11日", "2024年02月28日", "12400.00");

        // Tapping rl_time in the first row opens the 12 March detail, which repeats the popup's
        // two merchants.
        clickRow(days.findViewById(R.id.rvTradeList), 0, R.id.rl_time);
        Activity detail = next(list, MerchantTradeDetailActivity.class);
        assertShows(detail, "2024年03月12日", "MPOS服装店", "6000.00", "MPOS便利店", "2900.00");
    }
}

/*
 * Checks the bpos month overview of merchant trades, opened through its ARouter path with a month
 * in timeRange, and then its merchants popup. The overview's figures and the popup's merchant
 * names, with their type suffixes, must match the expected values. The second test goes from the
 * trade amount item to the month page of the trade list, and from there into March's detail.
 */
package com.galbevo.bpos.ui.merchant;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.bpos.R;

import org.junit.Test;

import productline.ProductLineTest;

/** bpos: a month's merchant trade overview with its SVIP part and merchants popup, the trade list by month and a month's detail. */
public class MyMerchantActivityTest extends ProductLineTest {

    @Test
    public void aMonthsOverviewShowsTheVolumesByMerchantTypeAndItsMerchants() throws Exception {
        loginAs("13800000001");
        // rangeType 2 is paired with a six-digit year and month here, while the dpos day overview
        // pairs rangeType 1 with an eight-digit date.
        Activity overview = route(ARouter.getInstance().build("/bpos/myMerchant")
                .withString("timeRange", "202403").withInt("rangeType", 2).withInt("tradeType", 0));
        assertShows(overview, "2024-03 示例大POS", "4100.00", "2500.00", "1300.00", "450.00", "4200.00", "5600.00", "600.00");

        click(overview, R.id.imMerchantInfo);
        assertShows(overview, "大POS服装店-SVIP", "6000.00", "大POS便利店-扶持期", "4550.00");
    }

    @Test
    public void theTradeListByMonthOpensAMonthsMerchants() throws Exception {
        loginAs("13800000001");
        Activity overview = route(ARouter.getInstance().build("/bpos/myMerchant")
                .withString("timeRange", "202403").withInt("rangeType", 2).withInt("tradeType", 0));
        click(overview, R.id.itemTradeAmt);
        Activity list = next(overview, MerchantTradeListActivity.class);
        // Page 1 of the list's pager holds the months; the dpos test uses page 0 for days.
        View months = page(list, R.id.vp, 1);
        assertShows(months, "2024年03月", "2024年02月");

        clickRow(months.findViewById(R.id.rvTradeList), 0, R.id.rl_time);
        Activity detail = next(list, MerchantTradeDetailActivity.class);
        // The detail repeats the amounts the popup showed for the same month, such as 6000.00 for
        // the SVIP shop and 4550.00.
        assertShows(detail, "2024年03月", "大POS服装店-SVIP", "6000.00", "大POS水果店-稳定期", "4700.00", "大POS便利店-扶持期", "4550.00");
    }
}

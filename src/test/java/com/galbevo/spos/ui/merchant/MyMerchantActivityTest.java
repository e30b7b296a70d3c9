/*
 * Checks the spos merchant trade screens reached through /spos/myMerchant. One day's overview, for
 * 20240312 with rangeType 1 and tradeType 0, shows the volumes and opens a popup of that day's
 * merchants. Its trade amount item opens the trade list. The list's month page lists March and
 * February, and tapping February opens that month's merchant detail.
 */
package com.galbevo.spos.ui.merchant;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.spos.R;

import org.junit.Test;

import productline.ProductLineTest;

/** spos: a day's merchant trade overview and its merchants popup, the trade list by month and a month's detail. */
public class MyMerchantActivityTest extends ProductLineTest {

    @Test
    public void aDaysOverviewShowsTheVolumesByMerchantTypeAndItsMerchants() throws Exception {
        loginAs("13800000001");
        Activity overview = route(ARouter.getInstance().build("/spos/myMerchant")
                .withString("timeRange", "20240312").withInt("rangeType", 1).withInt("tradeType", 0));
        // The date 20240312 is shown as 2024-03-12 in the overview header.
        assertShows(overview, "2024-03-12 示例超级MPOS", "2600.00", "1500.00", "800.00", "300.00", "4200.00", "500.00");

        // The info icon opens the day's merchants popup on the same screen, so the popup text is
        // read from the overview activity.
        click(overview, R.id.imMerchantInfo);
        assertShows(overview, "超级MPOS服装店-SVIP", "6000.00", "超级MPOS便利店-扶持期", "2900.00");
    }

    @Test
    public void theTradeListByMonthOpensAMonthsMerchants() throws Exception {
        loginAs("13800000001");
        Activity overview = route(ARouter.getInstance().build("/spos/myMerchant")
                .withString("timeRange", "20240312").withInt("rangeType", 1).withInt("tradeType", 0));
        click(overview, R.id.itemTradeAmt);
        Activity list = next(overview, MerchantTradeListActivity.class);
        // Page 1 of the list's pager is the by-month list.
        View months = page(list, R.id.vp, 1);
        assertShows(months, "2024年03月", "2024年02月");

        // Row 1 is 2024年02月, the second month listed. The click goes to the row's rl_time child.
        clickRow(months.findViewById(R.id.rvTradeList), 1, R.id.rl_time);
        Activity detail = next(list, MerchantTradeDetailActivity.class);
        assertShows(detail, "2024年02月", "超级MPOS水果店-稳定期", "3550.00");
    }
}

/*
 * Covers the dpos day overview of merchant trades, opened through its ARouter path, and its
 * merchants popup. It also covers the trade list's day page with one day's detail, the date
 * filter's empty check, and a request made without a login. The overview and detail tests log in
 * first. The last test skips loginAs, so the expected answer is the stale login toast.
 */
package com.galbevo.dpos.ui.merchant;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.dpos.R;

import org.junit.Test;

import productline.ProductLineTest;

/** dpos: a day's merchant trade overview (from a performance row), its merchants popup, the trade list and a day's detail. */
public class MyMerchantActivityTest extends ProductLineTest {

    @Test
    public void aDaysOverviewShowsTheVolumesByMerchantTypeAndItsMerchants() throws Exception {
        loginAs("13800000001");
        Activity overview = route(ARouter.getInstance().build("/dpos/myMerchant")
                .withString("timeRange", "20240312").withInt("rangeType", 1).withInt("tradeType", 0));
        assertShows(overview, "2024-03-12 示例电签POS", "2600.00", "300.00", "4200.00", "500.00", "5600.00", "400.00");

        click(overview, R.id.imMerchantInfo);
        assertShows(overview, "电签POS服装店", "6000.00", "电签POS水果店", "4700.00", "电签POS便利店", "2900.00");
    }

    @Test
    public void theTradeListByDayOpensADaysMerchants() throws Exception {
        loginAs("13800000001");
        Activity overview = route(ARouter.getInstance().build("/dpos/myMerchant")
                .withString("timeRange", "20240312").withInt("rangeType", 1).withInt("tradeType", 0));
        click(overview, R.id.itemTradeAmt);
        Activity list = next(overview, MerchantTradeListActivity.class);
        View days = page(list, R.id.vp, 0);
        assertShows(days, "2024年03月12日", "2024年03月11日", "2024年02月28日");

        // Row 1 is the second day, 2024年03月11日. The click goes to the row's rl_time view, not to
        // the row itself.
        clickRow(days.findViewById(R.id.rvTradeList), 1, R.id.rl_time);
        Activity detail = next(list, MerchantTradeDetailActivity.class);
        assertShows(detail, "2024年03月11日", "电签POS便利店", "1650.00");
    }

    @Test
    public void theDateFilterNeedsBothDatesInOrder() throws Exception {
        loginAs("13800000001");
        // The screen is launched directly without extras, because the filter check needs no
        // overview to come from.
        Activity list = launch(MerchantTradeListActivity.class);
        View days = page(list, R.id.vp, 0);
        // Confirming with no dates picked must stop at the start date check.
        days.findViewById(R.id.tvSure).performClick();
        assertEquals("请填写开始时间", toast());
    }

    @Test
    public void aStaleLoginShowsTheServersMessage() throws Exception {
        Activity overview = route(ARouter.getInstance().build("/dpos/myMerchant")
                .withString("timeRange", "20240312").withInt("rangeType", 1).withInt("tradeType", 0));
        assertEquals("登录已失效，请重新登录", toast());
        // The header text must still show even though the data request was refused.
        assertShows(overview, "2024-03-12 示例电签POS");
    }
}

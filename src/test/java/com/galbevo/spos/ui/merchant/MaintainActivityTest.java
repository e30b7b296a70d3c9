/*
 * Checks the spos maintain list opened through /spos/maintain. The all page lists the user's
 * merchants with their activation state and leaves out a merchant that is not theirs. The second
 * page holds only the supported merchants, and the tab counts read 3 and 1. Tapping the second row
 * of the all page opens merchant MS002 for product type 25. The name search is checked through the
 * shared maintain-search helper.
 */
package com.galbevo.spos.ui.merchant;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.spos.R;

import org.junit.Test;

import productline.ProductLineTest;

/** spos: the merchants to maintain (from a merchant activation row), the search, a row opening the merchant's detail. */
public class MaintainActivityTest extends ProductLineTest {

    @Test
    public void theListShowsTheUsersMerchantsAndARowOpensItsDetail() throws Exception {
        loginAs("13800000001");
        Activity maintain = route(ARouter.getInstance().build("/spos/maintain"));
        // The pager pages are read by index: 0 holds all merchants and 1 holds the supported ones.
        View all = page(maintain, R.id.vp, 0);
        assertShows(all, "超级MPOS便利店", "超级MPOS水果店", "超级MPOS服装店", "已激活", "未激活");
        assertTrue(!textsOf(all).contains("超级MPOS面馆"));
        View help = page(maintain, R.id.vp, 1);
        assertShows(help, "超级MPOS便利店");
        assertTrue(!textsOf(help).contains("超级MPOS水果店"));
        assertShows(maintain, "3)", "1)");
        // Page 0 is fetched again after turning to page 1, so the row click goes to the view that
        // page 0 shows now.
        all = page(maintain, R.id.vp, 0);
        // Row 1 is the second merchant, MS002. Child 0 is tapped inside that row.
        clickRow(all.findViewById(R.id.rvList), 1, 0);
        assertMerchant(started(maintain), "MS002", 25);
    }

    @Test
    public void theSearchFindsAMerchantByNameAndOpensIt() throws Exception {
        loginAs("13800000001");
        // The search uses the spos route, the name prefix 超级MPOS and product type 25, and expects
        // MS003 to open in MaintainSearchActivity.
        assertMaintainSearch("spos", "超级MPOS", "MS003", 25, MaintainSearchActivity.class);
    }
}

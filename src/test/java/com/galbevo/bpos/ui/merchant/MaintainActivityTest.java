/*
 * Drives the bpos maintain screen, opened through its ARouter path after the user logs in. The
 * first test checks that the first pager page lists the user's three merchants with both
 * activation states, and that the second page holds a narrower list. It then checks that the tab
 * counts agree and that a row opens a merchant's detail. The second test runs the shared search
 * check with this line's name prefix.
 */
package com.galbevo.bpos.ui.merchant;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.bpos.R;

import org.junit.Test;

import productline.ProductLineTest;

/** bpos: the merchants to maintain (from a merchant activation row), the search, a row opening the merchant's detail. */
public class MaintainActivityTest extends ProductLineTest {

    @Test
    public void theListShowsTheUsersMerchantsAndARowOpensItsDetail() throws Exception {
        loginAs("13800000001");
        Activity maintain = route(ARouter.getInstance().build("/bpos/maintain"));
        View all = page(maintain, R.id.vp, 0);
        assertShows(all, "大POS便利店", "大POS水果店", "大POS服装店", "已激活", "未激活");
        assertTrue(!textsOf(all).contains("大POS面馆"));
        View help = page(maintain, R.id.vp, 1);
        assertShows(help, "大POS便利店");
        assertTrue(!textsOf(help).contains("大POS水果店"));
        // The tab counts 3) and 1) match the three merchants on the first page and the single one
        // on the second.
        assertShows(maintain, "3)", "1)");
        // Go back to the first page before clicking, since reading page 1 left the pager on the
        // second.
        all = page(maintain, R.id.vp, 0);
        // Row index 1 is the second row, whose detail must be MB002.
        clickRow(all.findViewById(R.id.rvList), 1, 0);
        assertMerchant(started(maintain), "MB002", 20);
    }

    @Test
    public void theSearchFindsAMerchantByNameAndOpensIt() throws Exception {
        loginAs("13800000001");
        assertMaintainSearch("bpos", "大POS", "MB003", 20, MaintainSearchActivity.class);
    }
}

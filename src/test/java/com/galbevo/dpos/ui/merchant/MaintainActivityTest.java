/*
 * Checks the dpos maintain screen through its ARouter path. The first pager page lists the
 * logged-in user's three merchants with both activation states, and the tab shows the count 3).
 * The second row opens merchant ME002. The second test runs the shared search check with this
 * line's name prefix.
 */
package com.galbevo.dpos.ui.merchant;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.dpos.R;

import org.junit.Test;

import productline.ProductLineTest;

/** dpos: the merchants to maintain (from a merchant activation row), the search, a row opening the merchant's detail. */
public class MaintainActivityTest extends ProductLineTest {

    @Test
    public void theListShowsTheUsersMerchantsAndARowOpensItsDetail() throws Exception {
        loginAs("13800000001");
        Activity maintain = route(ARouter.getInstance().build("/dpos/maintain"));
        View all = page(maintain, R.id.vp, 0);
        assertShows(all, "电签POS便利店", "电签POS水果店", "电签POS服装店", "已激活", "未激活");
        assertTrue(!textsOf(all).contains("电签POS面馆"));
        assertShows(maintain, "3)");
        // Row index 1 is the second row, which must open ME002.
        clickRow(all.findViewById(R.id.rvList), 1, 0);
        assertMerchant(started(maintain), "ME002", 201);
    }

    @Test
    public void theSearchFindsAMerchantByNameAndOpensIt() throws Exception {
        loginAs("13800000001");
        assertMaintainSearch("dpos", "电签POS", "ME003", 201, MaintainSearchActivity.class);
    }
}

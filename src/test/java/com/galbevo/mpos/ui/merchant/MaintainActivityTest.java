/*
 * After login, the mpos maintain screen is reached through its ARouter route and lists the user's
 * merchants with their activation state. The second row opens merchant MM002. The search is
 * checked by a shared helper for line mpos with the query MPOS, expecting MM003.
 */
package com.galbevo.mpos.ui.merchant;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.mpos.R;

import org.junit.Test;

import productline.ProductLineTest;

/** mpos: the merchants to maintain (from a merchant activation row), the search, a row opening the merchant's detail. */
public class MaintainActivityTest extends ProductLineTest {

    @Test
    public void theListShowsTheUsersMerchantsAndARowOpensItsDetail() throws Exception {
        loginAs("13800000001");
        // route starts the screen the application was asked to open, then idles 1000 ms so its
        // list refreshes.
        Activity maintain = route(ARouter.getInstance().build("/mpos/maintain"));
        View all = maintain.getWindow().getDecorView();
        assertShows(all, "MPOS便利店", "MPOS水果店", "MPOS服装店", "已激活", "未激活");
        // A seeded merchant that is not the user's stays out of the list.
        assertTrue(!textsOf(all).contains("MPOS面馆"));
        
        // Position 1 is the second row.
        clickRow(all.findViewById(R.id.rvList), 1, 0);
        assertMerchant(started(maintain), "MM002", 10);
    }

    @Test
    public void theSearchFindsAMerchantByNameAndOpensIt() throws Exception {
        loginAs("13800000001");
        assertMaintainSearch("mpos", "MPOS", "MM003", 10, MaintainSearchActivity.class);
    }
}

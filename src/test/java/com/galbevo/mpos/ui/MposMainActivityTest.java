package com.galbevo.mpos.ui;

import android.app.Activity;

import org.junit.Test;

import productline.ProductLineTest;

/** The mpos home (nothing starts it: by its intent): machine counts, profit summary, no monthly dividend, links. */
public class MposMainActivityTest extends ProductLineTest {

    @Test
    public void theHomeShowsTheMachinesAndProfitsAndOpensTheLinesScreens() throws Exception {
        loginAs("13800000001");
        Activity home = launch(MposMainActivity.class);
        assertShows(home, "3", "1", "2", "1234.56元", "200.00元", "50.00元");
        assertHomeLinks(home, 10, null);
        assertTeamAndMerchantLinks(home, com.galbevo.mpos.ui.team.MyTeamActivity.class, com.galbevo.mpos.ui.merchant.MyMerchantActivity.class);
        assertWebLink(home, com.galbevo.mpos.R.id.llProve, "kq_credentials_instruntion");
    }
}

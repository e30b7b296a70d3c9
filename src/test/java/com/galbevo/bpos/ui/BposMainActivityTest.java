package com.galbevo.bpos.ui;

import android.app.Activity;

import org.junit.Test;

import productline.ProductLineTest;

/** The bpos home (nothing starts it: by its intent): machine counts, profit summary, the monthly dividend switch, links. */
public class BposMainActivityTest extends ProductLineTest {

    @Test
    public void theHomeShowsTheMachinesAndProfitsAndOpensTheLinesScreens() throws Exception {
        loginAs("13800000001");
        Activity home = launch(BposMainActivity.class);
        assertShows(home, "5", "3", "2", "1234.56元", "200.00元", "50.00元", "88.00元");
        assertHomeLinks(home, 20, "ACT20");
        assertTeamAndMerchantLinks(home);
    }
}

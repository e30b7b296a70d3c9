package com.galbevo.spos.ui;

import android.app.Activity;

import org.junit.Test;

import productline.ProductLineTest;
import server.Json;

/** The spos home (nothing starts it: by its intent; it reads product type 25): machine counts, profit summary, the monthly dividend switch, links. */
public class SposMainActivityTest extends ProductLineTest {

    @Test
    public void theHomeShowsTheMachinesAndProfitsAndOpensTheLinesScreens() throws Exception {
        // spos's records differ from bpos's (20): one unbound machine less, a larger dividend
        server.store().list("machines").remove(Json.find(server.store().list("machines"), "snNo", "SNS0005"));
        Json.find(server.store().list("monthRedRewards"), "actCode", "ACT25").addProperty("actRewardAmt", 9900);
        loginAs("13800000001");
        Activity home = launch(SposMainActivity.class);
        assertShows(home, "4", "3", "1", "1234.56元", "200.00元", "50.00元", "99.00元");
        assertShowsNot(home, "88.00元");
        assertHomeLinks(home, 25, "ACT25");
        assertTeamAndMerchantLinks(home, com.galbevo.spos.ui.team.MyTeamActivity.class, com.galbevo.spos.ui.merchant.MyMerchantActivity.class);
        assertWebLink(home, com.galbevo.spos.R.id.llProve, "kq_credentials_instruntion");
        assertWebLink(home, com.galbevo.spos.R.id.llVideo, "kq_big_video_instruntion");
    }
}

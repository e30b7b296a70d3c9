package com.galbevo.bpos.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.galbevo.bpos.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import productline.ProductLineTest;
import server.Json;
import util.pair.PairHolder;

/** The bpos home (nothing starts it: by its intent): machine counts, profit summary, the monthly dividend switch, links. */
public class BposMainActivityTest extends ProductLineTest {

    @Test
    public void theHomeShowsTheMachinesAndProfitsAndOpensTheLinesScreens() throws Exception {
        loginAs("13800000001");
        Activity home = launch(BposMainActivity.class);
        assertShows(home, "5", "3", "2", "1234.56元", "200.00元", "50.00元", "88.00元");
        assertHomeLinks(home, 20, "ACT20");
        assertTeamAndMerchantLinks(home, com.galbevo.bpos.ui.team.MyTeamActivity.class, com.galbevo.bpos.ui.merchant.MyMerchantActivity.class);
        assertWebLink(home, R.id.llProve, "kq_credentials_instruntion");
        assertWebLink(home, R.id.llVideo, "kq_big_video_instruntion");

        // a transfer on the machine screens posts the line's reload event
        server.store().list("machines").remove(Json.find(server.store().list("machines"), "snNo", "SNB0001"));
        PairHolder transferred = new PairHolder(0);
        transferred.count = 20;
        EventBus.getDefault().post(transferred);
        idle();
        assertEquals("4", ((TextView) home.findViewById(R.id.tvTotalNum)).getText().toString());
    }
}

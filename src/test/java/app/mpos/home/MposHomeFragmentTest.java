package app.mpos.home;

import android.app.Activity;

import org.junit.Test;

import productline.ProductLineTest;

/** The spos home fragment (nothing hosts it: in a plain screen): machine counts, profit summary, the monthly dividend, links. */
public class MposHomeFragmentTest extends ProductLineTest {

    @Test
    public void theHomeShowsTheMachinesAndProfitsAndOpensTheLinesScreens() throws Exception {
        loginAs("13800000001");
        Activity home = host(new MposHomeFragment());
        assertShows(home, "5", "3", "2", "1234.56元", "200.00元", "50.00元", "88.00元");
        assertHomeLinks(home, 25, "ACT25");
    }
}

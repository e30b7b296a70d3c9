package mpos.machine.home;

import android.app.Activity;

import org.junit.Test;

import productline.ProductLineTest;

/** The mpos home fragment (nothing hosts it: in a plain screen): machine counts, profit summary, no monthly dividend, links. */
public class MachineHomeFragmentTest extends ProductLineTest {

    @Test
    public void theHomeShowsTheMachinesAndProfitsAndOpensTheLinesScreens() throws Exception {
        loginAs("13800000001");
        Activity home = host(new MachineHomeFragment());
        assertShows(home, "3", "1", "2", "1234.56元", "200.00元", "50.00元");
        assertHomeLinks(home, 10, null);
    }
}

package mpos.machine.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galbevo.machine.ui.machineAll.AllMachineDetailActivity;
import com.galbevo.pos.ui.reward.MonthRedActivity;
import com.galbevo.pos.ui.reward.TradeProfitActivity;

import org.junit.Test;

import productline.ProductLineTest;

/** J74: the mpos home fragment (nothing hosts it: in a plain screen): machine counts, profit summary, no monthly dividend, links. */
public class MachineHomeFragmentTest extends ProductLineTest {

    @Test
    public void theHomeShowsTheMachinesAndProfitsAndOpensTheLinesScreens() throws Exception {
        loginAs("13800000001");
        Activity home = host(new MachineHomeFragment());
        assertShows(home, "3", "1", "2", "1234.56元", "200.00元", "50.00元");
        assertEquals(View.GONE, home.findViewById(com.galbevo.mpos.R.id.llMonthRed).getVisibility());

        click(home, com.galbevo.mpos.R.id.rlMachineTotal);
        assertOpens(started(home), AllMachineDetailActivity.class, 10);
        click(home, com.galbevo.mpos.R.id.itemTrade);
        assertOpens(started(home), TradeProfitActivity.class, 10);
    }
}

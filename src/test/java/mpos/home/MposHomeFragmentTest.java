package mpos.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galbevo.machine.ui.machineAll.AllMachineDetailActivity;
import com.galbevo.pos.ui.reward.MonthRedActivity;
import com.galbevo.pos.ui.reward.TradeProfitActivity;

import org.junit.Test;

import productline.ProductLineTest;

/** J74: the bpos home fragment (nothing hosts it: in a plain screen): machine counts, profit summary with subsidy and flow card, the monthly dividend, links. */
public class MposHomeFragmentTest extends ProductLineTest {

    @Test
    public void theHomeShowsTheMachinesAndProfitsAndOpensTheLinesScreens() throws Exception {
        loginAs("13800000001");
        Activity home = host(new MposHomeFragment());
        assertShows(home, "5", "3", "2", "1234.56元", "200.00元", "50.00元", "88.00元", "12.00元", "3.00元");
        assertEquals(View.VISIBLE, home.findViewById(com.galbevo.bpos.R.id.llMonthRed).getVisibility());
        click(home, com.galbevo.bpos.R.id.itemMonthRed);
        Intent dividend = started(home);
        assertOpens(dividend, MonthRedActivity.class, 20);
        assertEquals("ACT20", dividend.getStringExtra("actCode"));

        click(home, com.galbevo.bpos.R.id.rlMachineTotal);
        assertOpens(started(home), AllMachineDetailActivity.class, 20);
        click(home, com.galbevo.bpos.R.id.itemTrade);
        assertOpens(started(home), TradeProfitActivity.class, 20);
    }
}

/*
 * Reaches the POS hub through its router path and checks the home figures for the product line. It
 * then follows the total-machines row to the all-machines screen.
 */
package com.galbevo.pos.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.dpos.R;
import com.galbevo.machine.ui.machineAll.AllMachineDetailActivity;
import com.galbevo.pos.PosJobTest;

import org.junit.Test;

import java.util.List;

/** The POS hub (/pos/main) with the dpos home: machine counts, reward totals, links. */
public class PosMainActivityTest extends PosJobTest {

    @Test
    public void theHubShowsTheMachineCountsAndRewardTotalsOfTheProductLine() throws Exception {
        loginAs("13800000001");
        PosMainActivity hub = route(ARouter.getInstance().build("/pos/main"));

        List<String> shown = texts(hub);
        assertTrue(shown.contains("电签POS"));
        // The total of 5 is the bound 2 plus the unbound 3.
        assertEquals("5", text(hub, R.id.tvTotalNum));
        assertEquals("2", text(hub, R.id.tvBindNum));
        assertEquals("3", text(hub, R.id.tvUnbindNum));
        assertTrue(shown.contains("2995.70元"));   // trade profit of the three months
        assertTrue(shown.contains("500.00元"));    // activation rewards

        tap(hub, R.id.rlMachineTotal);
        Activity all = followNext(hub);
        assertTrue(all instanceof AllMachineDetailActivity);
        // The product type travels as an int extra, and the default of 0 makes a missing extra
        // fail this check.
        assertEquals(201, all.getIntent().getIntExtra("productType", 0));
    }
}

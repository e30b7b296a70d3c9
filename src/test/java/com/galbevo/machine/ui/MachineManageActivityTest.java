/*
 * Checks the machine management screen, launched with no extras. It reads the total, unbound and
 * bound counts, then checks that the unbound item opens the unbound list with the same count and a
 * known SN.
 */
package com.galbevo.machine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galbevo.machine.R;
import com.galbevo.machine.ui.machineUnBind.MachineUnbindActivity;
import com.galbevo.pos.PosJobTest;

import org.junit.Test;

/** Machine management (nothing starts it): the MPOS machine counts and their lists. */
public class MachineManageActivityTest extends PosJobTest {

    @Test
    public void theCountsShowAndOpenTheirLists() throws Exception {
        loginAs("13800000001");
        MachineManageActivity manage = launch(MachineManageActivity.class);
        assertEquals("3", text(manage, R.id.tvTotalNum));
        assertEquals("2", text(manage, R.id.tvUnBindNum));
        // The total of 3 is the 2 unbound machines plus the 1 bound machine.
        assertEquals("1", text(manage, R.id.tvBindNum));

        tap(manage, R.id.ll_machine_unbind);
        Activity unbound = next(manage);
        assertTrue(unbound instanceof MachineUnbindActivity);
        // The unbound screen must agree with the 2 counted on the management screen.
        assertEquals("2", text(unbound, R.id.tvTotalNum));
        assertTrue(texts(unbound).contains("SN: MP0100000002"));
    }
}

/*
 * Checks the bound machines of productType 201 through the bindMachine ARouter path. It reads the
 * total and a bound machine's activation state and remaining activity days, and checks that
 * unbound machines are left out. It then checks the policy filter and the SN search screen, opened
 * from the header's right item, which must also leave unbound machines out.
 */
package com.galbevo.machine.ui.machineBind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.machine.R;
import com.galbevo.pos.PosJobTest;

import org.junit.Test;

import java.util.List;

/** The bound machines of a product line, their policy filter and the search by SN. */
public class MachineBindActivityTest extends PosJobTest {

    @Test
    public void boundMachinesShowTheirActivationAndThePolicyFilterNarrowsThem() throws Exception {
        loginAs("13800000001");
        MachineBindActivity bound = route(ARouter.getInstance().build("/machine/bindMachine").withInt("productType", 201));
        // The total text embeds the count of two bound machines, EP2010000001 and EP2010000002.
        assertEquals("已绑定总机具数2", text(bound, R.id.tvTotalNum));
        List<String> shown = texts(bound);
        assertTrue(shown.contains("SN: EP2010000001"));
        assertTrue(shown.contains("已激活"));
        assertTrue(shown.contains("活动剩余天数30天(截止2025-06-30)"));
        assertFalse(shown.contains("SN: EP2010000003"));   // unbound

        tap(bound, R.id.tvFilter);
        tapRow(bound, R.id.rvList, 1);                        // 电签激活返现
        // Filtering by the policy at row 1 leaves one machine and drops EP2010000002.
        assertEquals("已绑定总机具数1", text(bound, R.id.tvTotalNum));
        assertFalse(texts(bound).contains("SN: EP2010000002"));
    }

    @Test
    public void theSearchFindsABoundMachineBySn() throws Exception {
        loginAs("13800000001");
        MachineBindActivity bound = route(ARouter.getInstance().build("/machine/bindMachine").withInt("productType", 201));
        tap(bound, R.id.ll_right);
        MachineBindSearchActivity search = (MachineBindSearchActivity) next(bound);
        EditText sn = search.findViewById(R.id.etSN);
        // 0002 matches only the end of EP2010000002, so EP2010000001 must not match.
        sn.setText("0002");
        sn.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        List<String> shown = texts(search);
        assertTrue(shown.contains("SN: EP2010000002"));
        assertFalse(shown.contains("SN: EP2010000001"));

        sn.setText("0003");                                   // unbound: not in this list
        sn.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // EP2010000003 is in the unbound list, so its absence here shows the search covers only
        // bound machines.
        assertFalse(texts(search).contains("SN: EP2010000003"));
    }
}

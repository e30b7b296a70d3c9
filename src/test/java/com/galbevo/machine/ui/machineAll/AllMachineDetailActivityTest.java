/*
 * Checks the all-machines screen for productType 201, reached through its ARouter path. It also
 * covers the screen's policy filter and the SN search screen, which opens from the header's right
 * item. The list holds only machines the user still holds. The filter narrows it by policy, and
 * the search narrows it by part of an SN.
 */
package com.galbevo.machine.ui.machineAll;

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

/** All machines of a product line, filtered by policy, and the search by SN. */
public class AllMachineDetailActivityTest extends PosJobTest {

    @Test
    public void allHeldMachinesShowAndThePolicyFilterNarrowsThem() throws Exception {
        loginAs("13800000001");
        AllMachineDetailActivity all = route(ARouter.getInstance().build("/machine/allMachine").withInt("productType", 201));
        // The total of 5 counts only machines still held by the user.
        assertEquals("5", text(all, R.id.tvTotalNum));
        List<String> shown = texts(all);
        assertTrue(shown.contains("SN: EP2010000001"));
        assertFalse(shown.contains("SN: EP2010000009"));   // transferred out

        tap(all, R.id.tvFilter);
        shown = texts(all);
        assertTrue(shown.contains("全部"));
        assertTrue(shown.contains("电签达标奖励"));
        // The row index follows the order in which the filter popup lists its entries, so if that
        // order changes, this index must change with it.
        tapRow(all, R.id.rvList, 2);                          // 电签达标奖励
        // The filter leaves two machines, EP2010000002 and EP2010000005, and drops EP2010000001.
        assertEquals("2", text(all, R.id.tvTotalNum));
        shown = texts(all);
        assertTrue(shown.contains("SN: EP2010000002"));
        assertTrue(shown.contains("SN: EP2010000005"));
        assertFalse(shown.contains("SN: EP2010000001"));
    }

    @Test
    public void theSearchFindsAMachineByPartOfItsSn() throws Exception {
        loginAs("13800000001");
        AllMachineDetailActivity all = route(ARouter.getInstance().build("/machine/allMachine").withInt("productType", 201));
        tap(all, R.id.ll_right);
        AllMachineSearchActivity search = (AllMachineSearchActivity) next(all);
        EditText sn = search.findViewById(R.id.etSN);

        // An empty field must not trigger a search, so no SN row may appear.
        sn.onEditorAction(EditorInfo.IME_ACTION_SEARCH);      // nothing typed: no search
        idle();
        assertFalse(texts(search).toString().contains("SN: "));

        // 0003 matches only the end of EP2010000003, which shows the search matches part of an SN
        // and leaves EP2010000004 out.
        sn.setText("0003");
        sn.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        List<String> shown = texts(search);
        assertTrue(shown.contains("SN: EP2010000003"));
        assertFalse(shown.contains("SN: EP2010000004"));
    }
}

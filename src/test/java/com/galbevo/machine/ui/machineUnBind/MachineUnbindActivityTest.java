/*
 * Checks the unbound machines of productType 201 and their transfer to another buddy named by his
 * code. On the list screen, the user picks rows and enters a buddy code; the first tap of hc_sure
 * looks the buddy up and the second transfers. The search screen does the same for a box of
 * machines found by an SN prefix. Each test then reads both buddies' machine records back from the
 * test server's store through the helper machine.
 */
package com.galbevo.machine.ui.machineUnBind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.machine.R;
import com.galbevo.pos.PosJobTest;
import com.google.gson.JsonObject;

import org.junit.Test;

import server.Json;

/** The unbound machines of a product line and their transfer to another buddy. */
public class MachineUnbindActivityTest extends PosJobTest {

    /**
     * Finds a machine record by holder and SN. A transferred machine has one record under each
     * buddy, so both keys are needed. Null means that buddy has no record for the SN.
     */
    private JsonObject machine(String buddyNo, String sn) {
        for (com.google.gson.JsonElement e : server.store().list("machines")) {
            JsonObject m = e.getAsJsonObject();
            if (buddyNo.equals(Json.str(m, "buddyNo")) && sn.equals(Json.str(m, "snNo"))) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void aSelectedMachineIsTransferredToTheBuddyNamedByHisCode() throws Exception {
        loginAs("13800000001");
        MachineUnbindActivity unbound = route(ARouter.getInstance().build("/machine/unbindMachine").withInt("productType", 201));
        // There are three unbound machines: EP2010000003, EP2010000004 and the gift machine
        // EP2010000005, in row order.
        assertEquals("3", text(unbound, R.id.tvTotalNum));
        tap(unbound, R.id.hc_transfer);
        // A transfer with nothing picked is refused.
        assertEquals("请选择一个或多个机具", toast());

        tapRow(unbound, R.id.rvList, 0);                      // EP2010000003
        tap(unbound, R.id.hc_transfer);
        // The confirm text states the count of picked machines, here 1.
        assertTrue(texts(unbound).contains("总共划拨1台，请仔细核对SN号及姓名是否正确"));
        ((EditText) view(unbound, R.id.et_buddyNO)).setText("K0002562");
        tap(unbound, R.id.hc_sure);                         // look the buddy up
        assertTrue(texts(unbound).contains("姓名: 审核账号"));
        assertEquals("确认无误划拨", text(view(unbound, R.id.txt_Bt)));
        tap(unbound, R.id.hc_sure);                         // transfer

        // The list drops the transferred machine, so the count goes from 3 to 2.
        assertEquals("2", text(unbound, R.id.tvTotalNum));
        assertFalse(texts(unbound).contains("SN: EP2010000003"));
        // The sender's record turns from status 3 to 1 and names the receiver. A new record under
        // the receiver has status 3 and names the sender.
        assertEquals("1", Json.str(machine("K0002560", "EP2010000003"), "machineStatus"));
        assertEquals("K0002562", Json.str(machine("K0002560", "EP2010000003"), "transferBuddyNo"));
        assertEquals("3", Json.str(machine("K0002562", "EP2010000003"), "machineStatus"));
        assertEquals("K0002560", Json.str(machine("K0002562", "EP2010000003"), "transferBuddyNo"));
    }

    @Test
    public void anUnknownBuddyOrAGiftMachineIsNotTransferred() throws Exception {
        loginAs("13800000001");
        MachineUnbindActivity unbound = route(ARouter.getInstance().build("/machine/unbindMachine").withInt("productType", 201));
        tapRow(unbound, R.id.rvList, 2);                      // EP2010000005, a gift machine
        tap(unbound, R.id.hc_transfer);
        ((EditText) view(unbound, R.id.et_buddyNO)).setText("K0009999");
        tap(unbound, R.id.hc_sure);
        // An unknown code fails the lookup, so no name is shown and nothing can be transferred
        // yet.
        assertEquals("服务商不存在", toast());
        assertFalse(texts(unbound).contains("姓名: 审核账号"));

        ((EditText) view(unbound, R.id.et_buddyNO)).setText("K0002562");
        // With a known buddy, both the lookup tap and the transfer tap run, but the gift machine
        // is refused by its SN.
        tap(unbound, R.id.hc_sure);
        tap(unbound, R.id.hc_sure);
        assertEquals("赠送机不支持划拨：EP2010000005", toast());
        // The gift machine stays with the sender at status 3, and the receiver gets no record for
        // it.
        assertEquals("3", Json.str(machine("K0002560", "EP2010000005"), "machineStatus"));
        assertEquals(null, machine("K0002562", "EP2010000005"));

        // the search screen turns gift machines away before asking for a buddy
        tap(unbound, R.id.ll_right);
        MachineUnbindSearchActivity search = (MachineUnbindSearchActivity) next(unbound);
        EditText sn = search.findViewById(R.id.etSN);
        sn.setText("0005");
        sn.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // The one row found is the gift machine, which is refused before any buddy code is asked
        // for.
        tapRow(search, R.id.rvList, 0);
        tap(search, R.id.hc_transfer);
        assertEquals("赠送机不支持划拨，请重新选择", toast());
    }

    @Test
    public void aBoxOfMachinesFoundBySnIsSelectedWholeAndTransferred() throws Exception {
        loginAs("13800000001");
        MachineUnbindActivity unbound = route(ARouter.getInstance().build("/machine/unbindMachine").withInt("productType", 201));
        // The box transfer opens the search screen directly instead of using picked list rows.
        tap(unbound, R.id.hc_box_transfer);
        MachineUnbindSearchActivity box = (MachineUnbindSearchActivity) next(unbound);
        EditText sn = box.findViewById(R.id.etSN);
        // EP201000000 is a prefix shared by all three unbound machines.
        sn.setText("EP201000000");
        sn.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertTrue(texts(box).containsAll(java.util.Arrays.asList("SN: EP2010000003", "SN: EP2010000004", "SN: EP2010000005")));

        // Select-all picks every found row, so the following row tap unpicks one machine, leaving
        // two.
        tap(box, R.id.cvAllSelect);
        tapRow(box, R.id.rvList, 2);                          // leaves out EP2010000005, a gift machine
        tap(box, R.id.hc_transfer);
        assertTrue(texts(box).contains("总共划拨2台，请仔细核对SN号及姓名是否正确"));
        ((EditText) view(box, R.id.et_buddyNO)).setText("K0002562");
        // The first tap looks up K0002562 and the second transfers.
        tap(box, R.id.hc_sure);
        tap(box, R.id.hc_sure);

        assertEquals("划拨成功", toast());
        // The transferred rows leave the search list, while the unpicked gift machine stays.
        assertFalse(texts(box).contains("SN: EP2010000003"));
        assertTrue(texts(box).contains("SN: EP2010000005"));
        // Both machines get a status 3 record under the receiver, and the sender's EP2010000004
        // record turns to 1.
        assertEquals("3", Json.str(machine("K0002562", "EP2010000003"), "machineStatus"));
        assertEquals("3", Json.str(machine("K0002562", "EP2010000004"), "machineStatus"));
        assertEquals("1", Json.str(machine("K0002560", "EP2010000004"), "machineStatus"));
    }
}

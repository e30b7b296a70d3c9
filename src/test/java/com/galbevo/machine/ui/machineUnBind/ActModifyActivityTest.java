/*
 * Checks the policy change for machines picked in the unbound list of productType 201. A picked
 * set sharing one policy opens the change screen. That screen requires a choice, does not offer
 * the closed policy, and writes the chosen policy to each machine in the test server's store. An
 * empty pick or a mixed set is refused before any screen starts. The helper policyOf reads a
 * machine's policyNo back from that store.
 */
package com.galbevo.machine.ui.machineUnBind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.machine.R;
import com.galbevo.pos.PosJobTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import server.Json;

/** The policy of machines picked in the unbound list is changed. */
public class ActModifyActivityTest extends PosJobTest {

    /**
     * K0002560 is the buddy whose records hold the unbound machines, as the transfer tests'
     * records show. The method returns null when no record of that buddy has the SN.
     */
    private String policyOf(String sn) {
        for (JsonElement e : server.store().list("machines")) {
            JsonObject m = e.getAsJsonObject();
            if ("K0002560".equals(Json.str(m, "buddyNo")) && sn.equals(Json.str(m, "snNo"))) {
                return Json.str(m, "policyNo");
            }
        }
        return null;
    }

    @Test
    public void thePickedMachinesTakeTheChosenPolicy() throws Exception {
        loginAs("13800000001");
        MachineUnbindActivity unbound = route(ARouter.getInstance().build("/machine/unbindMachine").withInt("productType", 201));
        tapRow(unbound, R.id.rvList, 0);                      // EP2010000003
        tapRow(unbound, R.id.rvList, 1);                      // EP2010000004, same policy
        tap(unbound, R.id.hcModifyAct);
        ActModifyActivity modify = (ActModifyActivity) next(unbound);
        // The two picked rows give a total of 2 on the change screen.
        assertEquals("你已选择以下2台POS", text(modify, R.id.tvSelectTotal));

        tap(modify, R.id.hcSure);
        // Confirming before a policy is chosen must be refused.
        assertEquals("未选择活动", toast());

        tap(modify, R.id.rlSelectPhoto);
        List<String> offered = texts(modify);
        assertTrue(offered.contains("电签达标奖励"));
        assertFalse(offered.contains("电签旧版政策"));       // a closed brand is not offered
        tapRow(modify, R.id.rvList, 1);                       // 电签达标奖励
        assertEquals("你已选择: 电签达标奖励", text(modify, R.id.tvActTip));
        tap(modify, R.id.hcSure);
        assertEquals("修改成功", toast());
        assertTrue(modify.isFinishing());
        // Both picked machines now carry P201002, the policy chosen at row 1.
        assertEquals("P201002", policyOf("EP2010000003"));
        assertEquals("P201002", policyOf("EP2010000004"));
    }

    @Test
    public void machinesOfDifferentPoliciesAreNotChangedTogether() throws Exception {
        loginAs("13800000001");
        MachineUnbindActivity unbound = route(ARouter.getInstance().build("/machine/unbindMachine").withInt("productType", 201));
        tap(unbound, R.id.hcModifyAct);
        // With nothing picked, the change is refused.
        assertEquals("请选择一个或多个机具", toast());
        tapRow(unbound, R.id.rvList, 0);                      // 电签激活返现
        tapRow(unbound, R.id.rvList, 2);                      // 电签达标奖励
        tap(unbound, R.id.hcModifyAct);
        // Rows 0 and 2 carry different policies, so the change is refused and no screen is
        // started.
        assertEquals("请选择同一个活动政策的机具", toast());
        assertEquals(null, org.robolectric.Shadows.shadowOf(unbound).getNextStartedActivity());
    }
}

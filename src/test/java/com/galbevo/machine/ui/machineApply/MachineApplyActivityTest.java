/*
 * Walks a machine application for productType 201 from the swappable machines to the placed order,
 * then checks what the test server stored. The helper orderForTwo does the shared steps up to the
 * order form. The helper chooseStore hands a warehouse back as if it had been picked on the
 * warehouse screen. Both tests call these helpers in that order before submitting. The first test
 * places the order and checks the stored application, the swapped SN and the warehouse stock. The
 * second test picks a warehouse with too little stock and checks that nothing changed.
 */
package com.galbevo.machine.ui.machineApply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.commonbusiness.entity.StoreListBean;
import com.galbevo.machine.R;
import com.galbevo.pos.PosJobTest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import server.Json;

/** An application for machines, from the swappable machines to the order with warehouse and address. */
public class MachineApplyActivityTest extends PosJobTest {

    /** The application form of the first two swappable machines, for the dpos product itself. */
    private MachineApplyOrderActivity orderForTwo() throws Exception {
        loginAs("13800000001");
        MachineApplyActivity apply = route(ARouter.getInstance().build("/machine/apply").withInt("productType", 201));
        assertTrue(text(apply, R.id.tvApplyTip).startsWith("尊敬的服务商"));
        assertTrue(texts(apply).contains("SN号: EP2010000101"));
        tapRow(apply, R.id.rvList, 0);
        tap(apply, R.id.btSubmit);
        assertEquals("2台", toast());                          // at least two
        tapRow(apply, R.id.rvList, 1);
        assertEquals("2", text(apply, R.id.tvSelectNum));
        // After the second selection, the submit opens the product choice, which must list 示例大POS
        // among its entries.
        tap(apply, R.id.btSubmit);
        assertTrue(texts(apply).contains("示例大POS"));
        tapRow(apply, R.id.selectList, 0);                    // 示例电签POS
        // Confirming the product opens the order form with the two machines and the user's default
        // address filled in.
        tap(apply, R.id.tvSure);
        MachineApplyOrderActivity order = (MachineApplyOrderActivity) next(apply);
        assertEquals("申请总计: 2台", text(order, R.id.tvTotal));
        assertEquals("张三", text(order, R.id.tvName));     // the default address
        return order;
    }

    /** The warehouse as the warehouse screen (/mall/storeSelect) hands it back. */
    private void chooseStore(MachineApplyOrderActivity order, String storeNo) {
        // Tapping the warehouse row starts the warehouse screen, but the test does not drive it.
        // Instead, the store record is converted to a StoreBean and handed back through
        // onActivityResult with request code 100 and RESULT_OK.
        tap(order, R.id.rlSelectWarehouse);
        JsonObject store = Json.find(server.store().list("stores"), "storeNo", storeNo);
        order.onActivityResult(100, Activity.RESULT_OK,
                new Intent().putExtra("store", new Gson().fromJson(store, StoreListBean.StoreBean.class)));
        idle();
    }

    @Test
    public void anApplicationIsPlacedWithTheChosenWarehouseAndAddress() throws Exception {
        MachineApplyOrderActivity order = orderForTwo();
        // Submitting without a warehouse, and then without a pickup choice, must each stop with
        // its own toast, in that order.
        tap(order, R.id.btSubmit);
        assertEquals("请选择发货仓库", toast());
        chooseStore(order, "S0001");
        assertEquals("华东一号仓", text(order, R.id.tvStoreName));
        tap(order, R.id.btSubmit);
        assertEquals("请选择提货方式", toast());
        ((CheckBox) order.findViewById(R.id.cbMail)).setChecked(true);
        tap(order, R.id.btSubmit);

        assertEquals("申请成功", toast());
        assertTrue(order.isFinishing());
        // The placed application is found by its joined SN list; if several records match, the
        // loop keeps the last one.
        JsonObject placed = null;
        for (JsonElement e : server.store().list("machineApplies")) {
            if ("EP2010000101|EP2010000102".equals(Json.str(e.getAsJsonObject(), "snNos"))) {
                placed = e.getAsJsonObject();
            }
        }
        assertEquals("2", Json.str(placed, "machineNum"));
        assertEquals("北京市东城区示例路1号", Json.str(placed, "address"));
        assertEquals("S0001", Json.str(placed, "storeNo"));
        // The first swapped SN's swapStatus becomes 1, and S0001's stock drops by the two machines
        // applied for, to 48.
        assertEquals("1", Json.str(Json.find(server.store().list("swapSns"), "swapSnNo", "EP2010000101"), "swapStatus"));
        assertEquals("48", Json.str(Json.find(server.store().list("stores"), "storeNo", "S0001"), "storeRemainNum"));
    }

    @Test
    public void aWarehouseWithoutStockRefusesTheApplication() throws Exception {
        MachineApplyOrderActivity order = orderForTwo();
        chooseStore(order, "S0002");                            // one machine left
        ((CheckBox) order.findViewById(R.id.cbSelfGet)).setChecked(true);
        // Two machines against a warehouse holding one must be refused.
        tap(order, R.id.btSubmit);
        assertEquals("仓库库存不足", toast());
        // The store holds one application before the test, so a count of 1 shows none was added.
        // The swapped SN also keeps swapStatus 0.
        assertEquals(1, server.store().list("machineApplies").size());
        assertEquals("0", Json.str(Json.find(server.store().list("swapSns"), "swapSnNo", "EP2010000101"), "swapStatus"));
    }
}

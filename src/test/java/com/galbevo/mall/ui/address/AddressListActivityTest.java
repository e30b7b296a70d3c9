/*
 * Drives a machine order's shipping address flow against the test server's store. The order screen
 * opens the address list for a result, the list opens the form to add and then to edit, a row is
 * deleted, and a row is finally chosen and sent back to the order. Each screen is launched from
 * the intent its caller recorded, and results are handed back by hand with receiveResult. So the
 * steps must run in this order, and each is checked both on screen and in the server's address
 * records.
 */
package com.galbevo.mall.ui.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.galbevo.mall.R;
import com.galbevo.mall.ui.MallTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.Json;

/** The shipping addresses of a machine order: add (region picker), edit, delete, choose one. */
public class AddressListActivityTest extends MallTest {

    @Test
    public void addsEditsDeletesAndChoosesAnAddress() throws Exception {
        // Two machines of product type 201 are enough for an order screen, which already shows the
        // seeded default address.
        Activity order = applyOrder(201, 2);
        assertTrue(texts(order).contains("北京市东城区示例路1号"));
        click(order, R.id.rlSelectAddress);
        // The list is started for a result, so this recorded request is kept to route the chosen
        // address back to the order at the end.
        ShadowActivity.IntentForResult select = shadowOf(order).getNextStartedActivityForResult();
        Activity list = launch(AddressListActivity.class, select.intent);
        // The seeded address with id 1 is the default and carries the badge in its own row.
        assertTrue(rowTexts(list, "北京市东城区示例路1号").contains("默认"));
        assertTrue(rowTexts(list, "浙江省杭州市西湖区文三路100号").contains("13800000001"));

        click(list, R.id.rlNewAddress);
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        Activity form = launch(NewAddressActivity.class, add.intent);
        ((EditText) form.findViewById(R.id.etReceiveName)).setText("王芳");
        ((EditText) form.findViewById(R.id.etReceivePhone)).setText("1390000000");
        // A 10-digit phone is rejected before the region is even asked for.
        click(form, R.id.ll_right);
        assertEquals("请输入正确的收货人手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etReceivePhone)).setText("13900000009");
        // With an 11-digit phone the next missing field, the region, is reported: the form checks
        // its fields one at a time in this order.
        click(form, R.id.ll_right);
        assertEquals("请输入所在地区", ShadowToast.getTextOfLatestToast());
        // Confirming the region picker as it opens keeps its initial selection, which the form
        // then shows as 北京市东城区.
        click(form, R.id.llSelect);
        click(form, R.id.tv_finish);
        assertTrue(texts(form).contains("北京市东城区"));
        ((EditText) form.findViewById(R.id.etDetail)).setText("花园路8号");
        ((CompoundButton) form.findViewById(R.id.swDefaultAddress)).setChecked(true);
        click(form, R.id.ll_right);
        // Lets the save request answer before the store is read.
        idle();
        JsonObject added = Json.find(server.store().list("addresses"), "recieverName", "王芳");
        assertEquals("北京市", Json.str(added, "province"));
        assertEquals("东城区", Json.str(added, "city"));
        // The new address is the default and the former default, id 1, has lost its flag.
        assertEquals(1, added.get("defaultFlag").getAsInt());
        assertEquals(0, Json.find(server.store().list("addresses"), "id", "1").get("defaultFlag").getAsInt());
        assertTrue(form.isFinishing());
        // The form's result is passed to the list by hand, as the system does when the form
        // finishes, and idle lets the list refresh.
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(rowTexts(list, "北京市东城区花园路8号").contains("默认"));

        // The edit form is prefilled from the row, and its detail field holds only the street
        // part, without the region.
        clickInRow(list, "浙江省杭州市西湖区文三路100号", R.id.ll_edit);
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        form = launch(NewAddressActivity.class, edit.intent);
        assertEquals("文三路100号", ((EditText) form.findViewById(R.id.etDetail)).getText().toString());
        ((EditText) form.findViewById(R.id.etDetail)).setText("文三路200号");
        click(form, R.id.ll_right);
        idle();
        // The edit changes record id 2 in place.
        assertEquals("文三路200号", Json.str(Json.find(server.store().list("addresses"), "id", "2"), "address"));
        shadowOf(list).receiveResult(edit.intent, Activity.RESULT_OK, null);
        idle();

        // This one click deletes: the store loses id 1 and the list drops its row.
        clickInRow(list, "北京市东城区示例路1号", R.id.ll_delete);
        assertNull(Json.find(server.store().list("addresses"), "id", "1"));
        assertFalse(texts(list).contains("北京市东城区示例路1号"));

        // Tapping the row itself, not its buttons, finishes the list with the address as its
        // result, which the order screen then shows.
        clickRow(list, "浙江省杭州市西湖区文三路200号");
        assertTrue(list.isFinishing());
        Intent chosen = shadowOf(list).getResultIntent();
        shadowOf(order).receiveResult(select.intent, shadowOf(list).getResultCode(), chosen);
        assertTrue(texts(order).contains("浙江省杭州市西湖区文三路200号"));
    }
}

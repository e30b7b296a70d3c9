/*
 * A machine order for four machines of product type 201 opens the warehouse picker for a result.
 * The amount goes along in the intent. The picker lists only some of the seeded warehouses, and
 * the one tapped is returned to the order, which then shows its keeper, phone and address.
 */
package com.galbevo.mall.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.galbevo.mall.R;
import com.galbevo.mall.ui.MallTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** The warehouse of a machine order: those of the product type holding the machines; the one chosen returns. */
public class StoreSelectActivityTest extends MallTest {

    @Test
    public void listsTheWarehousesHoldingTheMachinesAndReturnsTheChosenOne() throws Exception {
        Activity order = applyOrder(201, 4);
        click(order, R.id.rlSelectWarehouse);
        ShadowActivity.IntentForResult select = shadowOf(order).getNextStartedActivityForResult();
        // The amount in the request equals the machine count given to applyOrder, 4.
        assertEquals(4, select.intent.getIntExtra("amount", 0));
        Activity stores = launch(StoreSelectActivity.class, select.intent);
        List<String> shown = texts(stores);
        assertTrue(shown.contains("杭州仓"));
        assertTrue(shown.contains("库存50台"));
        // Two other seeded warehouses are left out of this order's list.
        assertFalse(shown.contains("深圳仓"));
        assertFalse(shown.contains("北京仓"));

        clickRow(stores, "杭州仓");
        assertTrue(stores.isFinishing());
        // The picker's result code and intent are forwarded by hand to the order screen.
        shadowOf(order).receiveResult(select.intent, shadowOf(stores).getResultCode(), shadowOf(stores).getResultIntent());
        shown = texts(order);
        assertTrue(shown.contains("杭州仓"));
        assertTrue(shown.contains("钱仓管  13900000001"));
        assertTrue(shown.contains("浙江省杭州市余杭区仓储路8号"));
    }
}

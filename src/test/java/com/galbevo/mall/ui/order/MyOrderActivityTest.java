/*
 * Opens the seeded user's orders from the mall tab and reads each status tab's list through the
 * fragment at its position: 0 for all, 1 for to pay, 2 for done. One seeded order number never
 * appears in the all tab. A row of the done tab opens the order's detail, which shows its status,
 * carrier and warehouse.
 */
package com.galbevo.mall.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galbevo.mall.ui.MallTest;
import com.galbevo.mall.R;

import org.junit.Test;

import java.util.List;

/** My orders by status (all, to pay, done); an order opens its detail. */
public class MyOrderActivityTest extends MallTest {

    @Test
    public void listsMyOrdersByStatusAndOpensOne() throws Exception {
        MyOrderActivity orders = openOrders();
        List<String> all = listTexts(orders, 0);
        assertTrue(all.contains("订单号：O2026121000003"));
        assertTrue(all.contains("订单号：O2026120100001"));
        assertTrue(all.contains("订单号：O2026111500002"));
        // A multi-item order shows its item count and the total label in its row.
        assertTrue(all.contains("共2件商品 合计："));
        assertFalse(all.contains("订单号：O2026120500004"));

        // The tab is clicked before its fragment's list is read, at position 1 here and 2 for 已完成.
        clickTab(orders, "待付款");
        List<String> toPay = listTexts(orders, 1);
        assertTrue(toPay.contains("订单号：O2026120100001"));
        assertFalse(toPay.contains("订单号：O2026111500002"));
        clickTab(orders, "已完成");
        List<String> done = listTexts(orders, 2);
        assertTrue(done.contains("订单号：O2026111500002"));
        assertTrue(done.contains("¥598.00"));
        assertFalse(done.contains("订单号：O2026120100001"));

        // followNext starts the screen the row click asked for, here OrderDetailActivity.
        clickRow(orders, "订单号：O2026111500002");
        Activity detail = followNext(orders);
        assertTrue(detail instanceof OrderDetailActivity);
        List<String> shown = texts(detail);
        assertTrue(shown.contains("交易成功"));
        assertTrue(shown.contains("O2026111500002"));
        assertTrue(shown.contains("顺丰速运"));
        assertTrue(shown.contains("北京仓"));
    }
}

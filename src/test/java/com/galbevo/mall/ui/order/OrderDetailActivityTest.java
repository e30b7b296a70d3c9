package com.galbevo.mall.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.commonbusiness.R;
import com.galbevo.commonbusiness.services.OrderPayService;
import com.galbevo.mall.ui.MallTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.config.util.SpUtils;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import kotlin.Unit;
import mall.api.MallServiceProvider;
import server.Json;

/**
 * An order awaiting payment, paid from its detail: with the balance behind the pay password
 * (none set: set one first), or handed to Alipay; the pay-result service polls the order.
 */
public class OrderDetailActivityTest extends MallTest {

    private static final int[] DIGITS = {R.id.tvNumZero, R.id.tvNumOne, R.id.tvNumTwo, R.id.tvNumThree,
            R.id.tvNumFour, R.id.tvNumFive, R.id.tvNumSix, R.id.tvNumSeven, R.id.tvNumEight, R.id.tvNumNine};

    @Test
    public void paysWithTheBalanceBehindThePayPassword() throws Exception {
        JsonObject user = server.store().userByPhone("13800000001");
        user.addProperty("pwdSetFlag", 1);
        user.addProperty("payPwd", "135790");
        Activity detail = openUnpaidOrder();
        assertTrue(texts(detail).contains("等待付款"));
        assertTrue(texts(detail).contains("299.00"));

        click(detail, R.id.rlPay);
        idle();
        assertTrue(texts(detail).contains("积分支付"));
        assertTrue(texts(detail).contains("支付宝"));
        click(detail, R.id.flPay);
        type(detail, "111111");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, order().get("orderStatus").getAsInt());

        click(detail, R.id.flPay);
        type(detail, "135790");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, order().get("orderStatus").getAsInt());
        assertEquals(1285000 - 29900, user.get("balanceAmount").getAsLong());
        assertTrue(texts(detail).contains("交易成功"));
    }

    @Test
    public void withoutAPayPasswordTheBalancePaymentOpensItsSetting() throws Exception {
        Activity detail = openUnpaidOrder();
        click(detail, R.id.rlPay);
        idle();
        click(detail, R.id.flPay);
        idle();
        Intent set = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.galbevo.rxpay.ui.my.PayPwdActivity", set.getComponent().getClassName());
        assertEquals(0, set.getIntExtra("type", -1));
        assertEquals(0, order().get("orderStatus").getAsInt());
    }

    /**
     * Alipay is a payment service that is not rebuilt: its SDK (PayTask) pays through the Alipay
     * app or Alipay's own gateway, neither of which may be reached here. The job is followed to the
     * hand-over: the server's order string goes to the SDK (its background work is held, never
     * run), the screen waits on it, and the order stays as the server has it, unpaid.
     */
    @Test
    public void alipayHandsTheServersOrderStringOverAndTheOrderStaysUnpaid() throws Exception {
        Activity detail = openUnpaidOrder();
        click(detail, R.id.rlPay);
        idle();
        clickRow(detail, "支付宝");
        click(detail, R.id.flPay);
        TestScheduler alipay = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> alipay);
        idle();
        assertEquals("AliPay", Json.str(order(), "channelCode"));
        assertEquals(0, order().get("orderStatus").getAsInt());
        assertTrue(texts(detail).contains("支付中"));
        assertTrue(texts(detail).contains("等待付款"));
        assertFalse(texts(detail).contains("支付宝"));
    }

    @Test
    public void aPayTapBeforeThePayWaysHaveComeDoesNothing() throws Exception {
        // paying from the order list: pay tapped on the sheet before its pay ways have come does nothing, then they show
        MyOrderActivity orders = openOrders();
        click(orders, R.id.flPay);
        List<View> windows = windows(orders);
        windows.get(windows.size() - 1).findViewById(R.id.flPay).performClick();
        idle();
        assertTrue(texts(orders).contains("积分支付"));
    }

    @Test
    public void thePayResultServicePollsTheOrderUntilTheServerHasItPaid() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        loginAs("13800000001");
        OrderPayService service = (OrderPayService) ARouter.getInstance().build("/mall/orderService").navigation();
        AtomicInteger paid = new AtomicInteger();
        AtomicInteger failed = new AtomicInteger();
        AtomicReference<Thread> failedOn = new AtomicReference<>();
        service.pay("O2026120100001", () -> { paid.incrementAndGet(); return Unit.INSTANCE; },
                () -> { failed.incrementAndGet(); return Unit.INSTANCE; });
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        idle();
        assertEquals(0, paid.get());
        order().addProperty("orderStatus", 2);
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        idle();
        assertEquals(1, paid.get());
        assertEquals(0, failed.get());

        // an order never paid: the service gives up after 24 polls
        service.pay("O2026121000003", () -> { paid.incrementAndGet(); return Unit.INSTANCE; },
                () -> { failed.incrementAndGet(); failedOn.set(Thread.currentThread()); return Unit.INSTANCE; });
        clock.advanceTimeBy(24 * 5, TimeUnit.SECONDS);
        idle();
        assertEquals(0, failed.get());
        // the interval ticks on a thread of its own; the failure is told on the main thread
        Thread ticker = new Thread(() -> clock.advanceTimeBy(5, TimeUnit.SECONDS));
        ticker.start();
        ticker.join();
        idle();
        assertEquals(1, failed.get());
        assertSame(Looper.getMainLooper().getThread(), failedOn.get());
        assertEquals(1, paid.get());
    }

    @Test
    public void aPollRequestThatFailsEndsThePayResultAsAFailure() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        loginAs("13800000001");
        // the order-detail request meets no endpoint
        SpUtils.putString("BASE_URL", server.origin() + "/gone/");
        MallServiceProvider.service = null;
        try {
            OrderPayService service = (OrderPayService) ARouter.getInstance().build("/mall/orderService").navigation();
            AtomicInteger failed = new AtomicInteger();
            service.pay("O2026120100001", () -> Unit.INSTANCE, () -> { failed.incrementAndGet(); return Unit.INSTANCE; });
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            idle();
            assertEquals(1, failed.get());
        } finally {
            MallServiceProvider.service = null;
        }
    }

    private Activity openUnpaidOrder() throws Exception {
        MyOrderActivity orders = openOrders();
        clickRow(orders, "订单号：O2026120100001");
        return followNext(orders);
    }

    private JsonObject order() {
        return Json.find(server.store().list("orders"), "orderNo", "O2026120100001");
    }

    private static void type(Activity activity, String digits) {
        for (char d : digits.toCharArray()) {
            click(activity, DIGITS[d - '0']);
        }
        idle();
    }
}

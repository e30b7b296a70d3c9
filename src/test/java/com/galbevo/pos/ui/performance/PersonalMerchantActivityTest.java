/*
 * Opens the activated-merchants screen from the personal activation tile on my performance. It
 * checks that the rows carry month labels, a per-month count and a product name, and that the
 * title bar's right-hand action leads to the merchant screen.
 */
package com.galbevo.pos.ui.performance;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galbevo.pos.PosJobTest;
import com.galbevo.pos.R;
import com.galbevo.pos.ui.merchant.MerchantActivity;

import org.junit.Test;

import java.util.List;

/**
 * My activated merchants (from my performance): activations per month of the last six, by
 * product, and the way to my merchants.
 */
public class PersonalMerchantActivityTest extends PosJobTest {

    @Test
    public void myActivationsAreShownPerMonthAndProduct() throws Exception {
        loginAs("13800000001");
        Activity performance = route("/pos/MyPerformance");
        tap(performance, R.id.rlPersonalActDetail);
        Activity screen = next(performance);
        assertTrue(screen instanceof PersonalMerchantActivity);
        List<String> shown = shown(screen);
        // Both month(0) and month(2) must appear, so the list reaches back at least two months
        // before this one.
        assertTrue(shown.toString(), shown.contains(month(0)));
        assertTrue(shown.contains("1户"));
        assertTrue(shown.contains("示例MPOS"));
        assertTrue(shown.contains(month(2)));

        tap(screen, R.id.tv_right);
        assertTrue(followApp() instanceof MerchantActivity);
    }
}

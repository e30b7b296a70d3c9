/*
 * Opens the profit subsidy screen by route for product type 201. It checks that the title names
 * the product line and that the March and February rows appear, with March's amounts.
 */
package com.galbevo.pos.ui.reward;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.pos.PosJobTest;

import org.junit.Test;

import java.util.List;

/** The profit subsidy of a product line, a month a row with its direct and indirect parts. */
public class SubsidyActivityTest extends PosJobTest {

    @Test
    public void theMonthlySubsidiesShowWithTheirParts() throws Exception {
        loginAs("13800000001");
        SubsidyActivity subsidy = route(ARouter.getInstance().build("/pos/subsidy").withInt("productType", 201));
        List<String> shown = texts(subsidy);
        assertTrue(shown.contains("分润补贴-示例电签POS"));
        assertTrue(shown.contains("2024年03月分润补贴"));
        // 240.00 and 120.00 add up to 360.00, the month's total split into its two parts.
        assertTrue(shown.contains("360.00"));
        assertTrue(shown.contains("240.00"));
        assertTrue(shown.contains("120.00"));
        assertTrue(shown.contains("2024年02月分润补贴"));
    }
}

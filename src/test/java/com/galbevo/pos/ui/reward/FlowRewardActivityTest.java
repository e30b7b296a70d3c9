/*
 * Opens the flow-card commission screen by route for product type 201 and checks a month row with
 * its amounts. It then opens the first row's detail and checks that it lists only that month's
 * merchants, with their dates and commissions.
 */
package com.galbevo.pos.ui.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.pos.PosJobTest;
import com.galbevo.pos.R;

import org.junit.Test;

import java.util.List;

/** Flow-card commissions by month; a month opens its merchants. */
public class FlowRewardActivityTest extends PosJobTest {

    @Test
    public void aMonthOfCommissionsOpensItsMerchants() throws Exception {
        loginAs("13800000001");
        FlowRewardActivity reward = route(ARouter.getInstance().build("/pos/flowReward").withInt("productType", 201));
        List<String> shown = texts(reward);
        assertTrue(shown.contains("2024年03月"));
        assertTrue(shown.contains("24.00元"));
        assertTrue(shown.contains("8.00元"));

        tapRow(reward, R.id.rvList, 0);
        FlowRewardDetailActivity detail = (FlowRewardDetailActivity) next(reward);
        // The detail's heading repeats the tapped row's month, so the month is passed on to the
        // detail screen.
        assertEquals("2024年03月", text(detail, R.id.tvTime));
        shown = texts(detail);
        assertTrue(shown.contains("城南便利店"));
        assertTrue(shown.contains("2024-03-18"));
        assertTrue(shown.contains("12.00元"));
        assertTrue(!shown.contains("北街五金"));             // another month
    }
}

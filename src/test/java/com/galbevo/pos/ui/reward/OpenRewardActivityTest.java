/*
 * Opens the open-machine reward screen by route for product type 201 and checks its day rows. It
 * then opens the first row and checks that the detail lists that day's machine serials and reward,
 * but not a machine rewarded on another day.
 */
package com.galbevo.pos.ui.reward;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.pos.PosJobTest;
import com.galbevo.pos.R;

import org.junit.Test;

import java.util.List;

/** Open-machine rewards by day; a day opens its machines. */
public class OpenRewardActivityTest extends PosJobTest {

    @Test
    public void aDayOfOpenRewardsOpensItsMachines() throws Exception {
        loginAs("13800000001");
        OpenRewardActivity reward = route(ARouter.getInstance().build("/pos/openReward").withInt("productType", 201));
        List<String> shown = texts(reward);
        assertTrue(shown.contains("2024年03月10日"));
        assertTrue(shown.contains("100.00元"));
        // Row 0, tapped below, must be the 03-10 day, whose machines the detail lists.
        assertTrue(shown.contains("2024年02月18日"));

        tapRow(reward, R.id.rvList, 0);
        OpenRewardDetailActivity detail = (OpenRewardDetailActivity) next(reward);
        shown = texts(detail);
        assertTrue(shown.contains("EP2010000001"));
        assertTrue(shown.contains("EP2010000002"));
        assertTrue(shown.contains("50.00元"));
        assertTrue(!shown.contains("EP2010000088"));        // another day
    }
}

/*
 * Starts the reach-reward screen directly, with productType 201 in its intent, and waits for its
 * list before checking the day row. The first row must open a detail of that day's merchants, with
 * the reward and the rule each met.
 */
package com.galbevo.pos.ui.reward;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galbevo.pos.PosJobTest;
import com.galbevo.pos.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Reach rewards (nothing reachable starts the screen) by day; a day opens its merchants. */
public class ReachRewardActivityTest extends PosJobTest {

    @Test
    public void aDayOfReachRewardsOpensItsMerchants() throws Exception {
        loginAs("13800000001");
        ReachRewardActivity reward = launch(ReachRewardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReachRewardActivity.class).putExtra("productType", 201));
        // Time is let pass so the day list has loaded before its texts are read.
        idle(1000);
        List<String> shown = texts(reward);
        assertTrue(shown.contains("2024年03月15日"));
        assertTrue(shown.contains("176.00元"));

        tapRow(reward, R.id.rvList, 0);
        ReachRewardDetailActivity detail = (ReachRewardDetailActivity) next(reward);
        shown = texts(detail);
        assertTrue(shown.contains("城南便利店"));
        assertTrue(shown.contains("88.00"));
        assertTrue(shown.contains("交易达标(首月交易满1万元)"));
        assertTrue(!shown.contains("北街五金"));             // another day
    }
}

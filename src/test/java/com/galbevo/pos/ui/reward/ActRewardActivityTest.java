/*
 * Opens the activation-reward screen by its route for product type 201 and checks the day tab's
 * rows. It then checks that tapping the first row opens that day's merchant detail, and that
 * moving the pager to the month tab shows the month's total.
 */
package com.galbevo.pos.ui.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.pos.PosJobTest;
import com.galbevo.pos.R;

import org.junit.Test;

import java.util.List;

/** Activation rewards by day and by month; a day opens its merchants. */
public class ActRewardActivityTest extends PosJobTest {

    @Test
    public void theRewardsSumByDayAndMonthAndADayOpensItsMerchants() throws Exception {
        loginAs("13800000001");
        // The route's productType extra selects the product line; the rows expected below are
        // those seeded for 201.
        ActRewardActivity reward = route(ARouter.getInstance().build("/pos/actReward").withInt("productType", 201));
        List<String> shown = texts(reward);
        assertTrue(shown.contains("按日查询"));
        assertTrue(shown.contains("2024年03月12日"));
        assertTrue(shown.contains("300.00元"));

        tapRow(reward, R.id.rvList, 0);
        ActRewardDetailActivity detail = (ActRewardDetailActivity) next(reward);
        assertEquals("2024年03月12日", text(detail, R.id.tvTime));
        shown = texts(detail);
        assertTrue(shown.contains("城南便利店"));
        assertTrue(shown.contains("老街面馆"));
        assertTrue(shown.contains("150.00元"));
        assertTrue(!shown.contains("东门水果店"));          // activated another day

        ((ViewPager) reward.findViewById(R.id.vp)).setCurrentItem(1);   // 按月查询
        // Changing page loads the month tab's list, so time is let pass before its texts are read.
        idle(1000);
        shown = texts(reward);
        assertTrue(shown.contains("2024年03月"));
        // The month's 400.00 is more than the single day's 300.00, as it also counts merchants
        // activated on other days.
        assertTrue(shown.contains("400.00元"));
    }
}

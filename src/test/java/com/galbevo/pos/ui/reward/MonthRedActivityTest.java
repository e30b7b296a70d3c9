/*
 * Reaches the monthly dividend screen from the dpos home's dividend item and checks the activity
 * code the screen is started with. With the seeded switch for product type 201 on, the code is
 * ACT201RED and only that activity's rows show. With the switch turned off in the server's store
 * before the home screen opens, the screen toasts that actCode is missing and shows no rows.
 */
package com.galbevo.pos.ui.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.dpos.R;
import com.galbevo.pos.PosJobTest;
import com.galbevo.pos.ui.main.PosMainActivity;

import org.junit.Test;

import java.util.List;

import server.Json;

/** The monthly dividend of the activity the product line's switch names, from the dpos home. */
public class MonthRedActivityTest extends PosJobTest {

    @Test
    public void theDividendsOfTheSwitchedOnActivityShow() throws Exception {
        loginAs("13800000001");
        PosMainActivity hub = route(ARouter.getInstance().build("/pos/main"));
        tap(hub, R.id.itemMonthRed);
        MonthRedActivity red = (MonthRedActivity) next(hub);
        // The code is read from the started intent, so this checks what the home screen chose from
        // the switch data.
        assertEquals("ACT201RED", red.getIntent().getStringExtra("actCode"));
        List<String> shown = texts(red);
        assertTrue(shown.contains("分红奖励-示例电签POS"));
        assertTrue(shown.contains("2024年03月"));
        assertTrue(shown.contains("500.00"));
        assertTrue(shown.contains("入账时间:2024-04-10"));
        assertFalse(shown.contains("99.00"));                // another activity's
    }

    @Test
    public void withTheSwitchOffNoActivityIsAskedFor() throws Exception {
        loginAs("13800000001");
        // Setting actSwitch to 0 on the 201 entry switches that activity off; it is done before
        // the home screen is opened so that screen sees it off.
        Json.find(server.store().list("activitySwitches"), "productType", "201").addProperty("actSwitch", 0);
        PosMainActivity hub = route(ARouter.getInstance().build("/pos/main"));
        tap(hub, R.id.itemMonthRed);
        MonthRedActivity red = (MonthRedActivity) next(hub);
        // Without a code the screen stops at this toast and shows no month row.
        assertEquals("缺少参数：actCode", toast());
        assertFalse(texts(red).contains("2024年03月"));
    }
}

package com.galbevo.rxpay.ui.main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.config.util.SpUtils;
import app.config.util.TimeUtils;
import appsupport.AppTest;

/**
 * The hot-fix check of the main screen: with the server's hot switch on, the patch is queried
 * (the Sophix stand-in finds none) and the day's count goes up, at most to 19 a day; with the
 * switch off nothing is queried.
 */
public class MainActivityHotFixTest extends AppTest {

    @Test
    public void thePatchIsQueriedWhileTheSwitchIsOnAtMost19TimesADay() throws Exception {
        loginAs("13800000001");
        launch(MainActivity.class);
        assertEquals("", SpUtils.getString("queryPatchTimes"));

        server.store().object("hotSwitch").addProperty("hotRepairSwitch", 1);
        launch(MainActivity.class);
        String today = TimeUtils.getCurrentDate();
        assertEquals(today + ",1", SpUtils.getString("queryPatchTimes"));
        launch(MainActivity.class);
        assertEquals(today + ",2", SpUtils.getString("queryPatchTimes"));

        SpUtils.putString("queryPatchTimes", today + ",19");
        launch(MainActivity.class);
        assertEquals(today + ",19", SpUtils.getString("queryPatchTimes"));
        SpUtils.putString("queryPatchTimes", "20000101,19");
        launch(MainActivity.class);
        assertEquals(today + ",1", SpUtils.getString("queryPatchTimes"));
    }
}

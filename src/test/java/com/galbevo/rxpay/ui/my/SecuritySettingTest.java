package com.galbevo.rxpay.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.main.MainActivity;

import org.junit.Test;

import app.config.util.SpUtils;
import appsupport.AppTest;

/**
 * J08, log out and clear cache in the security settings (opened by its intent, as the Mine tab
 * opens it): the session ends and the main screen is told to go to login (type 1).
 */
public class SecuritySettingTest extends AppTest {

    @Test
    public void logOutEndsTheSessionAndGoesToLogin() {
        loginAs("13800000001");
        SecuritySettingActivity settings = launch(SecuritySettingActivity.class);
        click(settings, R.id.rl_logout);
        assertTrue(texts(settings).contains("确定退出登录"));
        click(settings, R.id.ll_cancel);
        assertTrue(SpUtils.isLogin());
        assertNull(shadowOf(settings).getNextStartedActivity());

        click(settings, R.id.rl_logout);
        click(settings, R.id.ll_sure);
        assertFalse(SpUtils.isLogin());
        assertEquals("", SpUtils.getString("BUDDY_NO"));
        assertBackToLogin(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void clearCacheDropsTheStaticResourcesVersionAndTheSession() {
        loginAs("13800000001");
        SpUtils.putString("APP_STATIC_VERSION", "11");
        SecuritySettingActivity settings = launch(SecuritySettingActivity.class);
        click(settings, R.id.rl_clean_cache);
        assertTrue(texts(settings).contains("是否清理缓存，清理缓存之后将重新登录"));
        click(settings, R.id.ll_sure);
        assertFalse(SpUtils.isLogin());
        assertEquals("", SpUtils.getString("APP_STATIC_VERSION"));
        assertBackToLogin(shadowOf(settings).getNextStartedActivity());
    }

    /** MainActivity (singleTask, under this screen) turns type 1 into the login screen in onNewIntent. */
    private static void assertBackToLogin(Intent next) {
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
    }
}

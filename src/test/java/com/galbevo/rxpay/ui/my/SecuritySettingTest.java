/*
 * Tests log out and clear cache in the security settings. Log out is first cancelled, which must
 * keep the session and start nothing. It is then confirmed, which clears the login state and the
 * stored account number and makes the main screen underneath go on to login. Clear cache runs on
 * the settings screen launched alone. It also drops the stored static resources version, and the
 * activity it starts next is checked as the main screen with type 1.
 */
package com.galbevo.rxpay.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.login.LoginActivity;
import com.galbevo.rxpay.ui.main.MainActivity;

import org.junit.Test;

import app.config.util.SpUtils;
import app.region.MeTabTest;

/**
 * Log out and clear cache in the security settings (opened from the me tab's setting icon):
 * the session ends and the main screen, told type 1, goes on to login.
 */
public class SecuritySettingTest extends MeTabTest {

    @Test
    public void logOutEndsTheSessionAndGoesToLogin() throws Exception {
        openMeTab("13800000001");
        SecuritySettingActivity settings = tapTo(main, R.id.ivSetting, SecuritySettingActivity.class);
        // The dialog asks for confirmation before anything changes.
        click(settings, R.id.rl_logout);
        assertTrue(texts(settings).contains("确定退出登录"));
        click(settings, R.id.ll_cancel);
        assertTrue(SpUtils.isLogin());
        // Cancel starts no activity.
        assertNull(shadowOf(settings).getNextStartedActivity());

        click(settings, R.id.rl_logout);
        click(settings, R.id.ll_sure);
        assertFalse(SpUtils.isLogin());
        assertEquals("", SpUtils.getString("BUDDY_NO"));
        // The login activity that the main screen opened is returned for the checks below.
        Activity login = assertMainGoesOnTo(settings, LoginActivity.class);
        assertTrue(login.findViewById(R.id.et_phone).isShown());
        // The main screen finishes as it hands over to login.
        assertTrue(main.isFinishing());
        assertFalse(SpUtils.isLogin());
    }

    @Test
    public void clearCacheDropsTheStaticResourcesVersionAndTheSession() {
        loginAs("13800000001");
        // A non-empty version is stored so its clearing can be seen.
        SpUtils.putString("APP_STATIC_VERSION", "11");
        // Launched without the main screen, so only the intent it sends can be checked.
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
        // With the default 0, a missing extra fails the check.
        assertEquals(1, next.getIntExtra("type", 0));
    }
}

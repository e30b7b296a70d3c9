package com.galbevo.rxpay.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galbevo.rxpay.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import app.config.util.SpUtils;
import appsupport.AppTest;

/**
 * J01, the app start of a new install, from the launcher: splash, the privacy dialog (its links
 * from the static resources), agree, the update check, login. It prints what each screen shows and
 * writes a PNG of it to target/screens: README's start command runs this test.
 */
public class AppStartTest extends AppTest {

    @Test
    public void aNewInstallGoesFromTheLauncherThroughThePrivacyDialogToLogin() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        idle();
        List<String> shown = show(splash, "1-splash-privacy");
        assertTrue(shown.contains("隐私政策"));
        assertTrue(shown.contains("同意"));
        assertTrue(shown.contains("不同意"));

        click(splash, com.galbevo.commonbase.R.id.ll_sure);
        idle(2000);
        assertTrue(SpUtils.getBoolean("PRIVACY_AGREE", false));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        idle();
        show(login, "2-login");
        assertTrue(login.findViewById(com.galbevo.rxpay.R.id.et_phone).isShown());
    }

    private static List<String> show(Activity activity, String name) throws Exception {
        List<String> texts = texts(activity);
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + screenshot(activity, name) + ")");
        for (String text : texts) {
            System.out.println("   " + text);
        }
        return texts;
    }
}

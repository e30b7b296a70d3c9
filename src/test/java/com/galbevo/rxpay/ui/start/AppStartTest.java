/*
 * Runs a new install's start as the launcher would, and checks each rule the splash applies before
 * moving on. The first test follows splash, privacy dialog, agree and login, and show() prints
 * each screen's texts with a screenshot path. The rest cover declining the privacy dialog, and a
 * forced update, which appears on every launch and blocks login. They also cover an optional
 * update, shown once per day and version, and a stored token with a push body, which goes straight
 * to the main screen. The later tests preset preferences and the server's appVersion object before
 * building a splash, so the order of those steps matters.
 */
package com.galbevo.rxpay.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.galbevo.rxpay.ui.login.LoginActivity;
import com.galbevo.rxpay.ui.main.MainActivity;
import com.galbevo.rxpay.web.CommonWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.config.util.AppUtils;
import app.config.util.SpUtils;
import appsupport.AppTest;

/**
 * The app start of a new install, from the launcher: splash, the privacy dialog (its links
 * from the static resources), agree, the update check, login. It prints what each screen shows and
 * writes a PNG of it to target/screens: README's start command runs this test. Then the rules the
 * start rests on: decline, the forced and the optional update, a stored token.
 */
public class AppStartTest extends AppTest {

    @Test
    public void aNewInstallGoesFromTheLauncherThroughThePrivacyDialogToLogin() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs the full lifecycle with a bare launcher intent, as a tap on the app icon
        // would.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        idle();
        List<String> shown = show(splash, "1-splash-privacy");
        assertTrue(shown.contains("隐私政策"));
        assertTrue(shown.contains("同意"));
        assertTrue(shown.contains("不同意"));
        // the first run fetched the static resources, and the 《服务协议》 link opens their page
        assertEquals("1" + AppUtils.getVersionCode(), SpUtils.getString("APP_STATIC_VERSION"));
        TextView content = splash.privacyDialog.getContentText();
        // The link is found by the index of its text in the dialog, and the ClickableSpan at that
        // character is fired directly.
        int service = content.getText().toString().indexOf("《服务协议》");
        ((Spanned) content.getText()).getSpans(service, service + 1, ClickableSpan.class)[0].onClick(content);
        // The web page is started from the application context, so it is read from the
        // application's shadow rather than the splash's.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.origin() + "/web/login.html", web.getStringExtra("path"));

        click(splash, com.galbevo.commonbase.R.id.ll_sure);
        // idle(2000) lets the splash's delay run out so the next screen is started.
        idle(2000);
        assertTrue(SpUtils.getBoolean("PRIVACY_AGREE", false));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        idle();
        show(login, "2-login");
        // The visible phone field is taken as proof that the login screen rendered.
        assertTrue(login.findViewById(com.galbevo.rxpay.R.id.et_phone).isShown());
    }

    @Test
    public void declineClosesTheAppWithoutConsent() {
        SplashActivity splash = splash();
        click(splash, com.galbevo.commonbase.R.id.ll_cancel);
        idle(2000);
        assertTrue(splash.isFinishing());
        // Declining starts nothing, so the app simply finishes.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(SpUtils.getBoolean("PRIVACY_AGREE", false));
    }

    @Test
    public void aForcedUpdateShowsOnEveryLaunchAndItsButtonOpensTheDownload() {
        // The privacy agreement is preset, so the splash goes straight to the update check.
        SpUtils.putBoolean("PRIVACY_AGREE", true);
        JsonObject update = server.store().object("appVersion");
        update.addProperty("version", 2);
        // updateStatus 2 makes the update forced; the optional test below uses 1.
        update.addProperty("updateStatus", 2);
        update.addProperty("updateContent", "修复已知问题");
        // Two launches show the forced dialog coming back; its button is tapped only on the
        // second.
        for (int launch = 1; launch <= 2; launch++) {
            SplashActivity splash = splash();
            idle(2000);
            assertTrue(texts(splash).containsAll(List.of("发现新版本", "修复已知问题", "立即更新")));
            // A forced update starts no next screen, and without a close button there is no way
            // past it.
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertFalse(shown(splash, com.galbevo.rxpay.R.id.img_close));
            if (launch == 2) {
                click(splash, com.galbevo.rxpay.R.id.tv_update);
                Intent download = shadowOf(splash).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, download.getAction());
                assertEquals(server.origin() + "/web/download.html", download.getDataString());
                // After opening the download page the splash finishes instead of going on.
                assertTrue(splash.isFinishing());
            }
        }
    }

    @Test
    public void anOptionalUpdateShowsOncePerDayAndVersion() {
        SpUtils.putBoolean("PRIVACY_AGREE", true);
        JsonObject update = server.store().object("appVersion");
        update.addProperty("version", 2);
        update.addProperty("updateStatus", 1);

        SplashActivity first = splash();
        assertTrue(texts(first).contains("立即更新"));
        click(first, com.galbevo.rxpay.R.id.img_close);
        // Closing an optional update goes on to login at once.
        assertEquals(LoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // the same day and version: no dialog, login after the pause
        SplashActivity again = splash();
        assertFalse(texts(again).contains("立即更新"));
        // With no dialog, login follows only after the splash's pause.
        idle(1500);
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // a newer version the same day, and the same version on a later day, show it again
        update.addProperty("version", 3);
        // A newer version shows the dialog even on the same day.
        assertTrue(texts(splash()).contains("立即更新"));
        // UPDATE_TIME is overwritten with a past day, so the same version counts as unseen today.
        SpUtils.putString("UPDATE_TIME", "20000101");
        assertTrue(texts(splash()).contains("立即更新"));
    }

    @Test
    public void aStoredTokenGoesToTheMainScreenWithThePushBody() {
        loginAs("13800000001");
        // The push body rides on the splash's intent and must be passed on unchanged.
        Intent launcher = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("body", "{\"redirectType\":2}");
        SplashActivity splash = launch(SplashActivity.class, launcher);
        idle(1500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("{\"redirectType\":2}", next.getStringExtra("body"));
        assertTrue(splash.isFinishing());
    }

    /**
     * The launcher intent also gets an explicit class, so launch has a component to start.
     */
    private static SplashActivity splash() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return launch(SplashActivity.class, launcher.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    /**
     * Dialogs sit in their own windows, so every window of the activity is searched. The result is
     * true only for a view found and actually shown.
     */
    private static boolean shown(Activity activity, int id) {
        for (View root : windows(activity)) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prints the activity's simple name with the screenshot's path, then each text indented, and
     * returns the texts so callers can assert on them.
     */
    private static List<String> show(Activity activity, String name) throws Exception {
        List<String> texts = texts(activity);
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + screenshot(activity, name) + ")");
        for (String text : texts) {
            System.out.println("   " + text);
        }
        return texts;
    }
}

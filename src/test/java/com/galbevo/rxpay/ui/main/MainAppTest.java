package com.galbevo.rxpay.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galbevo.rxpay.ui.start.SplashActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import appsupport.AppTest;

/** Base of the main screen's and home tab's job tests: the app as a logged-in user starts it. */
public abstract class MainAppTest extends AppTest {

    /**
     * The app started from the launcher by a logged-in user (with the push body the splash hands
     * on, or null): the splash, then the main screen it starts, created and resumed.
     */
    protected static ActivityController<MainActivity> startFromLauncher(String body) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (body != null) {
            launcher.putExtra("body", body);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        idle(2000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle();
        return main;
    }

    /** The main screen of this seeded user, logged in, on its home tab. */
    protected MainActivity openMain(String phone) {
        loginAs(phone);
        return startFromLauncher(null).get();
    }

    /** The home tab of the main screen. */
    protected static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.homeFragment;
    }

    /** The store's record of this seeded user. */
    protected JsonObject user(String phone) {
        return server.store().userByPhone(phone);
    }
}

package com.galbevo.rxpay.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.galbevo.rxpay.ui.start.SplashActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import api.client.ApiClient;
import app.api.ApiHolder;
import app.machine.network.MachineNetwork;
import app.service.locator.ServiceLocator;
import app.staticdata.StaticResourceHolder;
import app.trade.api.TradeApiProvider;
import appsupport.AppTest;
import mall.api.MallServiceProvider;
import mpos.api.MposServiceProvider;
import team.api.TeamApi;

/** Base of the main screen's and home tab's job tests: the app as a logged-in user starts it. */
public abstract class MainAppTest extends AppTest {

    /**
     * Statics of the app outlive a test in Robolectric's sandbox: the services bound to the last
     * test's server, the parsed static resources, the default event bus with its sticky events
     * and the subscribers of earlier tests' screens, ARouter's context (the first test's
     * application, ARouter.init runs once), ButterKnife's click debouncer (off until the main
     * looper runs again). Each test starts without them.
     */
    @Before
    public void freshAppState() throws Exception {
        ServiceLocator.localService = null;
        ServiceLocator.remoteService = null;
        ApiClient.api = null;
        TeamApi.service = null;
        MallServiceProvider.service = null;
        MachineNetwork.api = null;
        ApiHolder.service = null;
        TradeApiProvider.api = null;
        MposServiceProvider.service = null;
        StaticResourceHolder.instance = null;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field routerContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        routerContext.setAccessible(true);
        routerContext.set(null, RuntimeEnvironment.getApplication());
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // A device has an id (the uploads send it); Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f3a9c27d1e04b68");
    }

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

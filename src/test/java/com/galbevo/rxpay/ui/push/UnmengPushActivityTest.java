package com.galbevo.rxpay.ui.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.main.MainActivity;
import com.galbevo.rxpay.ui.start.SplashActivity;
import com.galbevo.rxpay.web.CommonWebActivity;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.push2.PushClickHandler;
import appsupport.AppTest;

/**
 * Push routing. A notification of the vendor channel opens the splash with its body, which
 * goes on to the main screen; there the push's target page opens with the buddy key replaced.
 * An in-app notification click with the push hook opens the main screen, and a push without a
 * target switches it to the message tab.
 */
public class UnmengPushActivityTest extends AppTest {

    private static final String PAGE_PUSH = "{\"extra\":{\"redirectType\":2,\"param\":"
            + "\"{\\\"target\\\":\\\"{server}/web/activePage.html?buddyNo=BUDDY_KEY\\\",\\\"title\\\":\\\"六月活动\\\","
            + "\\\"takeParamFlag\\\":true,\\\"paramBuddyKey\\\":\\\"BUDDY_KEY\\\"}\"}}";

    @Test
    public void aVendorPushOpensItsPageAfterTheSplash() throws Exception {
        loginAs("13800000001");
        String body = PAGE_PUSH.replace("{server}", server.origin());
        UnmengPushActivity push = Robolectric.buildActivity(UnmengPushActivity.class).create().get();
        push.onMessage(new Intent().putExtra("body", body));
        assertTrue(push.isFinishing());
        Intent splashIntent = shadowOf(push).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        SplashActivity splash = launch(SplashActivity.class, splashIntent);
        idle(2000);
        MainActivity main = (MainActivity) followNext(splash);
        idle();

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.origin() + "/web/activePage.html?buddyNo=K0002560", page.getStringExtra("path"));
        assertEquals("六月活动", page.getStringExtra("title"));
        assertEquals("", main.getIntent().getStringExtra("body")); // handled once
    }

    @Test
    public void anInAppClickOpensMainAndAPushWithoutTargetShowsTheMessages() throws Exception {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        inAppClick(main, "{\"redirectType\":2,\"param\":\"{\\\"target\\\":\\\"\\\",\\\"title\\\":\\\"消息\\\"}\"}");
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlSys).getVisibility());
        assertTrue(texts(main).contains("消息中心"));
    }

    @Test
    public void aPagePushWithoutParametersShowsTheMessages() throws Exception {
        // a page push that carries no parameters switches to the message tab, as one without a target does
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        inAppClick(main, "{\"redirectType\":2}");
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlSys).getVisibility());
        assertTrue(texts(main).contains("消息中心"));
    }

    /** An in-app click on a notification with the push hook and this extra. */
    private static void inAppClick(MainActivity main, String extra) throws Exception {
        new PushClickHandler().dealWithCustomAction(main, new UMessage(new JSONObject("{\"msg_id\":\"m1\",\"display_type\":\"notification\","
                + "\"body\":{\"custom\":\"push_hook\",\"after_open\":\"go_custom\",\"title\":\"消息\",\"text\":\"你有新消息\"},"
                + "\"extra\":" + extra + "}")));
        idle();
    }
}

/*
 * Checks the main shell against the test server's store. Each test logs a user in and starts the
 * app through the launcher and splash, then drives tabs, EventBus events, lifecycle callbacks and
 * key presses, and reads the outcome from views, shared preferences, the sticky event and started
 * intents. Tests edit the store's JSON before a reload to steer what the next request returns, so
 * each edit must come before the refresh or resume that reads it.
 */
package com.galbevo.rxpay.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;

import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.commonbase.widget.LockPatternView.PatternCell;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.login.LoginActivity;
import com.galbevo.rxpay.ui.login.RegisterActivity;
import com.galbevo.rxpay.ui.my.VerifyRealNameActivity;
import com.galbevo.rxpay.ui.start.GesturePwSetActivity;
import com.galbevo.rxpay.ui.start.GestureUnlockActivity;
import com.galbevo.rxpay.ui.start.SplashActivity;
import com.galbevo.rxpay.web.CommonWebActivity;

import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import app.config.util.GesturePatternManager;
import app.config.util.SpUtils;
import app.data.holder.TaggedValue;
import mall.ui.home.MallFragment;
import server.Json;

/**
 * The main shell: after login the app starts from the launcher through the splash into
 * MainActivity, which loads the user's detail on resume and hosts the four tabs.
 */
public class MainActivityTest extends MainAppTest {

    @Test
    public void theMainScreenShowsTheUserDetailAndSwitchesBetweenItsFourTabs() throws Exception {
        MainActivity main = openMain("13800000001");

        // The detail is stored, cached and posted as a sticky event; the home tab shows it.
        assertEquals(server.origin() + "/img/avatar_K0002560.png?w=120&h=120", SpUtils.getString("HEAD_URL"));
        // REAL_FLAG 1 marks this user as verified, which is why the message and mall tabs open
        // directly below; 13800000002 in the next test is stored as 0.
        assertEquals(1, SpUtils.getInt("REAL_FLAG", 0));
        assertEquals("张三", ((BuddydetailBean) BaseApplication.getInstance().getDataComponent().get("BUDDY_DETAIL_KEY")).getBuddyName());
        assertEquals("K0002560", EventBus.getDefault().getStickyEvent(BuddydetailBean.class).getBuddyNo());
        assertTrue(texts(main).contains("张三"));
        // The dot shows because the store still holds unread messages for this user at this point;
        // readMessages(1) below clears them.
        assertTrue(main.vMsgRed.isShown());
        assertTrue(main.homeFragment.isVisible());

        // idle after each tab click lets the fragment transaction commit before isVisible is read;
        // ll_income is the message tab, ll_promote the mall tab.
        click(main, R.id.ll_income);
        idle();
        assertTrue(main.messageFragment.isVisible());
        assertFalse(main.homeFragment.isVisible());
        click(main, R.id.ll_my);
        idle();
        assertTrue(main.myFragment.isVisible());
        click(main, R.id.ll_promote);
        idle();
        assertTrue(main.mallFragment instanceof MallFragment);
        assertTrue(main.mallFragment.isVisible());
        click(main, R.id.ll_home);
        idle();
        assertTrue(main.homeFragment.isVisible());
        // Index 0 is the home tab; the tag-1 case below uses 3 for the mine tab.
        assertEquals(0, main.currentTab);

        // Read messages: the next detail (on resume) hides the dot.
        readMessages(1);
        // onResume is called directly so a new detail request runs; the dot follows the unread
        // count that request returns.
        main.onResume();
        idle();
        assertFalse(main.vMsgRed.isShown());
    }

    @Test
    public void anUnverifiedUserIsSentToVerificationFromTheMallAndMessageTabs() throws Exception {
        // This user is stored unverified, so a guarded tab shows the tip dialog and currentTab
        // stays 0 instead of switching.
        MainActivity main = openMain("13800000002");
        assertEquals(0, SpUtils.getInt("REAL_FLAG", 1));

        click(main, R.id.ll_income);
        idle();
        assertTrue(texts(main).contains("你还未实名认证,请先实名"));
        assertEquals(0, main.currentTab);
        // Cancel only dismisses the dialog; ll_sure on the next one starts VerifyRealNameActivity.
        click(main, R.id.ll_cancel);
        idle();
        assertFalse(main.tipDialog.isShowing());

        click(main, R.id.ll_promote);
        idle();
        assertEquals(0, main.currentTab);
        click(main, R.id.ll_sure);
        idle();
        assertEquals(VerifyRealNameActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGestureLockComesOnTheFirstDetailThenThePushAndAgainAfterTenMinutesAway() throws Exception {
        loginAs("13800000001");
        // IS_NEED_GESTURE is set before launch so the first detail triggers the gesture check;
        // with no saved pattern for this phone the set-up screen opens with TYPE 0.
        SpUtils.putBoolean("IS_NEED_GESTURE", true);

        // No pattern yet: the set-up screen, which may be skipped.
        MainActivity first = startFromLauncher(null).get();
        Intent setUp = shadowOf(first).getNextStartedActivity();
        assertEquals(GesturePwSetActivity.class.getName(), setUp.getComponent().getClassName());
        assertEquals(0, setUp.getIntExtra("TYPE", -1));

        // With a pattern: the unlock screen first, the push's page after it.
        new GesturePatternManager(RuntimeEnvironment.getApplication(), "13800000001")
                .savePattern(Arrays.asList(PatternCell.of(0, 0), PatternCell.of(1, 1), PatternCell.of(2, 2)));
        // The param is itself an escaped JSON string; takeParamFlag with paramBuddyKey BUDDY has
        // BUDDY in the target replaced by the user's number, checked below as buddyNo=K0002560.
        String push = "{\"extra\":{\"redirectType\":2,\"param\":\"{\\\"target\\\":\\\"" + server.origin()
                + "/web/activePage.html?buddyNo=BUDDY\\\",\\\"title\\\":\\\"活动\\\",\\\"takeParamFlag\\\":true,\\\"paramBuddyKey\\\":\\\"BUDDY\\\"}\"}}";
        ActivityController<MainActivity> controller = startFromLauncher(push);
        MainActivity main = controller.get();
        Intent unlock = shadowOf(main).getNextStartedActivity();
        assertEquals(GestureUnlockActivity.class.getName(), unlock.getComponent().getClassName());
        // While the unlock screen is up the push page is held back, so nothing else has been
        // started on the application.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Returning RESULT_OK from the unlock screen releases the held push, which then opens in
        // CommonWebActivity.
        shadowOf(main).receiveResult(unlock, Activity.RESULT_OK, null);
        idle();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.origin() + "/web/activePage.html?buddyNo=K0002560", web.getStringExtra("path"));

        // Away for five minutes: no lock; for eleven: the unlock screen again.
        controller.pause().stop();
        // GESTURE_TIME holds only an HH:mm clock time; five minutes ago stays inside the lock
        // window, eleven is past it.
        SpUtils.putString("GESTURE_TIME", minutesAgo(5));
        controller.restart().start().resume();
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        controller.pause().stop();
        SpUtils.putString("GESTURE_TIME", minutesAgo(11));
        controller.restart().start().resume();
        idle();
        assertEquals(GestureUnlockActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Subtracts the minutes in long milliseconds and keeps only hour and minute, e.g. 14:07 with 5
     * gives 14:02.
     */
    private static String minutesAgo(int minutes) {
        return new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() - minutes * 60_000L));
    }

    @Test
    public void aNewIntentOfType1LeadsToLoginAndOfType2ToRegisterAndBackTwiceExits() throws Exception {
        loginAs("13800000001");
        ActivityController<MainActivity> controller = startFromLauncher(null);
        MainActivity main = controller.get();

        // The first back press only shows the toast and keeps the activity; a second press right
        // after finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());

        // Each case starts a fresh main screen because the previous one is finishing; type 2 opens
        // registration, type 1 login, and both finish the main screen.
        controller = startFromLauncher(null);
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 2));
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());

        controller = startFromLauncher(null);
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 1));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    /** The system messages read, the personal ones read (1) or not (0): the detail counts the unread. */
    private void readMessages(int isRead) {
        for (JsonElement m : server.store().list("userMessages")) {
            m.getAsJsonObject().addProperty("isRead", isRead);
        }
        for (JsonElement m : server.store().list("sysMessages")) {
            // A system message counts as read only through a row naming the user and its
            // placardRecNo; the row is added on every call, also for readMessages(0).
            server.store().list("sysMessageReads").add(Json.of("buddyNo", "K0002560", "placardRecNo", Json.str(m.getAsJsonObject(), "placardRecNo")));
        }
    }

    @Test
    public void taggedValuesReloadSwitchAndRestyleAndTheNewYearSwitchMovesTheLauncherEntry() throws Exception {
        // SHOW_FLAG 1 in the switchList turns new-year mode on before the screen opens.
        showFlag("1");
        readMessages(1);
        MainActivity main = openMain("13800000001");
        assertTrue(main.newYearMode);
        assertFalse(main.vMsgRed.isShown());

        // Tag 0 reloads the detail.
        readMessages(0);
        // Tag 0 on the default bus makes the screen reload the detail, which now counts the unread
        // personal messages and shows the dot.
        EventBus.getDefault().post(new TaggedValue(0));
        idle();
        assertTrue(main.vMsgRed.isShown());

        // Tag 1 switches to the tab its payload names.
        TaggedValue toMine = new TaggedValue(1);
        // The payload is the tab index to switch to; 3 selects the mine tab.
        toMine.setPayload(3);
        EventBus.getDefault().post(toMine);
        idle();
        assertEquals(3, main.currentTab);
        assertTrue(main.myFragment.isVisible());

        // Leaving through home puts the New-Year launcher entry in the default one's place.
        main.onHomeKey();
        // In new-year mode the home exit enables NewYearAlias and disables the splash entry; the
        // package manager's component states are read back here.
        PackageManager pm = main.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                pm.getComponentEnabledSetting(new ComponentName(main, main.getPackageName() + ".NewYearAlias")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(main, SplashActivity.class.getName())));

        // The switch turned off (new static resources): the home tab's refresh fetches them and
        // tag 2 restyles the tabs; the next exit puts the default launcher entry back.
        showFlag("0");
        // Raising staticVersion to 2 makes the refresh fetch the static resources again and pick
        // up SHOW_FLAG 0; idle(1000) gives the chained requests and the tag-2 restyle time to
        // finish.
        server.store().object("resourceVersion").addProperty("staticVersion", 2);
        home(main).onRefresh(home(main).refreshLayout);
        idle(1000);
        assertFalse(main.newYearMode);
        // Out of new-year mode the home exit enables the splash entry again.
        main.onHomeKey();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                pm.getComponentEnabledSetting(new ComponentName(main, SplashActivity.class.getName())));
    }

    @Test
    public void theReviewAccountHasNoMallTab() throws Exception {
        // 13000000000 is the review account: the mall tab's container is gone while the message
        // tab stays shown.
        MainActivity main = openMain("13000000000");
        assertEquals(View.GONE, main.llPromote.getVisibility());
        assertTrue(main.findViewById(R.id.ll_income).isShown());
    }

    @Test
    public void aDetailTheServerRefusesLeavesTheScreenAsItWas() throws Exception {
        loginAs("13800000001");
        // With the token table empty the server refuses every request made with the logged-in
        // token, the detail included.
        server.store().tokens.clear();
        MainActivity main = startFromLauncher(null).get();
        assertNull(EventBus.getDefault().getStickyEvent(BuddydetailBean.class));
        // firstLoad stays true because no detail arrived, and nothing was stored, cached or
        // posted.
        assertTrue(main.firstLoad);
        assertEquals("", SpUtils.getString("HEAD_URL"));
        // The home tab's requests are refused too: no stores, the figures as they were.
        assertEquals(View.GONE, home(main).rlStore.getVisibility());
        // The figures stay 0.00, as no home request was answered.
        assertEquals("0.00", home(main).tvNum.getText().toString());
    }

    /**
     * Sets svalue on each switchList entry whose skey is SHOW_FLAG and leaves the others alone;
     * with no such entry nothing changes.
     */
    private void showFlag(String value) {
        for (com.google.gson.JsonElement item : server.store().object("staticResources").getAsJsonArray("switchList")) {
            if ("SHOW_FLAG".equals(item.getAsJsonObject().get("skey").getAsString())) {
                item.getAsJsonObject().addProperty("svalue", value);
            }
        }
    }
}

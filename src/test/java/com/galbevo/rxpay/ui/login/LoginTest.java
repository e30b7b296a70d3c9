/*
 * Tests logging in, and holds the helpers that the forget-password and register tests import
 * statically. openLogin walks the real start path from the splash. type and text write and read
 * EditTexts directly. tap clicks and then drains the main looper, so work started by the click,
 * including server replies, has landed. again rewinds the activity's lastClickTime, so the next
 * tap on the same screen is not dropped. Results are checked through the started intent, toasts,
 * SpUtils preferences and the server store.
 */
package com.galbevo.rxpay.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.main.MainActivity;
import com.galbevo.rxpay.ui.start.SplashActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.base.ui.BaseActivity;
import app.config.util.SpUtils;
import appsupport.AppTest;

/** Log in: from the splash of an installed app to the login screen, then into the app. */
public class LoginTest extends AppTest {

    @Test
    public void aSeededUserLogsInAndTheRememberedPasswordIsFilledInNextTime() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "a123456");
        // Remembering the password is what lets the later LoginActivity refill both fields.
        tap(login, R.id.cv_remember_password);
        // Without this tick the login is refused with the agreement toast, as the second test
        // shows.
        tap(login, R.id.cv_agree);
        tap(login, R.id.bt_login);

        // The intent the login started is inspected, not a running MainActivity; it must carry
        // fromType 1.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("fromType", 0));
        // The token saved to preferences must resolve to this phone's account on the server, which
        // ties the session to that user.
        JsonObject user = server.store().userByToken(SpUtils.getAccessToken());
        assertEquals("K0002560", user.get("buddyNo").getAsString());
        assertEquals("K0002560", SpUtils.getString("BUDDY_NO"));
        assertEquals(1, SpUtils.getInt("REAL_FLAG", 0));

        // A fresh LoginActivity, with nothing typed, must show the remembered phone and password.
        LoginActivity later = launch(LoginActivity.class);
        assertEquals("13800000001", text(later, R.id.et_phone));
        assertEquals("a123456", text(later, R.id.et_password));
    }

    @Test
    public void emptyPhoneUntickedAgreementAndAWrongPasswordStayOnLogin() throws Exception {
        LoginActivity login = openLogin();
        tap(login, R.id.bt_login);
        // With both fields empty, the phone check is the first one reported.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_password, "a654321");
        // Each retry is preceded by again, or the repeated tap on bt_login would be ignored.
        again(login);
        tap(login, R.id.bt_login);
        // The password is wrong, but the unticked agreement is what gets reported here.
        assertEquals("需阅读并同意协议", ShadowToast.getTextOfLatestToast());

        tap(login, R.id.cv_agree);
        again(login);
        tap(login, R.id.bt_login);
        assertEquals("登录密码错误", ShadowToast.getTextOfLatestToast());
        // The refused attempt starts nothing and leaves no login state in SpUtils.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(SpUtils.isLogin());
    }

    @Test
    public void anUnregisteredPhoneShowsTheGoToRegisterTip() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.et_phone, "13900000009");
        type(login, R.id.et_password, "a123456");
        tap(login, R.id.cv_agree);
        tap(login, R.id.bt_login);
        // This refusal is a prompt with a go-register action, so it is found among all visible
        // texts.
        assertTrue(texts(login).contains("该手机号还未注册"));
        assertTrue(texts(login).contains("去注册"));

        // The prompt's confirm button leads to RegisterActivity.
        tap(login, R.id.ll_sure);
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** The login screen as the splash of an installed app (consent given, no update) starts it. */
    static LoginActivity openLogin() throws Exception {
        // Set before the launch, so the splash finds consent already given when it starts.
        SpUtils.putBoolean("PRIVACY_AGREE", true);
        SplashActivity splash = launch(SplashActivity.class);
        // Advances the main looper by 1500 ms, so whatever the splash schedules within that time
        // has run before followNext looks for the started screen.
        idle(1500);
        return (LoginActivity) followNext(splash);
    }

    /**
     * Replaces the whole text via setText, so attached TextWatchers run as they would on input.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads back what the screen itself put in the field, such as remembered values.
     */
    static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /** A tap, and what it starts on the main looper. */
    static void tap(Activity activity, int id) {
        // The click alone is not enough, because posted work would still be waiting on the looper.
        click(activity, id);
        idle();
    }

    /** The user waits past the screen's double-tap guard before tapping the same button again. */
    static void again(BaseActivity<?> activity) {
        // Moves the recorded time of the last tap one second back, so the next tap is taken as a
        // new one.
        activity.lastClickTime -= 1000;
    }
}

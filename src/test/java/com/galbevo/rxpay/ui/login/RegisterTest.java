/*
 * Tests registration from the login screen. openRegister reaches the screen through
 * LoginTest.openLogin and its register button. The shared type, tap and again helpers fill the
 * form, request the SMS code and submit it. The issued code comes from the server store, and the
 * account the screen creates, with its password and parentBuddyNo, is read back from the store.
 * The third test changes the server's appVersion before opening the screen, which hides the
 * referrer field and registers under a fixed referrer.
 */
package com.galbevo.rxpay.ui.login;

import static com.galbevo.rxpay.ui.login.LoginTest.again;
import static com.galbevo.rxpay.ui.login.LoginTest.openLogin;
import static com.galbevo.rxpay.ui.login.LoginTest.tap;
import static com.galbevo.rxpay.ui.login.LoginTest.text;
import static com.galbevo.rxpay.ui.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.galbevo.rxpay.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import appsupport.AppTest;

/** Register: from the login screen, an SMS code, then the new account with its referrer. */
public class RegisterTest extends AppTest {

    /**
     * This phone is not in the seeded store: userByPhone returns null for it until a registration
     * succeeds.
     */
    private static final String PHONE = "13900000009";

    @Test
    public void aNewPhoneRegistersWithItsCodeAndReferrer() throws Exception {
        RegisterActivity register = openRegister();
        // By default the referrer row is shown and can be typed into.
        assertTrue(register.findViewById(R.id.rl_tui).isShown());
        type(register, R.id.et_phone, PHONE);
        tap(register, R.id.tv_code);
        assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());
        // One second of looper time later, the code button counts down; it reads 59 after this
        // second.
        idle(1000);
        assertEquals("重新发送(59)", tip(register, R.id.tv_code));

        type(register, R.id.et_code, server.store().code(PHONE));
        // This referrer is stored as the new account's parentBuddyNo.
        type(register, R.id.et_recommend_code, "K0002561");
        type(register, R.id.et_pwd, "b123456");
        tap(register, R.id.cv_agree);
        tap(register, R.id.bt_register);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        JsonObject user = server.store().userByPhone(PHONE);
        assertEquals("K0002561", user.get("parentBuddyNo").getAsString());
        assertEquals("b123456", user.get("password").getAsString());
    }

    @Test
    public void aBadPhoneARegisteredPhoneAWrongCodeAndAnUnknownReferrerAreShownInTheTip() throws Exception {
        RegisterActivity register = openRegister();
        // Only seven digits, so the phone format check refuses it before any code is sent.
        type(register, R.id.et_phone, "1380000");
        tap(register, R.id.tv_code);
        assertEquals("手机号填写有误", tip(register, R.id.tv_tip));

        // This phone already has an account, so the code request is refused.
        type(register, R.id.et_phone, "13800000002");
        again(register);
        tap(register, R.id.tv_code);
        assertEquals("该手机号已注册", tip(register, R.id.tv_tip));

        type(register, R.id.et_phone, PHONE);
        again(register);
        tap(register, R.id.tv_code);
        String code = server.store().code(PHONE);
        // Same one-character change as in the forget-password test: "1…" becomes "2…", and
        // anything else becomes "1…".
        type(register, R.id.et_code, (code.startsWith("1") ? "2" : "1") + code.substring(1));
        type(register, R.id.et_pwd, "b123456");
        tap(register, R.id.cv_agree);
        tap(register, R.id.bt_register);
        assertEquals("验证码错误", tip(register, R.id.tv_tip));

        type(register, R.id.et_code, code);
        // The code is right again, so only the unknown referrer number is left to be refused.
        type(register, R.id.et_recommend_code, "K9999999");
        again(register);
        tap(register, R.id.bt_register);
        assertEquals("推荐人编号不存在", tip(register, R.id.tv_tip));
        // After four refusals the screen stays open, and no account was created for the phone.
        assertFalse(register.isFinishing());
        assertNull(server.store().userByPhone(PHONE));
    }

    @Test
    public void anInstalledVersionAboveTheServersHidesTheReferrerAndRegistersUnderTheFixedOne() throws Exception {
        // Set before the screen opens, because the hidden referrer is already in place when the
        // asserts right after opening run.
        server.store().object("appVersion").addProperty("version", 0);
        RegisterActivity register = openRegister();
        assertEquals(View.GONE, register.findViewById(R.id.rl_tui).getVisibility());
        assertEquals(View.GONE, register.findViewById(R.id.txt_tui).getVisibility());
        // The hidden field is pre-filled, and its value becomes the new account's referrer.
        assertEquals("K0002560", text(register, R.id.et_recommend_code));

        type(register, R.id.et_phone, PHONE);
        tap(register, R.id.tv_code);
        type(register, R.id.et_code, server.store().code(PHONE));
        type(register, R.id.et_pwd, "b123456");
        tap(register, R.id.cv_agree);
        tap(register, R.id.bt_register);
        assertEquals("K0002560", server.store().userByPhone(PHONE).get("parentBuddyNo").getAsString());
    }

    /**
     * Casts whatever followNext yields after the register tap, so a wrong target fails here.
     */
    private static RegisterActivity openRegister() throws Exception {
        LoginActivity login = openLogin();
        tap(login, R.id.bt_register);
        return (RegisterActivity) followNext(login);
    }

    /**
     * Reads any TextView by id; used for both the tip line and the countdown on tv_code.
     */
    private static String tip(RegisterActivity register, int id) {
        return ((TextView) register.findViewById(id)).getText().toString();
    }
}

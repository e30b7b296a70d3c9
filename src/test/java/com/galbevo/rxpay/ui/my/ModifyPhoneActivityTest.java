/*
 * Covers the phone change against the fake server. The first test walks from the me tab through
 * security settings, the password check and the modify screen. It reads the SMS code the server
 * stored for the new phone, then checks that the login name changed and that the app returns to
 * login. The second test opens the screens directly and checks three refusals: a wrong login
 * password, a phone already used by another account, and a wrong code. None of them changes the
 * login name.
 */
package com.galbevo.rxpay.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.login.LoginActivity;

import org.junit.Test;

import app.region.MeTabTest;

/**
 * The user changes his phone (his login name): his login password first, then an SMS code
 * sent to the new phone.
 */
public class ModifyPhoneActivityTest extends MeTabTest {

    @Test
    public void theLoginPhoneIsChangedWithTheCodeSentToIt() throws Exception {
        openMeTab("13800000001");
        SecuritySettingActivity settings = tapTo(main, R.id.ivSetting, SecuritySettingActivity.class);
        VerifyLoginPwdActivity password = tapTo(settings, R.id.rl_change_phone, VerifyLoginPwdActivity.class);
        type(password, R.id.etPwd, "a123456");
        ModifyPhoneActivity modify = tapTo(password, R.id.btNext, ModifyPhoneActivity.class);
        // The old phone field is filled from the logged-in account.
        assertEquals("13800000001", text(modify, R.id.etOldPhone));

        type(modify, R.id.etNewPhone, "13900000009");
        tap(modify, R.id.tvCode);
        assertEquals("短信发送成功", toast());
        // The code is read from the server's store instead of an SMS, so the test can type the
        // real one.
        String code = server.store().code("13900000009");
        assertNotNull(code);
        type(modify, R.id.etCode, code);
        tap(modify, R.id.btnSubmit);

        assertEquals("13900000009", server.store().user("K0002560").get("loginName").getAsString());
        assertMainGoesOnTo(modify, LoginActivity.class);
    }

    @Test
    public void aWrongPasswordARegisteredPhoneOrAWrongCodeChangeNothing() throws Exception {
        startApp("13800000001");
        VerifyLoginPwdActivity password = open(VerifyLoginPwdActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), VerifyLoginPwdActivity.class).putExtra("type", 2));
        type(password, R.id.etPwd, "a000000");
        tap(password, R.id.btNext);
        assertEquals("登录密码错误", toast());
        // No next activity means the wrong password kept the user on this screen.
        assertEquals(null, shadowOf(password).getNextStartedActivity());

        ModifyPhoneActivity modify = open(ModifyPhoneActivity.class);
        // This number belongs to another seeded account, so the code request is refused.
        type(modify, R.id.etNewPhone, "13800000002");
        tap(modify, R.id.tvCode);
        assertEquals("该手机号已注册", toast());

        type(modify, R.id.etNewPhone, "13900000009");
        tap(modify, R.id.tvCode);
        // Picks whichever of two six-digit strings differs from the stored code, so the entered
        // code is always wrong.
        type(modify, R.id.etCode, "000000".equals(server.store().code("13900000009")) ? "111111" : "000000");
        tap(modify, R.id.btnSubmit);
        assertEquals("验证码错误", toast());
        assertEquals("13800000001", server.store().user("K0002560").get("loginName").getAsString());
    }
}

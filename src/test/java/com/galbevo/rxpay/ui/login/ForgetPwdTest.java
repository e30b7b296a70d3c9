/*
 * Drives the forgotten-password screen through Robolectric. Each test reaches the screen from the
 * login screen through openForgetPwd, fills fields with LoginTest's type and presses buttons with
 * tap. Because tap drains the main looper, the server round trip and its toast or tip have landed
 * before each assertion. The AppTest server store supplies the SMS code it issued and holds the
 * password the screen wrote, so every result is checked on both the screen and the server. Before
 * a button is pressed a second time, again must be called.
 */
package com.galbevo.rxpay.ui.login;

import static com.galbevo.rxpay.ui.login.LoginTest.again;
import static com.galbevo.rxpay.ui.login.LoginTest.openLogin;
import static com.galbevo.rxpay.ui.login.LoginTest.tap;
import static com.galbevo.rxpay.ui.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.galbevo.rxpay.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import appsupport.AppTest;

/** Forgotten login password: from the login screen, an SMS code, then the new password. */
public class ForgetPwdTest extends AppTest {

    @Test
    public void anUnverifiedUserResetsThePasswordWithTheCode() throws Exception {
        ForgetPwdActivity forget = openForgetPwd();
        type(forget, R.id.et_phone, "13800000002");
        tap(forget, R.id.tv_code);
        assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());
        // The ID panel stays hidden for this phone, so only the code and the two passwords are
        // needed.
        assertFalse(forget.findViewById(R.id.ll_idInfo).isShown());

        // The code is read back from the store for the phone it was sent to, so the test never
        // depends on how codes are generated.
        type(forget, R.id.et_code, server.store().code("13800000002"));
        type(forget, R.id.et_pwd_once, "b654321");
        type(forget, R.id.et_pwd_confirm, "b654321");
        tap(forget, R.id.btn_next);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // On success the screen finishes, and the stored password becomes the new one.
        assertTrue(forget.isFinishing());
        assertEquals("b654321", server.store().userByPhone("13800000002").get("password").getAsString());
    }

    @Test
    public void anUnknownPhoneDifferentPasswordsAWrongNameAndAWrongCodeAreShownInTheTip() throws Exception {
        ForgetPwdActivity forget = openForgetPwd();
        type(forget, R.id.et_phone, "13900000009");
        tap(forget, R.id.tv_code);
        // The unknown phone is refused when the code is requested, and the message goes to tv_tip
        // rather than to a toast.
        assertEquals("该手机号还未注册", tip(forget));

        // a verified account also asks for the holder's name and ID number
        type(forget, R.id.et_phone, "13800000001");
        // tv_code was tapped just above, so without again the second tap would fall inside the
        // double-tap guard and do nothing.
        again(forget);
        tap(forget, R.id.tv_code);
        assertTrue(forget.findViewById(R.id.ll_idInfo).isShown());
        // Kept for the wrong-code attempt further down, which alters this exact value.
        String code = server.store().code("13800000001");
        type(forget, R.id.et_code, code);
        type(forget, R.id.et_name, "张三");
        type(forget, R.id.et_idNumber, "110101199001010011");
        type(forget, R.id.et_pwd_once, "b654321");
        type(forget, R.id.et_pwd_confirm, "b654320");
        tap(forget, R.id.btn_next);
        // Name, ID and code are right here, so the differing confirmation alone produces this tip.
        assertEquals("两次密码输入不一致", tip(forget));

        type(forget, R.id.et_pwd_confirm, "b654321");
        // The passwords now match, and only the name disagrees with the account.
        type(forget, R.id.et_name, "李四");
        again(forget);
        tap(forget, R.id.btn_next);
        assertEquals("姓名或身份证号与账户信息不符", tip(forget));

        type(forget, R.id.et_name, "张三");
        // Only the first character of the real code changes: a code starting with "1" gets "2",
        // and any other code gets "1". The result always differs from the issued code and keeps
        // its length, e.g. "123456" becomes "223456" and "654321" becomes "154321".
        type(forget, R.id.et_code, (code.startsWith("1") ? "2" : "1") + code.substring(1));
        again(forget);
        tap(forget, R.id.btn_next);
        assertEquals("验证码错误", tip(forget));
        // After three refused submits, the screen is still open and the seeded password "a123456"
        // is unchanged.
        assertFalse(forget.isFinishing());
        assertEquals("a123456", server.store().userByPhone("13800000001").get("password").getAsString());
    }

    /**
     * Follows the real path from splash to login, then taps the forget link there; the cast fails
     * if followNext yields any other activity.
     */
    private static ForgetPwdActivity openForgetPwd() throws Exception {
        LoginActivity login = openLogin();
        tap(login, R.id.tv_forget_pwd);
        return (ForgetPwdActivity) followNext(login);
    }

    /**
     * Every refusal in the second test is read from this single line of text.
     */
    private static String tip(ForgetPwdActivity forget) {
        return ((TextView) forget.findViewById(R.id.tv_tip)).getText().toString();
    }
}

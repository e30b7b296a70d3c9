/*
 * Drives the forgotten pay password flow through the screens against the test server's stored
 * user, and checks the result on screen and in that user's stored record. The first test walks
 * from the security settings through the login password, the identity form and the SMS code to the
 * pay password pad, then reads the new password back from the store. The second test opens the
 * identity form directly and checks its refusals: an empty form, and a name that differs from the
 * account's, after which no next screen starts.
 */
package com.galbevo.rxpay.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galbevo.rxpay.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import app.region.MeTabTest;

/**
 * The user who forgot his pay password proves who he is (login password, name, ID number,
 * SMS code) and sets a new one.
 */
public class VerifyIdActivityTest extends MeTabTest {

    @Test
    public void theUserProvesWhoHeIsAndSetsANewPayPassword() throws Exception {
        // The user is seeded with an existing pay password and its set flag before the Me tab
        // opens, so the reset starts from an account that already has one.
        user("13800000001").addProperty("payPwd", "135790");
        user("13800000001").addProperty("pwdSetFlag", 1);
        openMeTab("13800000001");
        SecuritySettingActivity settings = tapTo(main, R.id.ivSetting, SecuritySettingActivity.class);
        VerifyLoginPwdActivity password = tapTo(settings, R.id.rl_forget_pay_pwd, VerifyLoginPwdActivity.class);
        type(password, R.id.etPwd, "a123456");
        VerifyIdActivity verify = tapTo(password, R.id.btNext, VerifyIdActivity.class);
        type(verify, R.id.etName, "张三");
        type(verify, R.id.etIdNum, "110101199001010011");
        type(verify, R.id.etPhone, "13800000001");
        tap(verify, R.id.tvCode);
        assertEquals("短信发送成功", toast());
        // The code is read from the server's store for this phone, so the tvCode tap above must
        // come first or there is no code to read.
        type(verify, R.id.etCode, server.store().code("13800000001"));
        PayPwdActivity reset = tapTo(verify, R.id.btNext, PayPwdActivity.class);
        assertEquals("忘记支付密码", text(reset, R.id.tv_title));

        // The pad takes the new password twice, as entry and confirmation; both must match for the
        // reset to succeed.
        keyIn(reset, "112233");
        keyIn(reset, "112233");
        assertEquals("重置支付密码成功", toast());
        assertTrue(reset.isFinishing());
        JsonObject user = user("13800000001");
        // Reading the store proves the new password reached the server, not just that the toast
        // appeared.
        assertEquals("112233", user.get("payPwd").getAsString());
    }

    @Test
    public void anEmptyFieldOrANameNotTheAccountsStopsIt() {
        startApp("13800000001");
        VerifyIdActivity verify = open(VerifyIdActivity.class);
        tap(verify, R.id.btNext);
        // With every field empty, the refusal names the name field.
        assertEquals("请输入原实名姓名", toast());

        type(verify, R.id.etName, "李四");
        type(verify, R.id.etIdNum, "110101199001010011");
        type(verify, R.id.etPhone, "13800000001");
        tap(verify, R.id.tvCode);
        type(verify, R.id.etCode, server.store().code("13800000001"));
        tap(verify, R.id.btNext);
        assertEquals("姓名或身份证号与账户信息不符", toast());
        // A null next activity means the mismatch kept the user on this form.
        assertEquals(null, shadowOf(verify).getNextStartedActivity());
    }
}

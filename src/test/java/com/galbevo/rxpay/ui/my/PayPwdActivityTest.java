/*
 * Tests the pay password screen, which takes six digits on its own keyboard and moves through
 * steps shown in its tip line. The first test sets a password from the security settings while
 * none exists, then opens the same row again to change it. The second seeds a password in the
 * store and opens the screen in change mode with type 1. Both read the user object from the store,
 * which reflects the server's later changes.
 */
package com.galbevo.rxpay.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galbevo.rxpay.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.region.MeTabTest;

/**
 * The pay password, from the security settings: set (twice on the keyboard) while none is
 * set, then changed (the old one, then the new one twice).
 */
public class PayPwdActivityTest extends MeTabTest {

    @Test
    public void thePayPasswordIsSetThenChanged() throws Exception {
        openMeTab("13800000001");
        SecuritySettingActivity settings = tapTo(main, R.id.ivSetting, SecuritySettingActivity.class);
        PayPwdActivity set = tapTo(settings, R.id.rl_pay_pwd, PayPwdActivity.class);
        assertEquals("设置支付密码", text(set, R.id.tv_title));
        // After the first six digits the screen asks for the same digits again.
        keyIn(set, "135790");
        assertEquals("请再次输入6位数字支付密码", text(set, R.id.tvTip));
        keyIn(set, "135790");
        assertEquals("设置支付密码成功", toast());
        assertTrue(set.isFinishing());
        JsonObject user = user("13800000001");
        assertEquals("135790", user.get("payPwd").getAsString());
        // pwdSetFlag 1 marks that a pay password exists, which puts the next open of the row in
        // change mode.
        assertEquals(1, user.get("pwdSetFlag").getAsInt());

        // the main screen reloads the user, so the row now changes the password
        settle();
        PayPwdActivity modify = tapTo(settings, R.id.rl_pay_pwd, PayPwdActivity.class);
        assertEquals("修改支付密码", text(modify, R.id.tv_title));
        keyIn(modify, "135790");
        // Once the old password matches, the tip asks for the new one, which is then entered
        // twice.
        assertEquals("请重新设置6位数字支付密码", text(modify, R.id.tvTip));
        keyIn(modify, "246802");
        keyIn(modify, "246802");
        assertEquals("修改支付密码成功", toast());
        assertEquals("246802", user.get("payPwd").getAsString());
    }

    @Test
    public void aWrongOldPasswordOrTwoNewOnesThatDifferAreEnteredAgain() {
        startApp("13800000001");
        JsonObject user = user("13800000001");
        // Seeding both fields gives the account the state a completed set leaves behind.
        user.addProperty("payPwd", "135790");
        user.addProperty("pwdSetFlag", 1);
        // type 1 opens the screen in change mode, as the old-password tip below shows.
        PayPwdActivity modify = open(PayPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayPwdActivity.class).putExtra("type", 1));

        keyIn(modify, "111111");
        assertEquals("支付密码错误", toast());
        // A wrong old password keeps the screen at its first step.
        assertEquals("请输入原支付密码，验证身份", text(modify, R.id.tvTip));

        keyIn(modify, "135790");
        keyIn(modify, "246802");
        keyIn(modify, "246803");
        assertEquals("两次输入的支付密码不一致", toast());
        // A mismatch goes back to entering the new password, not to the old-password step.
        assertEquals("请重新设置6位数字支付密码", text(modify, R.id.tvTip));
        assertEquals("135790", user.get("payPwd").getAsString());
    }
}

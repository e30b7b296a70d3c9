/*
 * Tests the login password change against the fake server. A successful change stores the new
 * password, drops the account's session tokens and sends the main screen on to login. Mismatching
 * new passwords or a wrong old one are refused with a toast, and the stored password stays as it
 * was.
 */
package com.galbevo.rxpay.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.login.LoginActivity;

import org.junit.Test;

import app.region.MeTabTest;

/** The user changes his login password from the security settings, then logs in again. */
public class ModifyPwdActivityTest extends MeTabTest {

    @Test
    public void theLoginPasswordIsChangedAndTheSessionEnds() throws Exception {
        openMeTab("13800000001");
        SecuritySettingActivity settings = tapTo(main, R.id.ivSetting, SecuritySettingActivity.class);
        ModifyPwdActivity modify = tapTo(settings, R.id.rl_change_pwd, ModifyPwdActivity.class);
        type(modify, R.id.etOldPwd, "a123456");
        type(modify, R.id.etNewPwd, "b654321");
        type(modify, R.id.etNewPwdTwice, "b654321");
        tap(modify, R.id.bt_sure);

        assertEquals("b654321", user("13800000001").get("password").getAsString());
        // No token maps to this account any more, so its old session no longer works.
        assertFalse(server.store().tokens.containsValue("K0002560"));
        assertMainGoesOnTo(modify, LoginActivity.class);
    }

    @Test
    public void differentNewPasswordsOrAWrongOldOneChangeNothing() {
        startApp("13800000001");
        ModifyPwdActivity modify = open(ModifyPwdActivity.class);
        type(modify, R.id.etOldPwd, "a123456");
        type(modify, R.id.etNewPwd, "b654321");
        // The two new passwords differ only in the last digit.
        type(modify, R.id.etNewPwdTwice, "b654322");
        tap(modify, R.id.bt_sure);
        assertEquals("两次密码输入不一致", toast());

        type(modify, R.id.etOldPwd, "a000000");
        // Only the repeat field is corrected here and the new-password field keeps its earlier
        // value, so the old password is the one thing left wrong.
        type(modify, R.id.etNewPwdTwice, "b654321");
        tap(modify, R.id.bt_sure);
        assertEquals("登录密码错误", toast());
        assertEquals("a123456", user("13800000001").get("password").getAsString());
    }
}

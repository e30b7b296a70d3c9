package com.galbevo.rxpay.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galbevo.rxpay.R;

import org.junit.Test;

import java.util.List;

import app.region.MeTabTest;

/**
 * The security settings from the me tab. Each row's own job has its test from here; this one
 * checks what the hub shows and that an unverified user is sent to verify before the rows that
 * need a verified account.
 */
public class SecuritySettingActivityTest extends MeTabTest {

    @Test
    public void anUnverifiedUserIsSentToVerifyBeforeTheRowsThatNeedIt() throws Exception {
        openMeTab("13800000002");
        SecuritySettingActivity settings = tapTo(main, R.id.ivSetting, SecuritySettingActivity.class);
        List<String> shown = texts(settings);
        for (String row : new String[]{"实名认证", "修改登录密码", "支付密码", "忘记支付密码", "修改手机号", "变更结算卡", "关于我们", "注销账户"}) {
            assertTrue(row, shown.contains(row));
        }

        for (int row : new int[]{R.id.rl_change_card, R.id.rl_change_phone, R.id.rl_forget_pay_pwd, R.id.rl_pay_pwd, R.id.rl_real_name}) {
            tap(settings, row);
            assertTrue(texts(settings).contains("你还未实名认证,请先实名"));
            assertEquals(null, shadowOf(settings).getNextStartedActivity());
            tap(settings, R.id.ll_cancel);
        }
        tap(settings, R.id.rl_change_card);
        tapTo(settings, R.id.ll_sure, VerifyRealNameActivity.class);
    }
}

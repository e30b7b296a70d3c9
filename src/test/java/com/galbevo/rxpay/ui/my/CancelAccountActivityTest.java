/*
 * Cancels an account through the agreement checkbox, the submit step and a confirm dialog. For a
 * user without a balance the success view shows, the store drops the user and his tokens, and the
 * success page's buttons lead on to login or registration. A user with a balance gets a refusal
 * toast and keeps his record.
 */
package com.galbevo.rxpay.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.login.LoginActivity;
import com.galbevo.rxpay.ui.login.RegisterActivity;

import org.junit.Test;

import app.region.MeTabTest;

/** A user without a balance cancels his account from the security settings. */
public class CancelAccountActivityTest extends MeTabTest {

    @Test
    public void theAccountIsCancelled() throws Exception {
        openMeTab("13800000002");
        SecuritySettingActivity settings = tapTo(main, R.id.ivSetting, SecuritySettingActivity.class);
        CancelAccountActivity cancel = tapTo(settings, R.id.rl_unRegister, CancelAccountActivity.class);
        assertTrue(text(cancel, R.id.tvCancelTip).startsWith("注销账号后"));

        ((CheckBox) cancel.findViewById(R.id.cvAgreeCancel)).performClick();
        // Submit is enabled only once the agreement box is ticked.
        assertTrue(cancel.findViewById(R.id.tvSubmit).isEnabled());
        tap(cancel, R.id.tvBackIndex);
        // ll_sure confirms in the dialog that the previous tap brought up, and only then is the
        // cancellation sent.
        tap(cancel, R.id.ll_sure);

        assertEquals(View.VISIBLE, cancel.findViewById(R.id.llSuccessView).getVisibility());
        assertNull(user("13800000002"));
        // No token still maps to K0002561, so every login of the cancelled account has ended.
        assertFalse(server.store().tokens.containsValue("K0002561"));
        tap(cancel, R.id.tvDone);
        assertMainGoesOnTo(cancel, LoginActivity.class);
        tap(cancel, R.id.tvAuth);
        assertMainGoesOnTo(cancel, RegisterActivity.class);
    }

    @Test
    public void anAccountWithABalanceIsNotCancelled() {
        startApp("13800000001");
        CancelAccountActivity cancel = open(CancelAccountActivity.class);
        ((CheckBox) cancel.findViewById(R.id.cvAgreeCancel)).performClick();
        tap(cancel, R.id.tvBackIndex);
        tap(cancel, R.id.ll_sure);

        assertEquals("账户余额未提现，暂不能注销", toast());
        assertEquals(View.GONE, cancel.findViewById(R.id.llSuccessView).getVisibility());
        assertNotNull(user("13800000001"));
    }
}

/*
 * Walks a withdrawal from the me tab to its end. The screen shows the card, the available balance
 * and the minimum-amount rule. The apply button checks the typed amount and opens a confirmation,
 * and the confirm button sends the request to the test server. Amounts in the server store are
 * kept in hundredths: a 500 withdrawal from 12850.00 leaves 1235000 (12350.00). The second test
 * covers an empty amount, an amount under the minimum, an amount above the balance, and a balance
 * that drops on the server after the screen has loaded.
 */
package com.galbevo.rxpay.ui.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galbevo.rxpay.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import app.region.MeTabTest;

/** A withdrawal from the me tab: the rule, an amount, the confirmation, the new balance. */
public class WithdrawActivityTest extends MeTabTest {

    @Test
    public void theUserWithdrawsAndTheBalanceGoesDown() throws Exception {
        openMeTab("13800000001");
        WithdrawActivity withdraw = tapTo(main, R.id.flWithdraw, WithdrawActivity.class);
        List<String> shown = texts(withdraw);
        assertTrue(shown.contains("中国工商银行"));
        assertTrue(shown.contains("1234"));
        // The screen shows 12850.00 as the balance, and this same figure is the cap used in the
        // second test.
        assertEquals("可提现余额：12850.00元", text(withdraw, R.id.tvTotal));
        assertTrue(text(withdraw, R.id.tvRule).contains("1、提现最低金额100.00元"));

        type(withdraw, R.id.etAmount, "500");
        tap(withdraw, R.id.tvApply);
        String confirm = String.join("\n", texts(withdraw));
        assertTrue(confirm, confirm.contains("申请提现金额：500元"));
        assertTrue(confirm.contains("扣除税点：30.0元"));
        // The confirmation shows the amount applied for (500), the tax taken off (30.0) and the
        // amount paid out (468.00), as the server reports them.
        assertTrue(confirm.contains("到账金额：468.00元"));
        tap(withdraw, R.id.ll_sure);

        assertEquals("提现申请成功", toast());
        assertTrue(withdraw.isFinishing());
        JsonObject user = user("13800000001");
        assertEquals(1235000, user.get("balanceAmount").getAsLong());
        // Index 2 is the new record because the store starts with two cash records, at indexes 0
        // and 1.
        JsonObject record = server.store().list("cashRecords").get(2).getAsJsonObject();
        // 50000 and 46800 are the 500 and 468.00 from the confirmation, stored in hundredths.
        assertEquals(50000, record.get("cashApplyAmt").getAsLong());
        assertEquals(46800, record.get("cashPayAmt").getAsLong());
        // the me tab reloads its totals
        assertEquals("12350.00", mineText(R.id.tvBalance));
    }

    @Test
    public void theAmountIsCheckedAgainstTheRuleAndTheBalance() throws Exception {
        openMeTab("13800000001");
        WithdrawActivity withdraw = tapTo(main, R.id.flWithdraw, WithdrawActivity.class);
        tap(withdraw, R.id.tvApply);
        assertEquals("请填写提现金额", toast());
        type(withdraw, R.id.etAmount, "50");
        tap(withdraw, R.id.tvApply);
        assertEquals("不能小于最小提现金额", toast());
        type(withdraw, R.id.etAmount, "20000");
        // Typing 20000 is larger than the balance, so the field replaces it with the available
        // 12850.00.
        assertEquals("12850.00", text(withdraw, R.id.etAmount));

        // meanwhile the balance went down elsewhere
        user("13800000001").addProperty("balanceAmount", 500000);
        // The field still holds 12850.00, but the server balance is now 5000.00 (500000
        // hundredths). The server refuses the request after confirmation, and the record count
        // stays at 2.
        tap(withdraw, R.id.tvApply);
        tap(withdraw, R.id.ll_sure);
        assertEquals("可提现余额不足", toast());
        assertEquals(2, server.store().list("cashRecords").size());
    }
}

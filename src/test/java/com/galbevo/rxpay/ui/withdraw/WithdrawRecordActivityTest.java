/*
 * Opens the withdrawal records from the me tab and checks that both stored withdrawals are listed,
 * a successful 1000.00 and a failed 500.00, each with its bank and the last four digits of the
 * card. Tapping the second row opens its detail screen. The detail shows the order number, the
 * applied and paid amounts, and the failure remark, which appears only for a failed withdrawal.
 */
package com.galbevo.rxpay.ui.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.rxpay.R;

import org.junit.Test;

import java.util.List;

import app.region.MeTabTest;

/** The withdrawals from the me tab, and the detail of a failed one. */
public class WithdrawRecordActivityTest extends MeTabTest {

    @Test
    public void theWithdrawalsAreListedAndOneIsShownInDetail() throws Exception {
        openMeTab("13800000001");
        WithdrawRecordActivity records = tapTo(main, R.id.llWithdrawRecord, WithdrawRecordActivity.class);
        List<String> shown = texts(records);
        assertTrue(shown.toString(), shown.contains("提现到中国工商银行(1234)"));
        assertTrue(shown.contains("1000.00"));
        assertTrue(shown.contains("提现成功"));
        assertTrue(shown.contains("500.00"));
        assertTrue(shown.contains("提现失败"));

        RecyclerView list = records.findViewById(R.id.rv_list);
        // Adapter position 1 is the second row, the failed 500.00 withdrawal. The detail below
        // belongs to it.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The settle calls before and after following the started activity let the click deliver
        // its intent and then let the detail screen finish loading before its text is read.
        settle();
        WithdrawDetailActivity detail = (WithdrawDetailActivity) followNext(records);
        settle();
        assertEquals("TX0000000002", text(detail, R.id.tvOrderNum));
        assertEquals("500.00", text(detail, R.id.tvWithdrawAmount));
        assertEquals("468.00", text(detail, R.id.tvFinalAmount));
        assertEquals("收款银行卡状态异常", text(detail, R.id.tvRemarks));
        // The failure block is visible only because this record failed. It carries the remark
        // asserted above.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llFailMsg).getVisibility());
    }
}

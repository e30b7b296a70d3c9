/*
 * Opens the income detail screen directly and checks that the default month shows none of the
 * seeded profit records. It then picks April 2024 in the wheel picker and checks that one record
 * type appears while another does not.
 */
package com.galbevo.rxpay.ui.my;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galbevo.rxpay.R;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;

import app.region.MeTabTest;

/** The old income detail (nothing starts it; by its intent) lists the user's records of the picked month. */
public class IncomeDetailActivityTest extends MeTabTest {

    @Test
    public void theUsersIncomeRecordsOfThePickedMonthAreListed() throws Exception {
        startApp("13800000001");
        IncomeDetailActivity detail = open(IncomeDetailActivity.class);
        assertFalse(texts(detail).contains("交易分润"));

        tap(detail, R.id.ll_time);
        // The year wheel is turned to offset 2024 - 2017 = 7, so its first entry is taken as 2017.
        turnWheelTo(shown(detail, R.id.year), 2024 - 2017);
        // Calendar.APRIL is 3, the zero-based index of April in the month wheel.
        turnWheelTo(shown(detail, R.id.month), Calendar.APRIL);
        tap(detail, R.id.tv_finish);
        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.contains("交易分润"));
        assertFalse(shown.contains("激活奖励"));
    }
}

package com.galbevo.rxpay.ui.my;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

import app.region.MeTabTest;

/** J31: the old income detail (nothing starts it; by its intent) lists the user's records. */
public class IncomeDetailActivityTest extends MeTabTest {

    @Test
    public void theUsersIncomeRecordsAreListed() {
        startApp("13800000001");
        IncomeDetailActivity detail = open(IncomeDetailActivity.class);
        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.contains("交易分润"));
        assertTrue(shown.contains("激活奖励"));
    }
}

package com.galbevo.pos.ui.reward;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.pos.PosJobTest;

import org.junit.Test;

import java.util.List;

/** The trade profit of a product line, a row a month with the day it was credited. */
public class TradeProfitActivityTest extends PosJobTest {

    @Test
    public void theMonthlyTradeProfitOfTheProductLineShows() throws Exception {
        loginAs("13800000001");
        TradeProfitActivity profit = route(ARouter.getInstance().build("/pos/tradeProfit").withInt("productType", 201));
        List<String> shown = texts(profit);
        assertTrue(shown.contains("交易分润-示例电签POS"));
        assertTrue(shown.contains("2024年03月分润"));
        assertTrue(shown.contains("入账时间: 2024-04-05"));
        assertTrue(shown.contains("1280.50"));
        assertTrue(shown.contains("755.00"));
        assertFalse(shown.contains("1234.56"));             // the MPOS line's profit
    }
}

/*
 * Opens merchant detail from rows of the merchant list and checks the details, the trade totals,
 * this month's trade rows and the SVIP records tab, which appears only for a merchant with SVIP
 * purchases. The second test grows the server's SVIP records to exercise paging. The third removes
 * the merchant from the store after the list has loaded, so the detail request finds nothing.
 */
package com.galbevo.pos.ui.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.galbevo.pos.PosJobTest;
import com.galbevo.pos.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import server.Json;

/**
 * Merchant detail: opened from a row of my merchants, with the merchant's details, this
 * month's trades and, for a merchant who bought SVIP, his SVIP records.
 */
public class MerchantDetailActivityTest extends PosJobTest {

    @Test
    public void aMerchantRowOpensHisDetailTradesAndSvipRecords() throws Exception {
        loginAs("13800000001");
        Activity list = route("/pos/myMerchant");
        clickText(list, "电签POS便利店");
        Activity detail = next(list);
        assertTrue(detail instanceof MerchantDetailActivity);
        assertEquals("王五", text(detail, R.id.tvName));
        assertEquals("SN201000001", text(detail, R.id.tvSnNum));
        // all his trades, and this month's with their rows
        assertEquals("4050.00元", text(detail, R.id.tvTradeTotalAmt));
        // This month's 1550.00 is the 1200.00 row plus the 350.00 row, and a 2000.00 trade outside
        // this month gets no row.
        assertEquals("1550.00元", text(detail, R.id.tvMonthTradeTotalAmt));
        List<String> shown = shown(detail);
        assertTrue(shown.contains("1200.00元"));
        assertTrue(shown.contains("350.00元"));
        assertFalse(shown.contains("2000.00元"));
        // The first merchant bought no SVIP, so the records tab is absent.
        assertFalse(shown.contains("SVIP购买记录"));

        // The list screen stays open beneath the detail, so its rows can still be clicked.
        clickText(list, "电签POS水果店");
        Activity other = next(list);
        clickText(other, "SVIP购买记录");
        assertTrue(shown(other).contains("SVIP月卡"));
    }

    @Test
    public void moreSvipRecordsLoadTheNextPageAtTheEnd() throws Exception {
        // twelve SVIP records: at the end of the first ten the last two follow, and none shows twice
        JsonArray records = server.store().list("posVipRecords");
        for (int i = 1; i <= 11; i++) {
            // Each added record is a deep copy of the first, so renaming it leaves the original,
            // still named "SVIP月卡", untouched.
            JsonObject record = records.get(0).getAsJsonObject().deepCopy();
            record.addProperty("vipName", "SVIP次卡" + i);
            records.add(record);
        }
        loginAs("13800000001");
        Activity list = route("/pos/myMerchant");
        clickText(list, "电签POS水果店");
        Activity detail = next(list);
        clickText(detail, "SVIP购买记录");
        List<String> shown = texts(detail);
        assertTrue(shown.contains("SVIP次卡11"));
        // Eleven added records plus the original make twelve: ten on the first page and two on the
        // next. The original appearing once shows the first page was not appended a second time.
        assertEquals(1, Collections.frequency(shown, "SVIP月卡"));
    }

    @Test
    public void aMerchantNoLongerOnTheServerShowsItsMessage() throws Exception {
        loginAs("13800000001");
        Activity list = route("/pos/myMerchant");
        // Removing the merchant after the list has loaded keeps his row on screen while the detail
        // request finds no merchant.
        server.store().list("productMerchants").remove(Json.find(server.store().list("productMerchants"), "merNo", "ME001"));
        clickText(list, "电签POS便利店");
        Activity detail = next(list);
        assertEquals("商户不存在", toast());
        // The name still shows, taken from the row that opened the screen since the request
        // failed.
        assertEquals("电签POS便利店", text(detail, R.id.tvMerchantName));
    }
}

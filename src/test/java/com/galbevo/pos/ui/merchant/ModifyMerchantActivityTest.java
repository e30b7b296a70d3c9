/*
 * Drives the merchant maintenance screen: ordering by trade and by registration, then each row
 * action, checking its effect on the merchant as kept in the server store. Conversion sets the
 * convert flag and yields a sign-up link whose page is fetched over HTTP and checked for the
 * merchant's numbers. The upgrade sets the SVIP flag, and the rate reduction stores the codes of
 * the chosen rates. The other tests cover a card rate no longer offered, an unchanged rate and a
 * conversion already made on the server. Each test opens the screen through maintenance() and
 * reads merchants through merchant().
 */
package com.galbevo.pos.ui.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.galbevo.pos.PosJobTest;
import com.galbevo.pos.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import server.Json;

/**
 * Merchant maintenance (/pos/merchant/modifyMerchant): per product tab the merchants with
 * their actions: convert to partner and share the sign-up link, upgrade to SVIP, reduce the rates.
 */
public class ModifyMerchantActivityTest extends PosJobTest {

    @Test
    public void aMerchantIsConvertedUpgradedAndHisRatesReduced() throws Exception {
        loginAs("13800000001");
        Activity screen = maintenance();
        List<String> shown = shown(screen);
        assertTrue(shown.contains("示例电签POS"));
        assertTrue(shown.contains("示例MPOS"));
        // by this month's trade, then by registration through the filter drawer
        assertOrder(shown, "王五", "赵六", "孙七");
        tap(screen, R.id.tvBtnFilter);
        clickText(screen, "注册时间-从近至远");
        clickText(screen, "确定");
        shown = shown(screen);
        assertOrder(shown, "孙七", "赵六", "王五");

        clickInRow(screen, "王五", R.id.tvChange);
        clickText(screen, "确定");
        // Confirming the conversion sets convertBuddy to 1, and the default of 0 makes a missing
        // field fail.
        assertEquals(1, Json.intOf(merchant("ME001"), "convertBuddy", 0));
        clickText(screen, "复制链接");
        assertEquals("链接复制成功", toast());
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The link must point at the test server's registration page with data and a timestamp in
        // its query.
        assertTrue(link, link.startsWith(server.origin() + "/web/register_mer_buddy.html?data="));
        assertTrue(link, link.contains("&timestamp="));
        // Opening the link fetches the page from the server, and the page must name the merchant
        // number, the SN and the referee's partner number.
        try (InputStream page = new URL(link).openStream()) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("<dd id=\"merNo\">ME001</dd>"));
            assertTrue(html, html.contains("<dd id=\"sn\">SN201000001</dd>"));
            assertTrue(html, html.contains("<dd id=\"refereeBuddyNo\">K0002560</dd>"));
        }

        clickInRow(screen, "王五", R.id.tvUp);
        clickText(screen, "提交");
        // Submitting the upgrade stores 3 as svipFlag.
        assertEquals(3, Json.intOf(merchant("ME001"), "svipFlag", 0));

        clickInRow(screen, "王五", R.id.tvReduce);
        clickText(screen, "T0手续费0元/笔");
        clickText(screen, "刷卡费率0.55%");
        clickText(screen, "提交");
        clickText(screen, "确定");
        // The ticked T0 fee and card rate are stored as the codes of those options, and helpFlag
        // becomes 2.
        assertEquals("R201T0000", Json.str(merchant("ME001"), "reviseNo"));
        assertEquals("R201C055", Json.str(merchant("ME001"), "payCardId"));
        assertEquals(2, Json.intOf(merchant("ME001"), "helpFlag", 0));
    }

    @Test
    public void aMerchantOnACardRateNoLongerOfferedHasHisT0RateReduced() throws Exception {
        // his card rate is none of those listed, so no card rate is ticked: a new T0 rate alone is submitted
        merchant("ME001").addProperty("payCardId", "R201C063");
        loginAs("13800000001");
        Activity screen = maintenance();
        clickInRow(screen, "王五", R.id.tvReduce);
        clickText(screen, "T0手续费0元/笔");
        clickText(screen, "提交");
        clickText(screen, "确定");
        assertEquals("R201T0000", Json.str(merchant("ME001"), "reviseNo"));
        // The card rate stays as it was because nothing was ticked for it.
        assertEquals("R201C063", Json.str(merchant("ME001"), "payCardId"));
        assertEquals(2, Json.intOf(merchant("ME001"), "helpFlag", 0));
    }

    @Test
    public void unchangedRatesAreRefusedAndAConversionMadeMeanwhileShowsTheServersMessage() throws Exception {
        loginAs("13800000001");
        Activity screen = maintenance();
        clickInRow(screen, "王五", R.id.tvReduce);
        clickText(screen, "提交");
        // Submitting with nothing ticked is refused on the screen, and the stored T0 code stays
        // R201T0300.
        assertEquals("当前手续费不需要调整", toast());
        assertEquals("R201T0300", Json.str(merchant("ME001"), "reviseNo"));
        // Cancel closes the rate dialog so the row's other buttons can be reached.
        clickText(screen, "取消");

        // Marking the merchant converted behind the screen makes the server refuse the next
        // conversion with its own message.
        merchant("ME001").addProperty("convertBuddy", 1);
        clickInRow(screen, "王五", R.id.tvChange);
        clickText(screen, "确定");
        assertEquals("该商户已转为服务商", toast());
    }

    /**
     * The screen as the home icon opens it. It builds its product pages when their list arrives
     * and expects the pager drawn by then, as it is on a device.
     */
    private static Activity maintenance() throws Exception {
        // Called before the route so it applies to the list request the screen makes on opening.
        answersTakeTime();
        Activity screen = route("/pos/merchant/modifyMerchant");
        assertTrue(screen instanceof ModifyMerchantActivity);
        return screen;
    }

    private JsonObject merchant(String merNo) {
        // Looks the merchant up by merNo on every call, so each check reads the store as it is
        // after the action just taken.
        return Json.find(server.store().list("productMerchants"), "merNo", merNo);
    }
}

package com.galbevo.rxpay.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.my.HandWriteActivity;
import com.galbevo.rxpay.web.CommonWebActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import appsupport.AppTest;

/**
 * Signing the partner protocol by hand: a verified partner who has not signed gets the
 * prompt on the home tab, reads the protocol in the common web page, agrees, signs on the pad and
 * submits; the server keeps the signature and the prompt does not come again.
 */
public class HomeProtocolSignTest extends MainAppTest {

    @Test
    public void aVerifiedPartnerReadsTheProtocolSignsItAndIsNotAskedAgain() throws Exception {
        JsonObject user = user("13800000001");
        user.addProperty("protocolSignFlag", 0);
        MainActivity main = openMain("13800000001");
        HomeFragment home = home(main);
        assertTrue(home.protocolDialog.isShowing());
        assertTrue(texts(main).contains("为了保证服务商权益,请先阅读协议并签名"));

        click(main, R.id.ll_sure);
        idle();
        Intent protocol = HomeFragmentTest.nextStarted();
        assertEquals(CommonWebActivity.class.getName(), protocol.getComponent().getClassName());
        assertEquals(server.origin() + "/web/buddy_protocol.html?userName=%E5%BC%A0%E4%B8%89", protocol.getStringExtra("path"));
        assertEquals("合作协议", protocol.getStringExtra("title"));

        CommonWebActivity web = launch(CommonWebActivity.class, protocol);
        WebView page = HomeWarehouseTest.find(web.getWindow().getDecorView(), WebView.class);
        assertEquals(protocol.getStringExtra("path"), shadowOf(page).getLastLoadedUrl());
        assertTrue(web.btAgree.isShown());
        click(web, R.id.bt_agree);
        idle();
        assertTrue(web.isFinishing());
        HandWriteActivity pad = (HandWriteActivity) AppTest.followNext(web);

        // Submitting an empty pad sends nothing.
        click(pad, R.id.tv_submit);
        idle();
        assertFalse(pad.isFinishing());
        assertEquals(0, server.store().list("uploads").size());

        sign(pad.handWriteview);
        assertFalse(pad.tvTip.isShown());

        // A signature the server refuses (the session ended) keeps the pad open.
        Map<String, String> tokens = new HashMap<>(server.store().tokens);
        server.store().tokens.clear();
        click(pad, R.id.tv_submit);
        idle();
        assertFalse(pad.isFinishing());
        assertEquals(0, server.store().list("uploads").size());

        server.store().tokens.putAll(tokens);
        click(pad, R.id.tv_submit);
        idle();
        assertTrue(pad.isFinishing());
        assertEquals(1, user.get("protocolSignFlag").getAsInt());
        JsonObject upload = server.store().list("uploads").get(0).getAsJsonObject();
        assertEquals("buddySignature", upload.get("fileBizType").getAsString());
        assertTrue(upload.get("size").getAsInt() > 0);

        // Back on the main screen, the detail it loads again is signed and asks for nothing.
        main.onResume();
        idle();
        assertEquals(1, home.buddyDetail.getProtocolSignFlag());
        assertFalse(home.protocolDialog.isShowing());
    }

    @Test
    public void anUnsignedPartnerWhoIsNotVerifiedIsNotAskedToSign() throws Exception {
        MainActivity main = openMain("13800000002");
        assertEquals(0, user("13800000002").get("protocolSignFlag").getAsInt());
        assertFalse(home(main).protocolDialog.isShowing());
    }

    /** A stroke across the pad. */
    static void sign(View pad) {
        long t = SystemClock.uptimeMillis();
        int w = pad.getWidth();
        int h = pad.getHeight();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.2f, h * 0.5f, 0));
        for (int i = 1; i <= 5; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, w * (0.2f + 0.1f * i), h * (0.5f - 0.05f * i), 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, w * 0.7f, h * 0.25f, 0));
        idle();
    }
}

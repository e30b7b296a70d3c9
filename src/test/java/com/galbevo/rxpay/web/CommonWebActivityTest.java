package com.galbevo.rxpay.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.card.AddCardActivity;
import com.galbevo.rxpay.ui.main.MainActivity;
import com.galbevo.rxpay.widget.MyWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;

import app.config.util.SpUtils;
import appsupport.AppTest;

/**
 * The generic web page (/hclm/commonWeb): the page gets the common parameters through the
 * bridge, its app:// links act, a failed load shows the error view that reloads. The card
 * share page: opened with sharing on, its share button puts the page on the share board.
 */
public class CommonWebActivityTest extends AppTest {

    @Test
    public void thePageGetsTheCommonParamsAndItsAppLinksAct() throws Exception {
        loginAs("13800000001");
        String url = server.origin() + "/web/introduce.html";
        CommonWebActivity page = open(url, "平台介绍");
        assertTrue(texts(page).contains("平台介绍"));
        MyWebView web = page.fragment.webview;
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        WebViewClient client = shadow.getWebViewClient();

        // the page's bridge call getCommonParams, as the page script sends it
        String queue = "[{\"handlerName\":\"getCommonParams\",\"data\":\"\",\"callbackId\":\"cb_1_1\"}]";
        assertTrue(client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8")));
        String answer = shadow.getLastEvaluatedJavascript();
        assertTrue(answer.contains("cb_1_1"));
        assertTrue(answer.contains(SpUtils.getAccessToken()));
        // The answer carries the callback id, the current access token, the buddy code K0002560
        // and 10080.
        assertTrue(answer.contains("K0002560") && answer.contains("10080"));

        // The calls come in the order a failed load produces: start, error, finish. The error view
        // is checked only after the finish call.
        client.onPageStarted(web, url, null);
        client.onReceivedError(web, -2, "net::ERR_CONNECTION_REFUSED", url);
        client.onPageFinished(web, url);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_error).getVisibility());
        click(page, R.id.tvReload);
        assertEquals(1, shadow.getReloadInvocations());
        assertTrue(client.shouldOverrideUrlLoading(web, "app://refreshPage"));
        assertEquals(2, shadow.getReloadInvocations());

        assertTrue(client.shouldOverrideUrlLoading(web, "app://login"));
        assertEquals("", SpUtils.getAccessToken());
        Intent main = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("type", 0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageGoesHomeClosesItselfAndLinksOfItsSiteStayInIt() throws Exception {
        loginAs("13800000001");
        CommonWebActivity page = open(server.origin() + "/web/hierarchy_rules.html", "职级规则");
        MyWebView web = page.fragment.webview;
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A page on the same server origin is not overridden, so the WebView loads it in this
        // page.
        assertTrue(!client.shouldOverrideUrlLoading(web, server.origin() + "/web/buddy_work_rule.html"));
        assertTrue(client.shouldOverrideUrlLoading(web, "app://goHomePage"));
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(!home.hasExtra("type") && !page.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(web, "app://finish"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theCardSharePageSharesItself() throws Exception {
        loginAs("13800000001");
        AddCardActivity hub = launch(AddCardActivity.class);
        // The card share entry on the add-card screen opens the generic web screen titled 在线办卡,
        // with the share button turned on.
        click(hub, R.id.llCardShare);
        idle();
        CommonWebActivity page = (CommonWebActivity) followNext(hub);
        assertTrue(texts(page).contains("在线办卡"));
        assertEquals(View.VISIBLE, page.tvRight.getVisibility());
        // The share href is the card page with from=app and the logged-in user's code added.
        assertEquals(server.origin() + "/web/card_rec.html?from=app&user_code=K0002560", page.shareInfo.getHref());

        click(page, R.id.ll_right);
        idle();
        assertTrue(texts(page).contains("微信好友"));
        click(page, R.id.ll_weixin);
        // Picking the WeChat option closes the share board. Idling for 500 ms gives that time to
        // complete before the options are checked for again.
        idle(500);
        assertTrue(!texts(page).contains("微信好友"));
    }

    /** Opens the page through its route, as the app's callers do. */
    private static CommonWebActivity open(String path, String title) throws Exception {
        // This works like the opener in the camera web test. The route only records an intent on
        // the application, and launching with that intent passes the path and title.
        ARouter.getInstance().build("/hclm/commonWeb").withString("path", path).withString("title", title).navigation();
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return launch(CommonWebActivity.class, next);
    }
}

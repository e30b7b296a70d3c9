/*
 * Walks from the message tab into the personal message list and the first message's detail. It
 * checks the title, the HTML loaded into the web view, and the script run after the page finishes.
 * Then a long press on an image and the menu's copy entry put the image's address on the
 * clipboard.
 */
package com.galbevo.rxpay.ui.message;

import static app.message.ui.MessageEntryFragmentTest.clickItem;
import static app.message.ui.MessageEntryFragmentTest.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;

import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import appsupport.AppTest;
import ui.popup.SelectListDialog;

/**
 * A message's detail: the HTML of a personal message in a web view under its title, the
 * page script run once the page has loaded, and a long-pressed image's address copied.
 */
public class MessageDetailActivityTest extends AppTest {

    @Test
    public void aPersonalMessageShowsItsHtmlAndALongPressedImageCopiesItsAddress() throws Exception {
        loginAs("13800000001");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_income);
        idle();
        click(main, R.id.rlPersonal);
        MessageActivity list = (MessageActivity) followNext(main);
        clickItem(list, R.id.rvList, 0);
        idle();
        MessageDetailActivity detail = (MessageDetailActivity) followNext(list);
        assertTrue(texts(detail).contains("提现到账通知"));
        WebView web = detail.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(web);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains("您申请的提现 500.00 元已到账"));
        // Robolectric's web view does not call its client by itself, so onPageFinished is invoked
        // by hand; only after it is the viewport script evaluated.
        page.getWebViewClient().onPageFinished(web, "about:blank");
        assertTrue(page.getLastEvaluatedJavascript().contains("viewport"));

        String image = server.origin() + "/img/msg_202.png";
        // The hit-test result tells the long-press listener an image was pressed and gives its
        // URL; the listener returns true when it handles the press and shows the menu.
        page.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
        SelectListDialog menu = (SelectListDialog) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // layOut measures the menu's RecyclerView so its view holders exist; position 1 is the
        // entry that copies the image URL.
        layOut(menu.recyclerView).findViewHolderForAdapterPosition(1).itemView.performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(image, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}

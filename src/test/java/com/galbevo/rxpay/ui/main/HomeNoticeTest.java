/*
 * Tests the notice popup on the home tab. It shows the server's unread notices after their
 * pictures load, and opening a notice marks it read. noticesShown polls for the popup, because
 * picture loading runs on Glide's threads. pages finds the popup's ViewPager among the activity's
 * windows, and notice reads a notice back from the store. Later starts via startFromLauncher show
 * only what is still unread, and showTimes limits how often the same notices are shown.
 */
package com.galbevo.rxpay.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.message.MessageDetailActivity;
import com.galbevo.rxpay.web.CommonWebActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;

import app.popup.NoticeDialog;
import server.Json;

/**
 * The home notice popup: the notices the user has not read open over the home tab (once
 * their picture has loaded); a tap opens the notice and marks it read on the server.
 */
public class HomeNoticeTest extends MainAppTest {

    /** Runs the main looper until the notice popup shows (its picture loads on Glide's threads), or gives up. */
    static boolean noticesShown(NoticeDialog dialog) throws InterruptedException {
        // At most 100 rounds, each 30 ms of real sleep for Glide's threads plus 100 ms of looper
        // time: about 3 s of real time and 10 s of looper time before it gives up.
        for (int i = 0; i < 100 && !dialog.isShowing(); i++) {
            Thread.sleep(30);
            idle(100);
        }
        return dialog.isShowing();
    }

    private JsonObject notice(String id) {
        // Finds the stored notice with the given placardRecNo, to check who has read it.
        return Json.find(server.store().list("homeNotices"), "placardRecNo", id);
    }

    private static ViewPager pages(MainActivity main) {
        // The popup lives in its own window, so each of the activity's windows is searched.
        for (View root : windows(main)) {
            View pager = root.findViewById(R.id.banner);
            // Only a shown ViewPager counts, so a banner id in a hidden view is passed over.
            if (pager instanceof ViewPager && pager.isShown()) {
                return (ViewPager) pager;
            }
        }
        throw new AssertionError("no notice pages shown");
    }

    @Test
    public void aTappedNoticeOpensAndIsMarkedReadSoItDoesNotComeBack() throws Exception {
        MainActivity main = openMain("13800000001");
        NoticeDialog dialog = home(main).noticeDialog;
        assertTrue(noticesShown(dialog));
        ViewPager pages = pages(main);
        // Both seeded notices are unread at first, so the popup has two pages.
        assertEquals(2, pages.getAdapter().getCount());
        ImageView picture = pages.getChildAt(0).findViewById(R.id.iv);
        // Waits in the same way for the first page's picture to become a bitmap.
        for (int i = 0; i < 100 && !(picture.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(30);
            idle(100);
        }
        // The page shows the stand-in's 600x800 notice picture, fitted to the page.
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // The 4·width = 3·height check holds for a 3:4 picture of any size: for 600x800, 4·600 =
        // 2400 = 3·800.
        assertEquals(4 * shown.getWidth(), 3 * shown.getHeight());

        pages.getChildAt(0).findViewById(R.id.iv).performClick();
        idle();
        Intent detail = HomeFragmentTest.nextStarted();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("端午节放假通知", detail.getStringExtra("MSG_TITLE"));
        assertTrue(detail.getStringExtra("MSG_DETAIL").contains("提现照常处理"));
        // Opening a notice closes the popup and adds the user's buddy number to its readBy list.
        assertFalse(dialog.isShowing());
        assertTrue(notice("P0000001").getAsJsonArray("readBy").contains(new JsonPrimitive("K0002560")));

        // The next start shows only the unread notice; a link notice opens its page.
        MainActivity again = startFromLauncher(null).get();
        NoticeDialog next = home(again).noticeDialog;
        assertTrue(noticesShown(next));
        pages = pages(again);
        // Only the second notice remains, and because it carries a link it opens a web page
        // instead of the detail screen.
        assertEquals(1, pages.getAdapter().getCount());
        pages.getChildAt(0).findViewById(R.id.iv).performClick();
        idle();
        Intent web = HomeFragmentTest.nextStarted();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.origin() + "/web/activePage.html", web.getStringExtra("path"));
        assertTrue(notice("P0000002").getAsJsonArray("readBy").contains(new JsonPrimitive("K0002560")));
    }

    @Test
    public void theSameNoticesShowAtMostShowTimesAndCloseWithoutBeingRead() throws Exception {
        // The same unread notices may be shown at most twice.
        server.store().object("homeNoticeConfig").addProperty("showTimes", 2);
        MainActivity main = openMain("13800000001");
        assertTrue(noticesShown(home(main).noticeDialog));
        click(main, R.id.iv_close);
        idle();
        assertFalse(home(main).noticeDialog.isShowing());
        // Closing the popup does not mark anything read.
        assertEquals(0, notice("P0000001").getAsJsonArray("readBy").size());

        // The second showing is allowed: the first was in openMain.
        assertTrue(noticesShown(home(startFromLauncher(null).get()).noticeDialog));
        // A third showing goes past showTimes 2, so the popup never appears and noticesShown runs
        // out its rounds.
        assertFalse(noticesShown(home(startFromLauncher(null).get()).noticeDialog));
    }
}

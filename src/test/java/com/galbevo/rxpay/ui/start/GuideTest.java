/*
 * Checks the three-page first-run guide, which is launched directly from its intent. Each page is
 * reached by turning the pager, and the page's own view is read from the adapter. The start button
 * is hidden on the first page and shown on the last one. The button leads to login for a user
 * without a session and to the main screen for a logged-in user, and the guide finishes itself.
 */
package com.galbevo.rxpay.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.login.LoginActivity;
import com.galbevo.rxpay.ui.main.MainActivity;

import org.junit.Test;

import appsupport.AppTest;

/** The first-run guide (nothing starts it: it opens by its intent): three pages, then 立即体验. */
public class GuideTest extends AppTest {

    @Test
    public void theThreePagesEndInLoginForANewUser() {
        GuideActivity guide = launch(GuideActivity.class);
        assertEquals("随时随地自由创业", title(swipeTo(guide, 0)));
        // The first page hides the start button, so the only way out of the guide is its last
        // page.
        assertEquals(View.GONE, swipeTo(guide, 0).findViewById(R.id.btn).getVisibility());
        assertEquals("产品丰富·轻松赚钱", title(swipeTo(guide, 1)));
        View last = swipeTo(guide, 2);
        assertEquals("操作简单·管理容易", title(last));
        assertTrue(last.findViewById(R.id.btn).isShown());

        last.findViewById(R.id.btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aLoggedInUserGoesToTheMainScreen() {
        // A logged-in session is what sends the guide's button to the main screen instead of the
        // login screen.
        loginAs("13800000001");
        GuideActivity guide = launch(GuideActivity.class);
        swipeTo(guide, 2).findViewById(R.id.btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    /** Turns the pager to the page, as a swipe does, and gives the page shown. */
    private static View swipeTo(GuideActivity guide, int page) {
        ViewPager pager = guide.findViewById(R.id.vp);
        // Setting the current item stands in for a swipe. The idle call that follows lets the
        // pager finish laying out the new page.
        pager.setCurrentItem(page);
        idle();
        assertEquals(page, pager.getCurrentItem());
        // The view is taken from the adapter's pageViews list by the same index that was passed
        // in, so index 2 returns the last page.
        return guide.adapter.pageViews.get(page);
    }

    private static String title(View page) {
        return ((TextView) page.findViewById(R.id.tvTitle)).getText().toString();
    }
}

/*
 * Tests the home tab of MainActivity, opened through MainAppTest for a seeded phone. Every figure,
 * icon, headline, banner slide and store is expected to come from the server store. Changing the
 * store and then refreshing must change what is shown. nextStarted and clickItem are shared with
 * the other home tests. nextStarted takes started intents from the application shadow, and
 * clickItem taps a grid item and drains the looper. The three tests differ only in the account and
 * in the server switches, which decide the verification prompts, the hidden sections and the
 * holiday style.
 */
package com.galbevo.rxpay.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.my.PersonalDataActivity;
import com.galbevo.rxpay.ui.my.VerifyRealNameActivity;
import com.galbevo.rxpay.ui.service.ServiceCenterActivity;
import com.galbevo.rxpay.web.CommonWebActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.config.util.SpUtils;
import com.galbevo.pos.ui.performance.MyPerformanceActivity;

/**
 * The home dashboard: the home tab of the main screen with the team figures, the icon grid,
 * the headlines, the banner and the stores, each from the server.
 */
public class HomeFragmentTest extends MainAppTest {

    /**
     * Takes the next started intent from the application's shared record, and removes it from that
     * record. Each call therefore sees one start, whether it came from the activity, the fragment
     * or a dialog.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The holder exists only for a laid-out position; an item that was never bound makes this
     * throw.
     */
    static void clickItem(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void theHomeTabShowsTheServersFiguresIconsHeadlinesBannerAndStores() throws Exception {
        MainActivity main = openMain("13800000001");
        HomeFragment home = home(main);
        List<String> shown = texts(main);
        // Each expected text is seeded server data; the failure message includes everything shown,
        // which makes a missing entry easy to find.
        for (String text : new String[]{"张三", "128560.00", "6", "18", "恭喜 张** 本月团队交易额突破100万",
                "机具管理", "星途特训营", "新", "商户变更", "平台介绍", "办卡推荐",
                "我的仓库", "示例电签POS", "剩余库存 12 台", "示例MPOS", "剩余库存 5 台", "示例大POS"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // Twelve icons for this account; the review account in the third test gets eleven.
        assertEquals(12, home.rvIcon.getAdapter().getItemCount());
        assertEquals(3, home.rvStoreList.getAdapter().getItemCount());
        // For this verified user the verify tip is hidden, and without the switches on the
        // animation stays hidden too.
        assertEquals(View.GONE, home.mTvVerifyTip.getVisibility());
        assertEquals(View.GONE, home.lottieAnimationView.getVisibility());

        // The eye masks the figures, and the choice is kept.
        click(main, R.id.iv_eyes);
        idle();
        // Masking replaces both figures with four stars and saves the choice as IS_TRADE_VISIBLE
        // false.
        assertEquals("****", home.tvNum.getText().toString());
        assertEquals("****", home.tvNewPartner.getText().toString());
        assertFalse(SpUtils.getBoolean("IS_TRADE_VISIBLE", true));
        click(main, R.id.iv_eyes);
        idle();
        // The second tap brings the real figure back.
        assertEquals("128560.00", home.tvNum.getText().toString());

        // Pull to refresh shows what the server holds now.
        JsonObject stats = server.store().list("homeStatistics").get(0).getAsJsonObject();
        // Amounts are stored in cents and shown with two decimals: 13000050 shows as "130000.50",
        // just as the seeded 12856000 showed as "128560.00".
        stats.addProperty("teamTradeAmt", 13000050);
        stats.addProperty("teamDevBuddyNum", 7);
        server.store().list("homeStores").get(0).getAsJsonObject().addProperty("storeRemainNum", 11);
        // Calls the refresh listener directly instead of simulating a pull gesture.
        home.onRefresh(home.refreshLayout);
        // One second of looper time lets the reload and its server replies finish.
        idle(1000);
        shown = texts(main);
        assertTrue(shown.contains("130000.50"));
        assertTrue(shown.contains("7"));
        assertTrue(shown.contains("剩余库存 11 台"));

        // The banner's slides are the static home carousel; a tap opens its page.
        ViewPager slides = (ViewPager) home.banner.getChildAt(0);
        // The banner's first child is its ViewPager, and the static carousel has two slides.
        assertEquals(2, slides.getAdapter().getCount());
        slides.getChildAt(0).performClick();
        idle();
        Intent page = nextStarted();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        // A slide's page is the server origin plus its web path, passed as the path extra.
        assertEquals(server.origin() + "/web/activity_home_1.html", page.getStringExtra("path"));

        // The links of the top area.
        click(main, R.id.hcTextView);
        idle();
        assertEquals(MyPerformanceActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main, R.id.rankLayout);
        idle();
        assertEquals(PersonalDataActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main, R.id.service_img);
        idle();
        assertEquals(ServiceCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anUnverifiedUserSeesTheTipAndEveryEntryAsksForVerification() throws Exception {
        // This account is unverified, so entries are gated behind the real-name dialog.
        MainActivity main = openMain("13800000002");
        HomeFragment home = home(main);
        assertTrue(home.mTvVerifyTip.isShown());
        assertEquals("未实名认证", home.homeNameTv.getText().toString());
        // The figures are still shown for the unverified account.
        assertTrue(texts(main).contains("3500.00"));

        // The first grid icon opens the dialog instead of its screen.
        clickItem(home.rvIcon, 0);
        assertTrue(home.realNameDialog.isShowing());
        // Cancelling closes the dialog, and the next gated entry opens it again.
        click(main, R.id.ll_cancel);
        idle();
        click(main, R.id.hcTextView);
        idle();
        assertTrue(home.realNameDialog.isShowing());
        // Confirming leads to VerifyRealNameActivity.
        click(main, R.id.ll_sure);
        idle();
        assertEquals(VerifyRealNameActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The tip and the rank area also go straight to verification.
        click(main, R.id.mTvVerifyTip);
        idle();
        assertEquals(VerifyRealNameActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main, R.id.rankLayout);
        idle();
        assertEquals(VerifyRealNameActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theReviewAccountSeesNoStoresBannerOrMerchantChangeAndTheSwitchGivesTheNewYearStyle() throws Exception {
        // Turns every server switch on before the app loads them; for this account that hides the
        // stores, the banner and the merchant-change icon, and applies the holiday style.
        for (com.google.gson.JsonElement item : server.store().object("staticResources").getAsJsonArray("switchList")) {
            item.getAsJsonObject().addProperty("svalue", "1");
        }
        MainActivity main = openMain("13000000000");
        HomeFragment home = home(main);
        assertEquals(View.GONE, home.rlStore.getVisibility());
        assertEquals(View.GONE, home.banner.getVisibility());
        List<String> shown = texts(main);
        assertTrue(shown.contains("机具管理"));
        assertFalse(shown.contains("商户变更"));
        // One icon fewer than the twelve a normal account gets, because merchant change is left
        // out.
        assertEquals(11, home.rvIcon.getAdapter().getItemCount());

        assertEquals(View.VISIBLE, home.lottieAnimationView.getVisibility());
        // The holiday style shows the animation and draws the name in white.
        assertEquals(Color.WHITE, home.homeNameTv.getCurrentTextColor());
    }
}

/*
 * Exercises the online card hub and the screens its tiles start. The first test checks that the
 * bank list, the progress link and the banner open web pages whose path carries the server origin
 * and the user's code. The second follows the records, income and ranking screens: the records
 * tabs filter by state, and the ranking's share sheet appears once storage permission is granted.
 * The third trims the ranking to four entries and collects Rx errors nothing handles. The fourth
 * checks the policy list and the poster's share link.
 */
package com.galbevo.rxpay.ui.card;

import static app.message.ui.MessageEntryFragmentTest.clickItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galbevo.rxpay.R;
import com.galbevo.rxpay.web.CommonWebActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import appsupport.AppTest;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Online card application (nothing starts the hub: opened by its intent): the recommended
 * banks, tips and banner, the user's card records by state, his card rewards, the recommenders' ranking,
 * shared as a picture, the policies and the recommendation poster.
 */
public class AddCardActivityTest extends AppTest {

    @Test
    public void theHubShowsBanksAndOpensTheApplicationPageOfTheUser() throws Exception {
        loginAs("13800000001");
        AddCardActivity hub = launch(AddCardActivity.class);
        idle(100); // lays the lists out
        assertTrue(texts(hub).containsAll(Arrays.asList("在线办卡", "中国工商银行", "招商银行", "奖励100.00元/张")));
        // K0002560 in the expected path is the code this login carries in the server's data; the
        // same value recurs in the poster check.
        clickItem(hub, R.id.rvBankList, 1);
        idle();
        // getNextStartedActivity takes the intent off the shadow's queue, so each check reads only
        // what the step before it started.
        Intent page = shadowOf(hub).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.origin() + "/web/card_rec.html?from=app&user_code=K0002560", page.getStringExtra("path"));

        click(hub, R.id.tvQueryProgress);
        idle();
        assertEquals(server.origin() + "/web/card_schedule.html", shadowOf(hub).getNextStartedActivity().getStringExtra("path"));

        ((ViewGroup) ((ViewGroup) hub.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0).performClick();
        idle();
        page = shadowOf(hub).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.origin() + "/web/activity_cardRec_1.html", page.getStringExtra("path"));
        // The banner passes its entry's title on as an extra, beside the path.
        assertEquals("活动1", page.getStringExtra("title"));
    }

    @Test
    public void recordsAreTheUsersOwnByStateAndRewardsAndRankingFollow() throws Exception {
        loginAs("13800000001");
        AddCardActivity hub = launch(AddCardActivity.class);
        click(hub, R.id.tvOpenRecord);
        CardRecordActivity records = (CardRecordActivity) followNext(hub);
        idle(1000);
        List<String> shown = texts(records);
        // The first tab shows every state at once, so all three state labels appear together,
        // while 郑一, whose record is not the user's, must not.
        assertTrue(shown.containsAll(Arrays.asList("待审核", "申请成功", "已关闭", "周大伟", "CA202405060002")));
        assertFalse(shown.contains("郑一"));
        // Tab 1 keeps only 孙小梅's record; 周大伟 and 钱多多 drop out, which shows the tab filters by
        // state.
        assertEquals(Arrays.asList("孙小梅", "CA202404010001"), tab(records, 1, "孙小梅", "周大伟", "钱多多", "CA202404010001"));
        // Tab 2 keeps 钱多多 alone, the third state's record.
        assertEquals(Arrays.asList("钱多多"), tab(records, 2, "孙小梅", "周大伟", "钱多多"));

        click(hub, R.id.llIncome);
        CardIncomeActivity income = (CardIncomeActivity) followNext(hub);
        idle(1000);
        assertTrue(texts(income).containsAll(Arrays.asList("孙小梅", "招商银行", "100.00")));

        click(hub, R.id.llRank);
        CardRankActivity rank = (CardRankActivity) followNext(hub);
        assertTrue(texts(rank).containsAll(Arrays.asList("李娜", "60张", "徐亮", "15张")));
        // Storage permission is granted before the share tap, so the share path runs with it in
        // place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(rank, R.id.ivShare);
        idle();
        assertTrue(texts(rank).containsAll(Arrays.asList("微信好友", "保存图片")));
    }

    @Test
    public void aRankingOfFewerThanTenShowsThoseItHas() throws Exception {
        // a ranking of only four recommenders opens and shows the four
        JsonArray ranking = server.store().list("cardRanking");
        // Removing index 4 on each pass leaves the first four entries, because later entries shift
        // down into that index.
        while (ranking.size() > 4) {
            ranking.remove(4);
        }
        List<Throwable> crashes = new ArrayList<>(); // errors nothing handles, which end the app
        // The handler is set before login and launch, so an error raised while the ranking loads
        // lands in crashes instead of being rethrown.
        RxJavaPlugins.setErrorHandler(crashes::add);
        loginAs("13800000001");
        AddCardActivity hub = launch(AddCardActivity.class);
        click(hub, R.id.llRank);
        CardRankActivity rank = (CardRankActivity) followNext(hub);
        // Passing crashes.toString() as the message prints any caught errors if the check fails.
        assertTrue(crashes.toString(), crashes.isEmpty());
        // 李娜 with 60张 and 陈静 with 45张 are among the four entries kept.
        assertTrue(texts(rank).containsAll(Arrays.asList("李娜", "60张", "陈静", "45张")));
    }

    /** Taps tab i of the records screen and gives which of the names its page shows. */
    private static List<String> tab(CardRecordActivity records, int i, String... names) {
        ((ViewGroup) ((ViewGroup) records.findViewById(R.id.tab)).getChildAt(0)).getChildAt(i).performClick();
        // Waits for the tap to page the pager and for the page's list to load.
        idle(1000);
        // Confirms that the tab tap moved the pager, so the page read next is tab i's.
        assertEquals(i, ((ViewPager) records.findViewById(R.id.vp)).getCurrentItem());
        List<String> shown = new ArrayList<>();
        // Reads only the fragment's own view, because the pager keeps neighbouring pages laid out
        // and their names would otherwise be counted.
        collect(records.fragments.get(i).getView(), shown);
        List<String> out = new ArrayList<>();
        // Names are returned in the order given, not the order shown, so a caller's expected list
        // follows its own argument order.
        for (String name : names) {
            if (shown.contains(name)) {
                out.add(name);
            }
        }
        return out;
    }

    /**
     * Walks the view tree depth first and keeps the trimmed text of visible TextViews; a hidden
     * group is skipped with all its children, so text under a GONE or INVISIBLE parent is never
     * counted.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int j = 0; j < ((ViewGroup) view).getChildCount(); j++) {
                collect(((ViewGroup) view).getChildAt(j), out);
            }
        }
    }

    @Test
    public void policiesListEveryBankAndThePosterCarriesTheUsersCode() throws Exception {
        loginAs("13800000001");
        AddCardActivity hub = launch(AddCardActivity.class);
        click(hub, R.id.llPoliy);
        CardPoliyActivity policies = (CardPoliyActivity) followNext(hub);
        idle(100); // lays the lists out
        assertTrue(texts(policies).containsAll(Arrays.asList("中国工商银行", "中国建设银行", "首卡核卡成功后奖励", "80.00")));

        click(hub, R.id.tvNewRank);
        RecommendActivity poster = (RecommendActivity) followNext(hub);
        // The seeded data gives the poster pager two pages.
        assertEquals(2, poster.adapter.getCount());
        // shareUrl holds the link without the user's code; adding user_code with buddyNo must give
        // the same link the bank row opened in the first test.
        assertEquals(server.origin() + "/web/card_rec.html?from=app&user_code=K0002560", poster.shareUrl + "&user_code=" + poster.buddyNo);
    }
}

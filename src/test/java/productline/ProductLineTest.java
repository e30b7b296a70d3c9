package productline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbevo.bpos.R;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.machine.ui.machineAll.AllMachineDetailActivity;
import com.galbevo.pos.ui.reward.MonthRedActivity;
import com.galbevo.pos.ui.reward.TradeProfitActivity;
import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.pos.entity.MerchantListBean;
import com.galbevo.pos.ui.merchant.MerchantDetailActivity;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import appsupport.AppTest;
import server.Json;

/**
 * Helpers of the product-line job tests (bpos, dpos, mpos, spos): reach a screen through its
 * ARouter path as the app's adapters do, read and click list rows, the last toast. The screen is
 * tall, so that the lists lay out all their rows.
 */
@Config(qualifiers = "w400dp-h2400dp")
public abstract class ProductLineTest extends AppTest {

    /** Navigates the postcard as the app does (from the application) and starts the screen it opens. */
    protected static Activity route(Postcard postcard) throws ClassNotFoundException {
        postcard.navigation();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the route " + postcard.getPath() + " opened nothing", next);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return launch(type, next);
    }

    /** The screen the activity started last, started in turn; it must be of the type. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A next(Activity from, Class<A> type) throws ClassNotFoundException {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        assertTrue("started " + intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        return (A) followNext(from);
    }

    /** The intent the activity started last, without starting it. */
    protected static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        return intent;
    }

    /** Asserts the activity's windows show each text (exactly, as one view's text). */
    protected static List<String> assertShows(Activity activity, String... expected) {
        idle(1000);
        List<String> shown = texts(activity);
        for (String text : expected) {
            assertTrue("'" + text + "' not in " + shown, shown.contains(text));
        }
        return shown;
    }

    protected static void assertShowsNot(Activity activity, String text) {
        idle(1000);
        List<String> shown = texts(activity);
        assertTrue("'" + text + "' in " + shown, !shown.contains(text));
    }

    /** Clicks row i of the shown list with this id, as a finger would. */
    protected static void clickRow(Activity activity, int listId, int i) {
        clickRow(find(activity, listId), i, 0);
    }

    /** Clicks the view with childId (0: the row itself) inside row i of the list. */
    protected static void clickRow(View list, int i, int childId) {
        idle(1000);
        RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(i);
        assertNotNull("no row " + i, holder);
        (childId == 0 ? holder.itemView : holder.itemView.findViewById(childId)).performClick();
        idle();
    }

    /** Turns the pager to page i and gives the view of the fragment shown there. */
    protected static View page(Activity activity, int pagerId, int i) {
        ViewPager pager = find(activity, pagerId);
        pager.setCurrentItem(i);
        idle(1000);
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pagerId + ":" + i);
        assertNotNull("no page " + i, fragment);
        return fragment.getView();
    }

    /** The texts of the shown text views under the view. */
    protected static List<String> textsOf(View view) {
        idle(1000);
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    protected static void assertShows(View view, String... expected) {
        List<String> shown = textsOf(view);
        for (String text : expected) {
            assertTrue("'" + text + "' not in " + shown, shown.contains(text));
        }
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @SuppressWarnings("unchecked")
    protected static <V extends View> V find(Activity activity, int id) {
        for (View root : windows(activity)) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                return (V) view;
            }
        }
        throw new AssertionError("nothing shown with id " + id);
    }

    protected static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Shows the fragment in a plain host screen, as the screen that would hold it does. */
    protected static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return host;
    }

    /** Asserts the intent opens the screen with the product type. */
    protected static void assertOpens(Intent intent, Class<?> screen, int productType) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(productType, intent.getIntExtra("productType", 0));
    }

    /** Adds a trade of today to the store for the merchant (amounts in cents). */
    protected void tradeToday(String merNo, long credit, long debit, long qrDebit) {
        server.store().list("productTrades").add(Json.of("merNo", merNo, "tradeDate", today("yyyyMMdd"),
                "creditTradeAmount", credit, "debitTradeAmount", debit, "qrDebitTradeAmt", qrDebit));
    }

    protected static String today(String pattern) {
        return LocalDate.now().format(DateTimeFormatter.ofPattern(pattern));
    }

    /** The logged-in user's BuddydetailBean kept where the app keeps it after the main screen loads it. */
    protected void keepBuddyDetail(String phone) {
        BuddydetailBean bean = new Gson().fromJson(server.store().userByPhone(phone), BuddydetailBean.class);
        BaseApplication.getInstance().getDataComponent().put("BUDDY_DETAIL_KEY", bean);
    }

    /**
     * The line's maintain search (its resources are every line's) finds nothing without a
     * name, the line's clothes shop (merNo) for 服装, and its row opens the merchant's detail.
     */
    protected static void assertMaintainSearch(String line, String names, String merNo, int productType,
            Class<? extends Activity> searchScreen) throws ClassNotFoundException {
        Activity maintain = route(ARouter.getInstance().build("/" + line + "/maintain"));
        click(maintain, R.id.ll_right);
        Activity search = next(maintain, searchScreen);
        click(search, R.id.ll_right);
        assertTrue(((BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.rvList)).getAdapter()).getData().isEmpty());

        ((EditText) search.findViewById(R.id.etSearch)).setText("服装");
        click(search, R.id.ll_right);
        assertShows(search, names + "服装店");
        assertTrue(!texts(search).contains(names + "便利店"));
        clickRow(search, R.id.rvList, 0);
        assertMerchant(started(search), merNo, productType);
    }

    /** The intent opens the merchant detail of this merchant of the product type. */
    protected static void assertMerchant(Intent intent, String merNo, int productType) {
        assertEquals(MerchantDetailActivity.class.getName(), intent.getComponent().getClassName());
        MerchantListBean merchant = (MerchantListBean) intent.getSerializableExtra("merchant");
        assertEquals(merNo, merchant.getMerNo());
        assertEquals(productType, merchant.getProductType());
    }

    /** The team's trades by day (today's and the seed's days); a partner's row shows his days only. */
    protected static void assertTeamTradesByDay(Activity team, Class<? extends Activity> detailScreen) throws ClassNotFoundException {
        click(team, R.id.itemTradeAmt);
        Activity trades = next(team, detailScreen);
        View days = page(trades, R.id.vp, 0);
        assertShows(days, "总业绩", "张三", today("yyyy年MM月dd日"), "2024年03月12日", "2024年03月11日", "2024年02月28日");
        clickRow(days.findViewById(R.id.rvPartnerList), 2, 0);
        assertShows(days, today("yyyy年MM月dd日"), "2024年03月11日");
        assertTrue(!textsOf(days).contains("2024年03月12日"));
    }

    /** The team's merchants by month count the new and the trading ones. */
    protected static void assertTeamMerchantsByMonth(Activity team, Class<? extends Activity> detailScreen) throws ClassNotFoundException {
        click(team, R.id.itemNewMerAmt);
        Activity merchants = next(team, detailScreen);
        View months = page(merchants, R.id.vp, 1);
        assertShows(months, "2024年03月", "2户", "4户", "2024年02月", "2023年11月");
    }

    /**
     * A product home's links: the monthly dividend with the line's activity code (hidden, for
     * actCode null, when the line has no activity), the line's machines and its trade profit.
     */
    protected static void assertHomeLinks(Activity home, int productType, String actCode) {
        if (actCode == null) {
            assertEquals(View.GONE, home.findViewById(R.id.llMonthRed).getVisibility());
        } else {
            assertEquals(View.VISIBLE, home.findViewById(R.id.llMonthRed).getVisibility());
            click(home, R.id.itemMonthRed);
            Intent dividend = started(home);
            assertOpens(dividend, MonthRedActivity.class, productType);
            assertEquals(actCode, dividend.getStringExtra("actCode"));
        }
        click(home, R.id.rlMachineTotal);
        assertOpens(started(home), AllMachineDetailActivity.class, productType);
        click(home, R.id.itemTrade);
        assertOpens(started(home), TradeProfitActivity.class, productType);
    }

    /** A product home's team and merchant links open that line's own screens. */
    protected static void assertTeamAndMerchantLinks(Activity home, Class<? extends Activity> team, Class<? extends Activity> merchants) {
        click(home, R.id.llTeam);
        assertEquals(team.getName(), started(home).getComponent().getClassName());
        click(home, R.id.rlMerchant);
        assertEquals(merchants.getName(), started(home).getComponent().getClassName());
    }

    /** The home's link opens the server's web page of this name. */
    protected void assertWebLink(Activity home, int link, String page) {
        click(home, link);
        assertEquals(server.origin() + "/web/" + page + ".html", started(home).getStringExtra("path"));
    }
}

/*
 * Opens the me tab as three seeded users and checks what it shows and where its items lead. For a
 * normal user it checks the name, grades and income figures, that the eye toggle hides the amounts
 * and stores that choice, and the web pages behind the rules and authorisation items. The review
 * account's money panel is hidden. An unverified user is stopped with a prompt before reaching
 * name verification.
 */
package app.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;

import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.my.VerifyRealNameActivity;
import com.galbevo.rxpay.web.CommonWebActivity;

import org.junit.Test;

import java.util.List;

import app.config.util.SpUtils;

/** The me tab shows the user, his grade and his income totals from the server. */
public class MineFragmentTest extends MeTabTest {

    @Test
    public void theMeTabShowsTheUserHisGradeAndHisIncome() throws Exception {
        openMeTab("13800000001");

        List<String> shown = texts(main);
        assertTrue(shown.contains("张三"));
        assertTrue(shown.contains("推荐码:K0002560"));
        assertEquals("K3", mineText(R.id.tvMineLeftRank));
        assertEquals("K4", mineText(R.id.tvMineRightView));
        // all profit, paid out, balance; then the profit per product line
        assertEquals("14522.00", mineText(R.id.tvEarning));
        assertEquals("1000.00", mineText(R.id.tvWithDraw));
        assertEquals("12850.00", mineText(R.id.tvBalance));
        assertTrue(shown.contains("示例电签POS"));
        // Each line's profit is shown beside its line name; 13157.00 plus 1365.00 gives the total
        // 14522.00 checked above.
        assertTrue(shown.contains("13157.00"));
        assertTrue(shown.contains("示例MPOS"));
        assertTrue(shown.contains("1365.00"));

        tap(main, R.id.ivEye);
        assertEquals("****", mineText(R.id.tvEarning));
        assertEquals("****", mineText(R.id.tvBalance));
        // The choice is stored under IS_EARNINGS_VISIBLE; it is read with a default of true, so a
        // missing key fails the check.
        assertFalse(SpUtils.getBoolean("IS_EARNINGS_VISIBLE", true));

        // the operating rules, and the authorisation made out to the user
        CommonWebActivity rules = tapTo(main, R.id.llRule, CommonWebActivity.class);
        assertEquals(server.origin() + "/web/buddy_work_rule.html", rules.getIntent().getStringExtra("path"));
        // The authorisation page's query carries the user's name and id card number, so the path
        // and query parameters are checked separately.
        Uri proof = Uri.parse(tapTo(main, R.id.llProve, CommonWebActivity.class).getIntent().getStringExtra("path"));
        assertEquals("/web/authorization.html", proof.getPath());
        assertEquals("张三", proof.getQueryParameter("userName"));
        assertEquals("110101199001010011", proof.getQueryParameter("idCardNo"));
    }

    @Test
    public void theReviewAccountSeesNoMoney() {
        openMeTab("13000000000");
        assertEquals(View.GONE, mine().requireView().findViewById(R.id.rlMoney).getVisibility());
    }

    @Test
    public void anUnverifiedUserIsSentToVerifyHisNameFromAnyItem() throws Exception {
        openMeTab("13800000002");
        assertEquals("未实名认证", mineText(R.id.tvName));

        tap(main, R.id.llEarningDetail);
        assertTrue(texts(main).contains("你还未实名认证,请先实名"));
        // No screen is started: the tap only shows the prompt.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // ll_sure is the prompt's confirm button; tap finds it because click searches the dialog's
        // window as well as the screen's own.
        tapTo(main, R.id.ll_sure, VerifyRealNameActivity.class);
    }
}

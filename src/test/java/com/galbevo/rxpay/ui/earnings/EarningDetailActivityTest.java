package com.galbevo.rxpay.ui.earnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galbevo.rxpay.R;

import org.junit.Test;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.earnings.EarningDetailFragment;
import app.region.MeTabTest;

/** Income and expenses of a month picked on the time picker, from the me tab. */
public class EarningDetailActivityTest extends MeTabTest {

    @Test
    public void theIncomeAndExpensesOfAPickedMonthAreListed() throws Exception {
        openMeTab("13800000001");
        EarningDetailActivity detail = tapTo(main, R.id.llEarningDetail, EarningDetailActivity.class);

        tap(detail, R.id.flType);
        turnWheelTo(shown(detail, R.id.year), 2024 - 2019);
        turnWheelTo(shown(detail, R.id.month), Calendar.MAY);
        tap(detail, R.id.tvSubmit);
        assertEquals("2024年05月", text(detail, R.id.tvTime));

        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.contains("收益 3141.00"));
        assertTrue(shown.contains("支出 1000.00"));
        assertTrue(shown.contains("备注:商户激活 3 户"));
        assertFalse(shown.contains("+1285.00"));

        // ten rows to a page: pulling up at the end loads the month's two oldest
        EarningDetailFragment income = (EarningDetailFragment) ((FragmentPagerAdapter) ((ViewPager) detail.findViewById(R.id.vp)).getAdapter()).getItem(0);
        assertEquals(10, income.getAdapter().getData().size());
        // a load-more the server turns down (the session lapsed just then) adds nothing, and the next one still brings the second page
        Map<String, String> tokens = new HashMap<>(server.store().tokens);
        server.store().tokens.clear();
        income.getRefreshLayout().autoLoadMore();
        idle(3000);
        assertEquals(10, income.getAdapter().getData().size());
        server.store().tokens.putAll(tokens);
        income.getRefreshLayout().autoLoadMore();
        idle(2000);
        assertEquals(12, income.getAdapter().getData().size());
        income.getRecyclerView().scrollToPosition(11);
        settle();
        shown = texts(detail);
        assertTrue(shown.toString(), shown.contains("+1285.00"));
        assertTrue(shown.contains("+456.00"));

        // the expense tab
        ((ViewPager) detail.findViewById(R.id.vp)).setCurrentItem(1);
        settle();
        assertTrue(texts(detail).contains("-1000.00"));
    }
}

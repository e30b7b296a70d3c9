/*
 * Opens the profit screen from the first product row on the me tab and checks both of its tabs
 * against the fake server's data. The day tab loads ten days per page, so the oldest seeded day
 * shows only after a load-more. The month tab shows monthly sums.
 */
package com.galbevo.rxpay.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galbevo.rxpay.R;

import org.junit.Test;

import java.util.List;

import app.region.MeTabTest;

/** The profit of one product line by day and by month, from its row on the me tab. */
public class ProfitActivityTest extends MeTabTest {

    @Test
    public void aProductLinesProfitIsListedByDayAndByMonth() throws Exception {
        openMeTab("13800000001");
        RecyclerView products = mine().requireView().findViewById(R.id.rvList);
        products.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        ProfitActivity profit = (ProfitActivity) followNext(main);
        settle();
        // The tapped row passes its product type in the intent. The default 0 would show that the
        // extra is missing.
        assertEquals(201, profit.getIntent().getIntExtra("productType", 0));
        assertEquals("示例电签POS", text(profit, R.id.tv_title));

        List<String> shown = texts(profit);
        // newest day first, ten to a page
        assertTrue(shown.toString(), shown.contains("2024年05月31日"));
        assertTrue(shown.contains("1010.00"));
        assertFalse(shown.contains("2024年04月08日"));
        // pulling up at the end loads the next page
        ProfitFragment days = (ProfitFragment) profit.fragments.get(0);
        // Triggers the refresh layout's load-more as a pull-up would, and the idle lets the next
        // page arrive.
        days.refreshLayout.autoLoadMore();
        idle(2000);
        // Ten rows from the first page plus two from the second make 12.
        assertEquals(12, days.adapter.getData().size());
        // Scrolling to the last row binds it, so its date becomes visible text.
        days.rvList.scrollToPosition(11);
        settle();
        assertTrue(texts(profit).contains("2024年04月08日"));

        // the month tab
        ((ViewGroup) profit.tabFilter.getChildAt(0)).getChildAt(1).performClick();
        settle();
        // Page index 1 is the month page.
        assertEquals(1, ((ViewPager) profit.findViewById(R.id.viewpage)).getCurrentItem());
        shown = texts(profit);
        assertTrue(shown.contains("2024年05月"));
        assertTrue(shown.contains("8931.00"));
        assertTrue(shown.contains("2024年04月"));
        assertTrue(shown.contains("4226.00"));
    }
}

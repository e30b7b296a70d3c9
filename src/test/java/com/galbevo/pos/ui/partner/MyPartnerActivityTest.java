/*
 * Routes to the partner list, checks the team totals and the trade ordering, applies and then
 * resets the sort-and-grade drawer, and opens one partner's chart screen. The chart screen holds
 * PartnerDetailChartFragment pages told apart by their TYPE argument. The loop finds the page with
 * TYPE 2 and checks its totals, its new-merchant pie, its new-partner bars and the 电签POS tab of
 * the new-merchant trend.
 */
package com.galbevo.pos.ui.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.pos.PosJobTest;
import com.galbevo.pos.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import org.junit.Test;

import java.util.List;

import app.partner.fragment.PartnerDetailChartFragment;

/**
 * My partners (/pos/myPartner): their totals, me and them by team trade, sorted and filtered
 * by grade; a partner opens his charts.
 */
public class MyPartnerActivityTest extends PosJobTest {

    @Test
    public void myPartnersAreListedFilteredByGradeAndOpenTheirCharts() throws Exception {
        loginWithDetail("13800000001");
        Activity screen = route("/pos/myPartner");
        assertTrue(screen instanceof MyPartnerActivity);
        // Of the 3 partners, 2 are verified and 1 is not, and the +1 counts one who joined this
        // month.
        assertEquals("3", text(screen, R.id.tvTotalBuddyNum));
        assertEquals("+1", text(screen, R.id.tvMonthDevNum));
        assertEquals("2", text(screen, R.id.tvBuddyAuthNum));
        assertEquals("1", text(screen, R.id.tvBuddyUnAuthNum));
        List<String> shown = shown(screen);
        // Rows are ordered by this month's team trade, highest first, and the first row shows
        // 3000.00.
        assertOrder(shown, "张三", "李四", "王五");
        assertTrue(shown.contains("本月交易额(元)：3000.00"));

        tap(screen, R.id.llSort);
        clickText(screen, "按注册时间");
        clickText(screen, "F2地推王者");
        // Registration order plus the F2 grade keeps the second partner and drops the third.
        clickText(screen, "确定");
        shown = shown(screen);
        assertTrue(shown.contains("李四"));
        assertFalse(shown.contains("王五"));
        // reset selects 按交易额 and all grades again, and 确定 lists them by trade again
        tap(screen, R.id.llSort);
        clickText(screen, "重置");
        clickText(screen, "确定");
        assertOrder(shown(screen), "张三", "李四", "王五");

        clickText(screen, "李四");
        FragmentActivity charts = (FragmentActivity) next(screen);
        assertTrue(charts instanceof PartnerDetailChartActivity);
        // The chart screen shows the tapped partner's number, proving the row passed the right
        // partner.
        assertEquals("K0003101", text(charts, R.id.tvBuddyNo));
        for (Fragment page : charts.getSupportFragmentManager().getFragments()) {
            // The type is checked first, so pages of other classes are skipped before getArguments
            // is read.
            if (page instanceof PartnerDetailChartFragment && page.getArguments().getInt("TYPE") == 2) {
                // the half-year page: his team's trade and activations
                assertEquals("总交易4000.00", ((TextView) page.getView().findViewById(R.id.tvTotal)).getText().toString());
                // his team's new merchants by product, and its new partners month by month
                View devMer = page.getView().findViewById(R.id.partnerDevMerPieView);
                assertEquals("总激活2户", ((TextView) devMer.findViewById(R.id.tvTotal)).getText().toString());
                IPieDataSet byProduct = ((PieChart) devMer.findViewById(R.id.pieChart)).getData().getDataSet();
                // His team's two activations are all of one product, so the pie has a single slice
                // of 2.
                assertEquals(1, byProduct.getEntryCount());
                assertEquals("青春版MPOS", byProduct.getEntryForIndex(0).getLabel());
                assertEquals(2f, byProduct.getEntryForIndex(0).getY(), 0f);
                BarChart devBuddy = page.getView().findViewById(R.id.partnerDevBuddyBarView).findViewById(R.id.barChart);
                IBarDataSet byMonth = devBuddy.getData().getDataSetByIndex(0);
                assertEquals(6, byMonth.getEntryCount());
                // The six monthly bars end with the current month at index 5, and the one new
                // partner fell in the month before it.
                assertEquals(1f, byMonth.getEntryForIndex(4).getY(), 0f);    // 赵六, last month
                assertEquals(0f, byMonth.getEntryForIndex(5).getY(), 0f);
                // the 电签POS tab of the new merchants' trend: none of his team's activations are 电签POS
                View devMerBar = page.getView().findViewById(R.id.partnerDevMerBarView);
                ((RecyclerView) devMerBar.findViewById(R.id.rvList)).findViewHolderForAdapterPosition(1).itemView.performClick();
                // settle lets the click's reload and redraw finish before the chart is read.
                settle(charts);
                // A maximum of 0 means every bar in that tab is empty.
                assertEquals(0f, ((BarChart) devMerBar.findViewById(R.id.barChart)).getData().getYMax(), 0f);
                // Returning here ends the test once the page has been found and checked.
                return;
            }
        }
        // Reached only when no half-year page exists, so a missing page fails the test instead of
        // passing silently.
        throw new AssertionError("no half-year page");
    }
}

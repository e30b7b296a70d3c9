/*
 * Checks the my-performance screen against the test server's data. After login, the route opens
 * the screen on the current month with personal and team trade, partner and activation figures.
 * Picking the previous month reloads the figures and both pies, and the merchant and team-chart
 * tiles start the next screens. The second test clears the server's tokens after login, so the
 * screen's request is refused; the server's message is toasted and the figures keep their zero
 * text. The slices helper reads a pie's entries in order for comparison as one string.
 */
package com.galbevo.pos.ui.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galbevo.pos.PosJobTest;
import com.galbevo.pos.R;
import com.galbevo.pos.ui.merchant.MerchantActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * My performance (/pos/MyPerformance): this month's trade, partners and activations of mine
 * and of my team, another month through the picker, and the links onwards.
 */
public class MyPerformanceActivityTest extends PosJobTest {

    @Test
    public void theMonthsPerformanceOfMineAndMyTeamIsShownForTheMonthPicked() throws Exception {
        loginAs("13800000001");
        Activity screen = route("/pos/MyPerformance");
        assertTrue(screen instanceof MyPerformanceActivity);
        assertEquals(month(0), text(screen, R.id.tvTime));
        // Personal trade is the sum of the card and QR figures checked next: 2600.00 + 500.00 =
        // 3100.00.
        assertEquals("3100.00", text(screen, R.id.tvPersonalTradeAmt));
        assertEquals("2600.00", text(screen, R.id.tvPersonalCardAmt));
        assertEquals("500.00", text(screen, R.id.tvPersonalQrAmt));
        assertEquals("3", text(screen, R.id.tvPersonalTotalBuddyNum));
        // Totals are shown bare, and the month's new ones with a leading plus sign.
        assertEquals("+1", text(screen, R.id.tvPersonalBuddyDevNum));
        assertEquals("3", text(screen, R.id.tvPersonalTotalMerActNum));
        assertEquals("+1", text(screen, R.id.tvPersonalMerActDevNum));
        assertEquals("6100.00", text(screen, R.id.tvTeamTradeAmt));
        assertEquals("4", text(screen, R.id.tvTeamTotalBuddyNum));
        assertEquals("5", text(screen, R.id.tvTeamTotalMerActNum));
        assertEquals("+2", text(screen, R.id.tvTeamMerActDevNum));

        tap(screen, R.id.ll_time);
        // The picker index and the month offset agree: index 1 selects the month whose label
        // month(1) gives.
        pickMonth(screen, 1);
        assertEquals(month(1), text(screen, R.id.tvTime));
        assertEquals("2000.00", text(screen, R.id.tvPersonalTradeAmt));
        assertEquals("3000.00", text(screen, R.id.tvTeamTradeAmt));
        assertEquals("1000.00", text(screen, R.id.tvTeamQrAmt));
        assertEquals("[100.0]", slices(screen, R.id.personalChart));    // card only, no QR
        // The percents are cut to whole numbers, not rounded: QR is 1000.00 of 3000.00, or 33.3%,
        // giving 33; card is 2000.00, or 66.7%, giving 66, so the two slices sum to 99.
        assertEquals("[33.0, 66.0]", slices(screen, R.id.teamChart));    // QR, card (whole percents)

        tap(screen, R.id.rl_my_merchant);
        assertTrue(next(screen) instanceof MerchantActivity);
        // The team tile is checked by the intent it starts, because only its extra matters; the
        // default of 0 given to getIntExtra makes a missing queryScope fail the check for 1.
        tap(screen, R.id.rlTeamChart);
        Intent trend = shadowOf(screen).getNextStartedActivity();
        assertEquals(TrendChartActivity.class.getName(), trend.getComponent().getClassName());
        assertEquals(1, trend.getIntExtra("queryScope", 0));
    }

    /** The pie's slices (percent of the month's trade), in order. */
    private static String slices(Activity screen, int chart) {
        // Expects the chart to hold data already; an unfilled chart has no data, and this line
        // throws.
        IPieDataSet set = ((PieChart) screen.findViewById(chart)).getData().getDataSet();
        List<Float> out = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            out.add(set.getEntryForIndex(i).getY());
        }
        return out.toString();
    }

    @Test
    public void anExpiredSessionShowsTheServersMessageAndNoFigures() throws Exception {
        loginAs("13800000001");
        // Clearing the server's tokens after login leaves the app with a token the server no
        // longer accepts, which produces the expired session.
        server.store().tokens.clear();
        Activity screen = route("/pos/MyPerformance");
        assertEquals("登录已失效，请重新登录", toast());
        // 0.00 is the text the field keeps when no figures arrive.
        assertEquals("0.00", text(screen, R.id.tvPersonalTradeAmt));
    }
}

package com.galbevo.pos.ui.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.pos.PosJobTest;
import com.galbevo.pos.R;
import com.github.mikephil.charting.charts.CombinedChart;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Trend charts (from my performance, mine or my team's): per day and per month, trade,
 * activations and new partners; the team trend screen.
 */
public class TrendChartActivityTest extends PosJobTest {

    @Test
    public void myAndMyTeamsTrendsAreCharted() throws Exception {
        loginAs("13800000001");
        Activity performance = route("/pos/MyPerformance");
        tap(performance, R.id.rlPersonalChart);
        TrendChartActivity mine = (TrendChartActivity) next(performance);
        assertTrue(shown(mine).contains("个人业绩-趋势图"));
        assertTrue(shown(mine).contains("交易额"));
        assertTrue(shown(mine).contains("激活商户"));
        // the month page: this month's trade, the newest point, last on the axis
        assertEquals(3100f, thisMonth(mine.fragments.get(1).getView()), 0.01f);

        tap(performance, R.id.rlTeamChart);
        TrendChartActivity team = (TrendChartActivity) next(performance);
        assertTrue(shown(team).contains("团队业绩-趋势图"));
        assertEquals(6100f, thisMonth(team.fragments.get(1).getView()), 0.01f);

        TeamTrendActivity total = (TeamTrendActivity) open(new Intent(RuntimeEnvironment.getApplication(), TeamTrendActivity.class));
        assertTrue(shown(total).contains("新增服务商"));
        assertEquals(3100f, thisMonth(total.fragments.get(1).getView()), 0.01f);
    }

    /** The newest value of the first chart (trade) on a month page. */
    private static float thisMonth(View page) {
        RecyclerView list = page.findViewById(R.id.rvList);
        CombinedChart chart = list.getChildAt(0).findViewById(R.id.combined_chart);
        return chart.getData().getBarData().getDataSetByIndex(0).getEntryForIndex(5).getY();
    }
}

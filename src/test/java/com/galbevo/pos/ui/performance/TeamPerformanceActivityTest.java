package com.galbevo.pos.ui.performance;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galbevo.pos.PosJobTest;
import com.galbevo.pos.R;

import org.junit.Test;

import java.util.List;

/**
 * Team trade (from my performance): my partners, most trade first, beside the trade of the
 * last six months; a partner picked shows his team's trade.
 */
public class TeamPerformanceActivityTest extends PosJobTest {

    @Test
    public void aPartnerPickedShowsHisTeamsTrade() throws Exception {
        loginAs("13800000001");
        Activity performance = route("/pos/MyPerformance");
        tap(performance, R.id.rlTeamTrade);
        Activity screen = next(performance);
        assertTrue(screen instanceof TeamPerformanceActivity);
        List<String> shown = shown(screen);
        assertOrder(shown, "总业绩", "李四", "王五");
        assertTrue(shown.contains("3100.00"));

        clickText(screen, "李四");
        shown = shown(screen);
        assertTrue(shown.toString(), shown.contains("3000.00"));
        assertTrue(shown.contains("1000.00"));
        assertFalse(shown.contains("3100.00"));
    }
}

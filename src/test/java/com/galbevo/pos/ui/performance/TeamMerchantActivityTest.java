package com.galbevo.pos.ui.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galbevo.pos.PosJobTest;
import com.galbevo.pos.R;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

/**
 * Team activations (from my performance): my partners beside the merchants activated per
 * month; a partner picked shows his team's.
 */
public class TeamMerchantActivityTest extends PosJobTest {

    @Test
    public void aPartnerPickedShowsHisTeamsActivations() throws Exception {
        loginAs("13800000001");
        Activity performance = route("/pos/MyPerformance");
        tap(performance, R.id.rlTeamActDetail);
        Activity screen = next(performance);
        assertTrue(screen instanceof TeamMerchantActivity);
        List<String> shown = shown(screen);
        assertTrue(shown.toString(), shown.contains("总业绩"));
        // mine: one activation in each of the last three months, with its product
        assertEquals(shown.toString(), 6, Collections.frequency(shown, "1户"));

        clickText(screen, "李四");
        shown = shown(screen);
        // this month's and last month's activation in his team, both on the electronic POS
        assertEquals(shown.toString(), 4, Collections.frequency(shown, "1户"));
    }
}

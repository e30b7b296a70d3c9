package com.galbevo.pos.ui.performance;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galbevo.pos.PosJobTest;
import com.galbevo.pos.R;

import org.junit.Test;

import java.util.List;

/**
 * My trade by product (from my performance): the last six months, then the days of a month,
 * another month through the picker.
 */
public class PersonalPerformanceActivityTest extends PosJobTest {

    @Test
    public void myTradeIsShownPerMonthAndPerDayOfTheMonthPicked() throws Exception {
        loginAs("13800000001");
        Activity performance = route("/pos/MyPerformance");
        tap(performance, R.id.rlPersonTrade);
        Activity screen = next(performance);
        assertTrue(screen instanceof PersonalPerformanceActivity);
        List<String> shown = shown(screen);
        // the half-year page: this month 2500.00 on the electronic POS and 600.00 on the MPOS
        assertTrue(shown.toString(), shown.contains(month(0)));
        assertTrue(shown.contains("3100.00"));
        assertTrue(shown.contains("2500.00"));
        assertTrue(shown.contains("600.00"));
        assertTrue(shown.contains(month(1)));
        assertTrue(shown.contains("2000.00"));

        clickText(screen, month(0));
        clickText(screen, month(0));
        pickMonth(screen, 1);
        shown = shown(screen);
        assertTrue(shown.toString(), shown.contains(month(1) + "-15"));
        assertFalse(shown.contains(month(0) + "-02"));
    }
}

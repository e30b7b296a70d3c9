/*
 * Reaches the unverified-partners screen through its row on my partners and checks its count and
 * masked numbers.
 */
package com.galbevo.pos.ui.partner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galbevo.pos.PosJobTest;
import com.galbevo.pos.R;

import org.junit.Test;

import java.util.List;

/** My partners not yet verified (from my partners). */
public class PotentialCustomerActivityTest extends PosJobTest {

    @Test
    public void myUnverifiedPartnersAreListed() throws Exception {
        loginWithDetail("13800000001");
        Activity partners = route("/pos/myPartner");
        tap(partners, R.id.rlNoName);
        Activity screen = next(partners);
        assertTrue(screen instanceof PotentialCustomerActivity);
        List<String> shown = shown(screen);
        // The count of 1 matches the single unverified partner in the partner totals.
        assertTrue(shown.toString(), shown.contains("未实名总数：1人"));
        assertTrue(shown.contains("138****0002"));
        // Only the unverified partner's masked number appears, and the one ending in 3101 does
        // not.
        assertFalse(shown.contains("138****3101"));
    }
}

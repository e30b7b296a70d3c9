/*
 * Opens the referral screen from the me tab and checks its three-poster pager and the user's
 * referral code. It then saves a poster, checking the toast and the cached image file, and shares
 * one, checking the toast and the share menu; storage permission is granted first so saving can
 * run.
 */
package com.galbevo.rxpay.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import androidx.viewpager.widget.ViewPager;

import com.galbevo.rxpay.R;

import org.junit.Test;

import java.io.File;

import app.region.MeTabTest;

/** The referral posters from the me tab, saved to the gallery and shared. */
public class InviteFriendActivityTest extends MeTabTest {

    @Test
    public void thePostersCarryTheReferralCodeAndAreSavedAndShared() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openMeTab("13800000001");
        InviteFriendActivity invite = tapTo(main, R.id.llInvite, InviteFriendActivity.class);
        ViewPager posters = invite.findViewById(R.id.viewPager);
        assertEquals(3, posters.getAdapter().getCount());
        assertTrue(texts(invite).contains("K0002560"));

        tap(invite, R.id.llBackRes);
        assertEquals("保存成功", toast());
        // A non-zero length of share.jpg in the activity's cache directory shows the poster image
        // was actually written, not only that the toast came up.
        assertTrue(new File(invite.getCacheDir(), "share.jpg").length() > 0);

        tap(invite, R.id.ivShare);
        assertEquals("保存成功", toast());
        assertTrue(texts(invite).toString(), texts(invite).contains("微信好友"));
    }
}

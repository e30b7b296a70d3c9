/*
 * Opens the upgrade poster directly and checks its grade, greeting and referral code texts against
 * the seeded user. It then taps the image to save it. Write permission is granted first because
 * the save writes a file.
 */
package com.galbevo.rxpay.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import com.galbevo.rxpay.R;

import org.junit.Test;

import app.region.MeTabTest;

/** The upgrade poster (nothing starts it; by its intent), saved. */
public class UpgradeRankActivityTest extends MeTabTest {

    @Test
    public void thePosterShowsTheNewGradeAndIsSaved() {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startApp("13800000001");
        UpgradeRankActivity upgrade = open(UpgradeRankActivity.class);
        assertEquals("K3职级", text(upgrade, R.id.tvGrade));
        // Only the start is compared, so the rest of the message may differ.
        assertTrue(text(upgrade, R.id.upMessage).startsWith("HI,张三，你成功升级到K3职级"));
        assertEquals("张三的推荐码：K0002560", text(upgrade, R.id.upViewTjm));

        tap(upgrade, R.id.protectImg);
        assertEquals("保存成功", toast());
    }
}

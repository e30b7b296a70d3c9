/*
 * Opens the profit ranking from the me tab and checks the period, the top three names, the first
 * amount and some lower rows. It then checks that saving the ranking as a picture succeeds.
 * Storage write permission is granted first, since the save writes an image.
 */
package com.galbevo.rxpay.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import com.galbevo.rxpay.R;

import org.junit.Test;

import java.util.List;

import app.region.MeTabTest;

/** The profit ranking from the me tab, saved as a picture. */
public class ProfitRankActivityTest extends MeTabTest {

    @Test
    public void theProfitRankingIsShownAndSaved() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openMeTab("13800000001");
        ProfitRankActivity rank = tapTo(main, R.id.llRank, ProfitRankActivity.class);
        assertEquals("统计时间:2024.05.01~2024.05.31", text(rank, R.id.tvTime));
        assertEquals("王芳", text(rank, R.id.tvNameFirst));
        assertEquals("¥ 36500.00", text(rank, R.id.tvAmountFirst));
        assertEquals("刘洋", text(rank, R.id.tvNameSecond));
        assertEquals("陈静", text(rank, R.id.tvNameThird));
        // Rows below the top three come from the list, so they are looked for among all shown
        // texts.
        List<String> shown = texts(rank);
        assertTrue(shown.contains("杨帆"));
        assertTrue(shown.contains("24100.00"));
        assertTrue(shown.contains("徐丽"));

        tap(rank, R.id.tvSave);
        assertEquals("保存成功", toast());
    }
}

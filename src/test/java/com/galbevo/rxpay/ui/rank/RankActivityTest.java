/*
 * Opens the rank page by its intent and checks the user's profit place and activation place. It
 * then checks the first board, switches the pager to the second page and checks the second board.
 */
package com.galbevo.rxpay.ui.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.galbevo.rxpay.R;

import org.junit.Test;

import java.util.List;

import app.region.MeTabTest;

/** The rank page (nothing starts it; by its intent): the user's places and both boards. */
public class RankActivityTest extends MeTabTest {

    @Test
    public void theUsersPlacesAndBothBoardsAreShown() {
        startApp("13800000001");
        RankActivity rank = open(RankActivity.class);
        assertEquals("8", text(rank, R.id.tvProfitRankNo));
        assertEquals("总收益：15098.00", text(rank, R.id.tvProfitAmount));
        assertEquals("6", text(rank, R.id.tvActRankNo));
        assertEquals("总激活：41户", text(rank, R.id.tvActNum));
        assertEquals("统计时间: 2024.05.01~2024.05.31", text(rank, R.id.tvTime));
        List<String> shown = texts(rank);
        // The whole list of shown texts is the failure message, so a miss shows what was on
        // screen.
        assertTrue(shown.toString(), shown.contains("王芳"));

        ((ViewPager) rank.findViewById(R.id.vp)).setCurrentItem(1);
        // settle() lets the pager's second page lay out before its texts are read.
        settle();
        shown = texts(rank);
        assertTrue(shown.contains("陈静"));
        assertTrue(shown.contains("86户"));
    }
}

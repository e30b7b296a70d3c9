/*
 * Opens the rankings from the team tab and reads team rows by their merchant counts, then the
 * personal tab, where a member's row also names their team.
 */
package com.galbevo.team.ui.rank;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galbevo.commonbusiness.ScreenTest;
import com.galbevo.team.R;

import org.junit.Test;

/** The camp rankings: teams and members by activated merchants. */
public class TeamRankActivityTest extends ScreenTest {

    @Test
    public void ranksTeamsAndMembers() throws Exception {
        session("13800000001");
        Activity team = route("/team/main");
        click(team, R.id.llRank);
        Activity rank = followNext(team);
        assertTrue(rank instanceof TeamRankActivity);
        // Waits so the rankings have filled the list before rows are read.
        idle(1000);
        assertTrue(rowTexts(rank, "先锋队·广州站").contains("40户"));
        assertTrue(rowTexts(rank, "远航队·上海站").contains("28户"));

        clickTab(rank, "个人排行");
        assertTrue(rowTexts(rank, "孙八").contains("25户"));
        assertTrue(rowTexts(rank, "张三").contains("16户"));
        assertTrue(rowTexts(rank, "张三").contains("远航队·上海站"));
    }
}

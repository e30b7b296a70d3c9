/*
 * Opens the records from the team tab and uses both of its tabs. On the first tab, reminding the
 * audit of a pending team sets that team's flag in the server store. On the sign-ups tab,
 * cancelling a sign-up changes the member's stored status and the row's label, and tapping a row
 * opens that team's centre.
 */
package com.galbevo.team.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galbevo.commonbusiness.ScreenTest;
import com.galbevo.team.R;
import com.galbevo.team.ui.teamCenter.TeamCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Json;

/** The camp records: the teams I set up (remind the audit), my sign-ups (cancel one, open a team). */
public class TeamRecordActivityTest extends ScreenTest {

    @Test
    public void remindsAnAuditCancelsASignUpAndOpensATeam() throws Exception {
        session("13800000001");
        Activity team = route("/team/main");
        click(team, R.id.llRecord);
        Activity record = followNext(team);
        assertTrue(record instanceof TeamRecordActivity);
        idle(1000);
        assertTrue(rowTexts(record, "雄鹰二队·宁波站").contains("组队待审核"));
        assertTrue(rowTexts(record, "猛虎队·北京站").contains("组队审核通过(报名中)"));

        clickInRow(record, "雄鹰二队·宁波站", R.id.flRemindAudit);
        assertEquals("已提醒审核", ShadowToast.getTextOfLatestToast());
        // The remind click must set noticeFlag to 1 on team T0006 in the store.
        assertEquals(1, Json.find(server.store().list("teams"), "teamNo", "T0006").get("noticeFlag").getAsInt());

        clickTab(record, "报名记录");
        assertTrue(rowTexts(record, "飞鹰队·深圳站").contains("报名待审核"));
        assertTrue(rowTexts(record, "远航队·上海站").contains("活动进行中"));
        clickInRow(record, "飞鹰队·深圳站", R.id.flCancelApply);
        assertEquals("已取消报名", ShadowToast.getTextOfLatestToast());
        // Cancelling stores signUpStatus 13 for this member of team T0002.
        assertEquals(13, member("T0002", "K0002560").get("signUpStatus").getAsInt());
        idle(1000);
        // The row's label changes only after the list reloads, hence the wait.
        assertTrue(rowTexts(record, "飞鹰队·深圳站").contains("报名已取消"));

        clickInRow(record, "远航队·上海站", R.id.rlItem);
        Activity center = followNext(record);
        assertTrue(center instanceof TeamCenterActivity);
        assertTrue(texts(center).contains("远航队·上海站"));
        assertTrue(texts(center).contains("进行中"));
    }
}

/*
 * Opens the signed-in leader's team centre, which lists pending sign-ups above the members.
 * Agreeing and refusing each go through a confirm dialog and are then checked in the store's
 * sign-up status. Once no sign-up is pending, its heading disappears, and the share board closes
 * after a target is picked.
 */
package com.galbevo.team.ui.teamCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galbevo.commonbusiness.ScreenTest;
import com.galbevo.team.R;

import org.junit.Test;

import java.util.List;

/** The leader's team centre: the pending sign-ups, agree and refuse, the invite board. */
public class TeamCenterActivityTest extends ScreenTest {

    @Test
    public void theLeaderAuditsSignUpsAndInvites() throws Exception {
        session("13800000001");
        Activity team = route("/team/main");
        click(team, R.id.rlMyTeam);
        Activity center = followNext(team);
        assertTrue(center instanceof TeamCenterActivity);
        List<String> shown = texts(center);
        assertTrue(shown.contains("猛虎队·北京站"));
        assertTrue(shown.contains("报名中"));
        assertTrue(shown.contains("成员待审核"));
        assertTrue(shown.contains("周九"));
        assertTrue(shown.contains("吴十"));
        assertTrue(shown.contains("团队成员"));
        assertTrue(shown.contains("陈七"));

        clickInRow(center, "周九", R.id.flAgree);
        assertTrue(texts(center).contains("确认同意周九加入团队"));
        click(center, R.id.ll_sure);
        idle();
        // Agreeing stores signUpStatus 11, and a second dialog, 组队达标通知, follows and is confirmed
        // at once.
        assertEquals(11, member("T0003", "K0003012").get("signUpStatus").getAsInt());
        assertTrue(texts(center).contains("组队达标通知"));
        click(center, R.id.ll_sure);

        clickInRow(center, "吴十", R.id.flRefuse);
        click(center, R.id.ll_sure);
        idle();
        // Refusing stores signUpStatus 12.
        assertEquals(12, member("T0003", "K0003013").get("signUpStatus").getAsInt());
        assertFalse(texts(center).contains("吴十"));
        // With no sign-up left pending, the pending section's heading is gone as well.
        assertFalse(texts(center).contains("成员待审核"));

        click(center, R.id.hcShare);
        idle();
        assertTrue(texts(center).contains("微信好友"));
        click(center, R.id.ll_weixin);
        assertFalse(texts(center).contains("微信好友"));
    }
}

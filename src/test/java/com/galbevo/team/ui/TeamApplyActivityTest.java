/*
 * Checks signing up for a team from the team camp list. The sign-up screen shows the team, its
 * leader, its place and its dates. Applying without ticking the agreement only raises a toast, and
 * no member record is made. After ticking, the server stores the user as a member with status 10,
 * the screen shows the review notice, and the list row changes to 报名审核中. Applying a second time
 * brings back the server's refusal.
 */
package com.galbevo.team.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.galbevo.commonbusiness.ScreenTest;
import com.galbevo.team.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Signing up for a team from the team list; the agreement must be ticked; no second sign-up. */
public class TeamApplyActivityTest extends ScreenTest {

    @Test
    public void signsUpForATeamOnceTheAgreementIsTicked() throws Exception {
        session("13800000001");
        Activity team = route("/team/main");
        // The apply control in the 星火队·杭州站 row is what opens the sign-up screen.
        clickInRow(team, "星火队·杭州站", R.id.flApplyStatus);
        Activity apply = followNext(team);
        assertTrue(apply instanceof TeamApplyActivity);
        List<String> shown = texts(apply);
        assertTrue(shown.contains("星火队·杭州站"));
        assertTrue(shown.contains("李四 K0003001"));
        assertTrue(shown.contains("浙江省杭州市"));
        assertTrue(shown.contains("2027.01.10~2027.01.18"));

        click(apply, R.id.flApply);
        idle();
        assertEquals("未同意活动说明", ShadowToast.getTextOfLatestToast());
        // No member record exists for this team and buddy code, which shows that the refused apply
        // never reached the server.
        assertNull(member("T0001", "K0002560"));

        ((CheckBox) apply.findViewById(R.id.cvAgree)).performClick();
        click(apply, R.id.flApply);
        idle();
        assertEquals(10, member("T0001", "K0002560").get("signUpStatus").getAsInt());
        assertTrue(texts(apply).contains("审核会在3个工作日内给答复，请注意查收示例应用消息通知！"));
        // Idling for one second lets the team list refresh before its row is read.
        idle(1000);
        assertTrue(rowTexts(team, "星火队·杭州站").contains("报名审核中"));

        // a second sign-up for the same team is refused with the server's message
        apply.findViewById(R.id.flApply).performClick();
        idle();
        assertEquals("您已报名该团队", ShadowToast.getTextOfLatestToast());
    }
}

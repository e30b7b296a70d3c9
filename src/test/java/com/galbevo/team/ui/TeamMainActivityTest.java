/*
 * Checks the team camp opened through /team/main. The header shows the user's ongoing team and the
 * list shows the platform's teams, each with its sign-up state and team size. The right-hand
 * button opens the team rules in the generic web screen, and the test checks that screen by class
 * name and path extra.
 */
package com.galbevo.team.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galbevo.commonbusiness.ScreenTest;
import com.galbevo.team.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The team camp: my ongoing team in the header, the platform's teams, the rules page. */
public class TeamMainActivityTest extends ScreenTest {

    @Test
    public void showsMyTeamAndThePlatformTeamsAndOpensTheRules() throws Exception {
        session("13800000001");
        Activity team = route("/team/main");
        assertTrue(team instanceof TeamMainActivity);
        List<String> shown = texts(team);
        assertTrue(shown.contains("我的团队"));
        assertTrue(shown.contains("猛虎队·北京站"));
        assertTrue(shown.contains("星火队·杭州站"));
        assertTrue(shown.contains("我要报名"));
        assertTrue(shown.contains("飞鹰队·深圳站"));
        assertTrue(shown.contains("报名审核中"));
        assertTrue(shown.contains("人数: 10~30人"));

        click(team, R.id.ll_right);
        idle();
        // The started intent is read from the application rather than from the activity, because
        // the rules screen is not started by the activity.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The generic web screen is named by its class name string, and the test checks it that
        // way.
        assertEquals("com.galbevo.rxpay.web.CommonWebActivity", web.getComponent().getClassName());
        assertEquals(server.origin() + "/web/k_team_instruntion.html", web.getStringExtra("path"));
    }
}

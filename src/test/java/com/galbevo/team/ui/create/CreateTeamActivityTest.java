/*
 * Drives team creation end to end as a signed-in user: the team tab opens the create screen, and
 * its pager leaves the agreement page only once the agreement is ticked. The details form's
 * pickers and fields are then filled, and its checks are met in the order it applies them. The
 * submitted team is read back from the server store, and the done page leads to the new team's
 * centre, which replaces the create screen.
 */
package com.galbevo.team.ui.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.galbevo.commonbusiness.ScreenTest;
import com.galbevo.team.R;
import com.galbevo.team.ui.teamCenter.TeamCenterActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import server.Json;

/** Creating a team in three steps (agreement, the team's details, done), then its team centre. */
public class CreateTeamActivityTest extends ScreenTest {

    @Test
    public void createsATeamInThreeStepsAndOpensItsCentre() throws Exception {
        session("13800000001");
        Activity team = route("/team/main");
        click(team, R.id.llCreate);
        Activity create = followNext(team);
        assertTrue(create instanceof CreateTeamActivity);
        ViewPager pager = create.findViewById(R.id.vp);

        // Next with the agreement still unticked leaves the pager on page 0.
        click(create, R.id.btNext);
        assertEquals(0, pager.getCurrentItem());
        click(create, R.id.cvAgree);
        click(create, R.id.btNext);
        idle();
        assertEquals(1, pager.getCurrentItem());

        // 完成 on the place picker before the province's cities have come picks no city
        click(create, R.id.llAddress);
        // A TestScheduler runs nothing until it is advanced, so the cities request stays pending
        // while 完成 is pressed.
        RxJavaPlugins.setIoSchedulerHandler(s -> new TestScheduler()); // the cities' request is under way
        idle();
        click(create, R.id.tv_finish);
        assertEquals("未选择城市", ShadowToast.getTextOfLatestToast());
        // Back to the trampoline scheduler, so later requests run at once and the picker's next
        // opening gets its cities.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());

        click(create, R.id.btSubmit);
        assertEquals("未选择城市", ShadowToast.getTextOfLatestToast());

        // Each picker is closed with 完成 on its first choices, which gives the 北京市 and 10人~10人
        // checked below.
        click(create, R.id.llAddress);
        idle();
        click(create, R.id.tv_finish);
        click(create, R.id.tvStartTime);
        click(create, R.id.tv_finish);
        click(create, R.id.tvEndTime);
        click(create, R.id.tv_finish);
        click(create, R.id.tvPersonNum);
        click(create, R.id.tv_finish);
        ((EditText) create.findViewById(R.id.etTeamName)).setText("破浪队");
        // With the name set but the slogan empty, the slogan check is the one that fails.
        click(create, R.id.btSubmit);
        assertEquals("未填写团队口号", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.etSlogan)).setText("乘风破浪");
        assertTrue(texts(create).contains("北京市"));
        assertTrue(texts(create).contains("10人~10人"));

        click(create, R.id.btSubmit);
        click(create, R.id.ll_sure);
        idle();
        JsonObject created = Json.find(server.store().list("teams"), "teamName", "破浪队");
        // 86,400,000 ms is one day, so this is tomorrow as yyyyMMdd, the start date the untouched
        // start picker gives.
        String tomorrow = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 86_400_000L));
        assertEquals("北京市", Json.str(created, "city"));
        assertEquals(tomorrow, Json.str(created, "startDate"));
        assertEquals("乘风破浪", Json.str(created, "watchword"));
        // The new team is stored with status 0, which the centre shows as 审核中.
        assertEquals(0, created.get("teamStatus").getAsInt());
        assertEquals(2, pager.getCurrentItem());

        click(create, R.id.btKnow);
        Activity center = followNext(create);
        assertTrue(center instanceof TeamCenterActivity);
        assertEquals(Json.str(created, "teamNo"), center.getIntent().getStringExtra("teamNo"));
        assertTrue(texts(center).contains("破浪队·北京站"));
        assertTrue(texts(center).contains("审核中"));
        assertTrue(create.isFinishing());
    }
}

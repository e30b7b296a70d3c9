package com.galbevo.rxpay.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.main.InviteFriendActivity;
import com.galbevo.rxpay.ui.main.MainActivity;
import com.galbevo.rxpay.web.CommonWebActivity;
import com.galbevo.team.ui.TeamMainActivity;

import org.junit.Test;

import java.util.List;

import app.region.MeTabTest;

/** The user's grade, its progress and the privileges, from the me tab, and where it leads. */
public class MyRankActivityTest extends MeTabTest {

    @Test
    public void theGradeAndItsPrivilegesAreShown() throws Exception {
        openMeTab("13800000001");
        MyRankActivity rank = tapTo(main, R.id.mineLayoutRank, MyRankActivity.class);
        assertEquals("K3职级", text(rank, R.id.tvGrade));
        assertEquals("您超越了35.5%的服务商", text(rank, R.id.tvSurmountPercent));
        assertEquals("K3", text(rank, R.id.tvGradeNow));
        assertEquals("K4", text(rank, R.id.tvGradeAfter));
        List<String> shown = texts(rank);
        assertTrue(shown.toString(), shown.contains("职级徽章"));
        assertTrue(shown.contains("生日礼遇"));
        assertTrue(shown.contains("专属客服"));

        // a privilege opens the badge with the user's referral code
        RecyclerView privileges = rank.findViewById(R.id.rankRecycler);
        privileges.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        assertTrue(texts(rank).contains("张三的推荐码：K0002560"));
        tap(rank, R.id.dialog_badge_save);
        assertEquals("保存成功", toast());

        CommonWebActivity rules = tapTo(rank, R.id.tvNavRightText, CommonWebActivity.class);
        assertEquals(server.origin() + "/web/hierarchy_rules.html", rules.getIntent().getStringExtra("path"));
        tapTo(rank, R.id.rankInvite, InviteFriendActivity.class);

        // 去下单 goes back to the main screen on its second tab; the team entry opens the team
        tap(rank, R.id.rankOrder);
        assertEquals(MainActivity.class.getName(), shadowOf(rank).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, main.currentTab);
        tapTo(rank, R.id.rankHck, TeamMainActivity.class);
    }
}

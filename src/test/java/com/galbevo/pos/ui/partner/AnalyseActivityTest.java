/*
 * Opens the analysis and partner detail screens straight from intents. It checks the title built
 * from the extras, the chart headings, and the profile fields of a PartnerInfoBean passed in. The
 * second test asks for a partner number outside the logged-in partner's team.
 */
package com.galbevo.pos.ui.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.galbevo.commonbase.entity.PartnerInfoBean;
import com.galbevo.pos.PosJobTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Partner analysis (screens nothing starts, opened by their intents): a partner's daily and
 * monthly charts; his detail with his profile and the same analysis.
 */
public class AnalyseActivityTest extends PosJobTest {

    @Test
    public void aPartnersAnalysisAndDetailAreShown() throws Exception {
        loginAs("13800000001");
        Intent analyse = new Intent(RuntimeEnvironment.getApplication(), AnalyseActivity.class)
                .putExtra("buddyNo", "K0003101").putExtra("buddyName", "李四");
        List<String> shown = shown(open(analyse));
        // The title puts the buddyName extra in parentheses after the heading.
        assertTrue(shown.toString(), shown.contains("经营分析(李四)"));
        assertTrue(shown.contains("交易额"));
        assertTrue(shown.contains("新增服务商"));

        PartnerInfoBean partner = new PartnerInfoBean();
        partner.setBuddyNo("K0003101");
        partner.setBuddyName("李四");
        partner.setLoginName("13810003101");
        partner.setIdCardNo("110101199203030035");
        partner.setSettleBankCardNo("6222020000000003101");
        partner.setCreateDate("2026-01-10 10:00:00");
        partner.setBuddyGradeMsg("K2");
        // The detail screen receives the whole profile as the "partnerInfo" extra.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), PartnerDetailActivity.class).putExtra("partnerInfo", partner);
        Activity screen = open(detail);
        shown = shown(screen);
        assertTrue(shown.toString(), shown.contains("服务商李四"));
        // The login name is masked to its first three and last four digits with four stars
        // between, while the ID number shows in full.
        assertTrue(shown.contains("138****3101"));
        assertTrue(shown.contains("110101199203030035"));
        // The detail's own analysis tab shows the same trade chart.
        clickText(screen, "经营分析");
        assertTrue(shown(screen).toString(), shown(screen).contains("交易额"));
    }

    @Test
    public void someoneOutsideMyTeamIsNotAnalysed() throws Exception {
        loginAs("13800000001");
        // No buddyName is given, so the title is the bare heading checked below.
        Intent analyse = new Intent(RuntimeEnvironment.getApplication(), AnalyseActivity.class).putExtra("buddyNo", "K0002562");
        List<String> shown = shown(open(analyse));
        // The server refuses a partner outside the team, and the screen shows its message as a
        // toast.
        assertEquals("服务商不存在", toast());
        assertTrue(shown.contains("经营分析"));
    }
}

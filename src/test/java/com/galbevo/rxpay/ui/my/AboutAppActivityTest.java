/*
 * Opens About from the me tab's security settings and checks the up-to-date label and the
 * agreement page's path. A second test marks a newer version in the store so the red dot shows and
 * the update row opens the download page in a browser by ACTION_VIEW.
 */
package com.galbevo.rxpay.ui.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.galbevo.rxpay.R;
import com.galbevo.rxpay.web.CommonWebActivity;

import org.junit.Test;

import app.region.MeTabTest;

/** About the app: the version check and the agreement. */
public class AboutAppActivityTest extends MeTabTest {

    @Test
    public void aboutShowsTheVersionIsTheLatestAndOpensTheAgreement() throws Exception {
        openMeTab("13800000001");
        SecuritySettingActivity settings = tapTo(main, R.id.ivSetting, SecuritySettingActivity.class);
        AboutAppActivity about = tapTo(settings, R.id.rl_about, AboutAppActivity.class);
        assertEquals("已是最新版本", text(about, R.id.tv_new_ver));

        CommonWebActivity web = tapTo(about, R.id.tv_service_agreement, CommonWebActivity.class);
        assertEquals(server.origin() + "/web/introduce.html", web.getIntent().getStringExtra("path"));
    }

    @Test
    public void aNewVersionOpensItsDownloadInTheBrowser() {
        // updateStatus 1 is set before the screen opens so its version check reads it and reports
        // a newer version.
        server.store().object("appVersion").addProperty("updateStatus", 1);
        startApp("13800000001");
        AboutAppActivity about = open(AboutAppActivity.class);
        assertEquals(View.VISIBLE, about.findViewById(R.id.v_red).getVisibility());

        tap(about, R.id.rl_update);
        Intent browser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.origin() + "/web/download.html", browser.getDataString());
    }
}

/*
 * Shows a static screen ahead of real-name verification: creation sets the status bar and an
 * untitled navigation bar. Tapping btVerify opens VerifyRealNameActivity and finishes this screen,
 * so back does not return to it.
 */
package com.galbevo.rxpay.ui.my;

import com.galbevo.rxpay.R;
import android.os.Bundle;
import android.view.View;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;

import kotlin.Pair;

public final class VerifyNameBeforeActivity extends BaseActivity<Presenter> {
    public final void onClick(View view) {
        if (view.getId() == R.id.btVerify) {
            startActivity(org.jetbrains.anko.internals.AnkoInternals.createIntent(this, VerifyRealNameActivity.class, new Pair[0]));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_verify_name_before);
        setStatusBar(R.color.status_bar_white, true);
        setNavigationBar(true, "");
    }
}

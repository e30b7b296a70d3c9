package com.galbevo.rxpay.ui.my;

import android.os.Bundle;
import android.view.View;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;

import kotlin.Pair;

public final class VerifyNameBeforeActivity extends BaseActivity<Presenter> {
    public final void onClick(View view) {
        // Only this view id leads on to VerifyRealNameActivity and closes the screen. Other clicks
        // are ignored.
        if (view.getId() == 2131296413) {
            startActivity(org.jetbrains.anko.internals.AnkoInternals.createIntent(this, VerifyRealNameActivity.class, new Pair[0]));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492949);
        setStatusBar(2131100091, true);
        setNavigationBar(true, "");
    }
}

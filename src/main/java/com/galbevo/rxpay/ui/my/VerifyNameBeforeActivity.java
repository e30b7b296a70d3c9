package com.galbevo.rxpay.ui.my;

import android.os.Bundle;
import android.view.View;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;

import h.h_2;

public final class VerifyNameBeforeActivity extends BaseActivity<Presenter> {
    public final void onClick(View view) {
        // Only this view id leads on to VerifyRealNameActivity and closes the screen. Other clicks
        // are ignored.
        if (view.getId() == 2131296413) {
            startActivity(l.c.a.d.a.a(this, VerifyRealNameActivity.class, new h_2[0]));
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

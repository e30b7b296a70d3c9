/*
 * Handles a tapped push notification: it logs the message's "body" extra and passes it unchanged
 * to SplashActivity. It then finishes itself, so this screen does not stay in the back stack.
 */
package com.galbevo.rxpay.ui.push;

import android.content.Intent;
import android.os.Bundle;

import com.galbevo.rxpay.ui.start.SplashActivity;
import com.umeng.message.UmengNotifyClickActivity;

import com.orhanobut.logger.Logger;

public class UnmengPushActivity extends UmengNotifyClickActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        Logger.d("=== 推送json %s", body);
        Intent splashIntent = new Intent(UnmengPushActivity.this, SplashActivity.class);
        splashIntent.putExtra("body", body);
        startActivity(splashIntent);
        finish();
    }

}

/*
 * Wraps a broadcast receiver for the close-system-dialogs action. It reports Home and recent-apps
 * presses to a Callback. The receiver is registered as soon as the object is built, so the owner
 * must call unregister on the same context before that context goes away.
 */
package app.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

/**
 * 监听 Home 键与最近任务键。
 */
public class HomeKeyReceiver {
    public Context context;
    public Callback callback;
    public BroadcastReceiver receiver = null;

    public HomeKeyReceiver(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // A null intent is ignored.
                if (intent == null) {
                    return;
                }
                if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    // The broadcast's "reason" extra tells the keys apart; an empty reason or any
                    // other value calls neither callback method.
                    String reason = intent.getStringExtra("reason");
                    if (!TextUtils.isEmpty(reason)) {
                        if ("homekey".equals(reason)) {
                            HomeKeyReceiver.this.callback.onHomeKey();
                        } else if ("recentapps".equals(reason)) {
                            HomeKeyReceiver.this.callback.onRecentApps();
                        }
                    }
                }
            }
        };
        // Registration happens inside the constructor, so creating a second instance registers a
        // second receiver.
        this.context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Clearing the field after unregistering makes repeat calls do nothing.
     */
    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public interface Callback {
        void onHomeKey();

        void onRecentApps();
    }

}

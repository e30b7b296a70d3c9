// Stand-in for the DCloud 5+ / uni-app offline SDK (io.dcloud, lib.5plus.base; not served by any registry), written for this app.
package io.dcloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.feature.internal.sdk.SDK;
import io.dcloud.feature.internal.sdk.StandInRuntime;

/**
 * Connects a host activity to the runtime: brings the core up (telling the ICoreStatusListener) and passes the
 * activity's life-cycle and key events on to the web views made for that activity.
 */
public class EntryProxy {

    private final ICore.ICoreStatusListener listener;
    private final ICore core = new ICore() {
    };
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean created;
    private boolean stopped;

    private EntryProxy(Activity activity, ICore.ICoreStatusListener listener) {
        this.listener = listener;
    }

    /** A proxy for activity whose core reports to listener once onCreate has been called. */
    public static EntryProxy init(Activity activity, ICore.ICoreStatusListener listener) {
        return new EntryProxy(activity, listener);
    }

    /**
     * Brings the core up: on the main thread, after the caller's onCreate has returned, the listener gets
     * onCoreInitEnd(core) and then onCoreReady(core). Both modes start the same way; what is shown is up to the
     * listener (SDK.createWebview or SDK.startWebApp). Only the first call counts.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState, SDK.IntegratedMode mode,
                         IOnCreateSplashView splashView) {
        if (created) {
            return;
        }
        created = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stopped || listener == null) {
                    return;
                }
                listener.onCoreInitEnd(core);
                if (!stopped) {
                    listener.onCoreReady(core);
                }
            }
        });
    }

    /**
     * An activity event for the runtime; true when the runtime handled it. The back key goes back in a web view
     * that has history; other events are left to the activity.
     */
    public boolean onActivityExecute(Activity activity, ISysEventListener.SysEventType type, Object args) {
        if (type == ISysEventListener.SysEventType.onKeyDown && args instanceof Object[]) {
            Object[] values = (Object[]) args;
            if (values.length > 0 && values[0] instanceof Integer) {
                return StandInRuntime.keyDown(activity, (Integer) values[0]);
            }
        }
        return false;
    }

    /** The web views fill their parents and follow the new configuration by themselves. */
    public void onConfigurationChanged(Activity activity, int orientation) {
    }

    /** A new intent for the host activity; the stand-in's pages take no intent data. */
    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onPause(Activity activity) {
        StandInRuntime.pause(activity);
    }

    public void onResume(Activity activity) {
        StandInRuntime.resume(activity);
    }

    /**
     * Stops the runtime for activity: its web apps are stopped (their status listeners told), its web views
     * destroyed, then the core listener gets onCoreStop(). A core start still pending is dropped.
     */
    public void onStop(Activity activity) {
        if (stopped) {
            return;
        }
        stopped = true;
        mainHandler.removeCallbacksAndMessages(null);
        StandInRuntime.stop(activity);
        if (listener != null) {
            listener.onCoreStop();
        }
    }
}

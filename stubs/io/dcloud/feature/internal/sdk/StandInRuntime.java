// Stand-in for the DCloud 5+ / uni-app offline SDK (io.dcloud, lib.5plus.base; not served by any registry), written for this app.
package io.dcloud.feature.internal.sdk;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Not part of the SDK's surface: the stand-in's own record of the web views made for each activity, so that
 * io.dcloud.EntryProxy can pause, resume, go back in and stop them with the activity.
 */
public final class StandInRuntime {

    private static final WeakHashMap<Activity, List<WebviewImpl>> VIEWS = new WeakHashMap<>();

    private StandInRuntime() {
    }

    static void register(Activity activity, WebviewImpl webview) {
        List<WebviewImpl> list = VIEWS.get(activity);
        if (list == null) {
            list = new ArrayList<>();
            VIEWS.put(activity, list);
        }
        list.add(webview);
    }

    static void move(Activity from, Activity to, WebviewImpl webview) {
        List<WebviewImpl> list = VIEWS.get(from);
        if (list != null) {
            list.remove(webview);
        }
        register(to, webview);
    }

    private static List<WebviewImpl> of(Activity activity) {
        List<WebviewImpl> list = VIEWS.get(activity);
        return list == null ? new ArrayList<WebviewImpl>() : new ArrayList<>(list);
    }

    public static void pause(Activity activity) {
        for (WebviewImpl w : of(activity)) {
            w.webView.onPause();
        }
    }

    public static void resume(Activity activity) {
        for (WebviewImpl w : of(activity)) {
            w.webView.onResume();
        }
    }

    /** Back key: goes back in the most recent web view that has history. True when it did. */
    public static boolean keyDown(Activity activity, int keyCode) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        List<WebviewImpl> list = of(activity);
        for (int i = list.size() - 1; i >= 0; i--) {
            WebView view = list.get(i).webView;
            if (view.canGoBack()) {
                view.goBack();
                return true;
            }
        }
        return false;
    }

    /** Stops the activity's web apps (telling their status listeners) and destroys all its web views. */
    public static void stop(Activity activity) {
        List<WebviewImpl> list = VIEWS.remove(activity);
        if (list == null) {
            return;
        }
        for (WebviewImpl w : list) {
            if (w.app != null) {
                w.app.stop();
            } else {
                w.destroy();
            }
        }
    }
}

// Stand-in for the DCloud 5+ / uni-app offline SDK (io.dcloud, lib.5plus.base; not served by any registry), written for this app.
package io.dcloud.feature.internal.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.IFrameView;
import io.dcloud.common.DHInterface.IOnCreateSplashView;

/** A started web app: its launch-page web view, optional splash and status listener. */
final class AppImpl implements IApp {

    final String appBasePath;
    /** The start arguments given to startWebApp (kept; the stand-in's pages do not read them). */
    final String args;
    final WebviewImpl webview;
    Activity activity;
    private final IOnCreateSplashView splashView;
    private View splash;
    private boolean splashClosed;
    private boolean started;
    private IAppStatusListener statusListener;

    AppImpl(Activity activity, String appBasePath, String args, WebviewImpl webview, IOnCreateSplashView splashView) {
        this.activity = activity;
        this.appBasePath = appBasePath;
        this.args = args;
        this.webview = webview;
        this.splashView = splashView;
    }

    /** Shows the splash view, if the provider gives one, over the web view. */
    void showSplash() {
        if (splashView == null) {
            return;
        }
        Object created = splashView.onCreateSplash(activity);
        if (created instanceof View) {
            splash = (View) created;
            if (splash.getParent() instanceof ViewGroup) {
                ((ViewGroup) splash.getParent()).removeView(splash);
            }
            webview.frame.addView(splash, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The launch page has loaded (or failed to): the splash goes, and the first load counts as the start. */
    void onLaunchPageDone(boolean loaded) {
        closeSplash();
        if (loaded && !started) {
            started = true;
            if (statusListener != null) {
                statusListener.onStart();
            }
        }
    }

    private void closeSplash() {
        if (splashView == null || splashClosed) {
            return;
        }
        splashClosed = true;
        if (splash != null) {
            webview.frame.removeView(splash);
            splash = null;
        }
        splashView.onCloseSplash();
    }

    /** Stops the app: listener.onStop(), then the web view is destroyed, then listener.onStoped(true, null). */
    void stop() {
        if (statusListener != null) {
            statusListener.onStop();
        }
        closeSplash();
        webview.destroy();
        if (statusListener != null) {
            statusListener.onStoped(true, null);
        }
    }

    @Override
    public IFrameView obtainWebAppRootView() {
        return webview;
    }

    @Override
    public void setWebAppActivity(Activity activity) {
        if (activity != null && activity != this.activity) {
            StandInRuntime.move(this.activity, activity, webview);
            this.activity = activity;
        }
    }

    @Override
    public void setIAppStatusListener(IAppStatusListener listener) {
        statusListener = listener;
    }
}

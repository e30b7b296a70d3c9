// Stand-in for the DCloud 5+ / uni-app offline SDK (io.dcloud, lib.5plus.base; not served by any registry), written for this app.
package io.dcloud.feature.internal.sdk;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;
import io.dcloud.common.util.JSONUtil;

/**
 * Entry points of the integrated runtime. The stand-in shows pages in a plain android.webkit.WebView; there are
 * no native 5+ features.
 */
public class SDK {

    /** How the runtime is embedded: a single web view, or a whole web app. */
    public enum IntegratedMode {
        WEBVIEW,
        WEBAPP
    }

    private static ICore core;

    /** Keeps the core the EntryProxy reported ready. */
    public static void initSDK(ICore iCore) {
        core = iCore;
    }

    /** Asks for every native feature. The stand-in has none, so there is nothing to load. */
    public static void requestAllFeature() {
    }

    /**
     * Makes a web view for the activity and loads url in it. The listener first gets ON_WEBVIEW_READY with the
     * IWebview (before this method returns), then the load states as the page loads.
     */
    public static IWebview createWebview(Activity activity, String url, String appid, IWebviewStateListener listener) {
        WebviewImpl webview = new WebviewImpl(activity, appid, listener);
        StandInRuntime.register(activity, webview);
        webview.report(IWebviewStateListener.ON_WEBVIEW_READY, webview);
        webview.load(url);
        return webview;
    }

    /** Puts the web view's frame into parent, filling it (taking it out of any earlier parent first). */
    public static void attach(ViewGroup parent, IWebview webview) {
        View view = webview.obtainFrameView().obtainMainView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static IApp startWebApp(Activity activity, String appBasePath, String args, IWebviewStateListener listener) {
        return startWebApp(activity, appBasePath, args, listener, null);
    }

    /**
     * Starts the web app at appBasePath: its launch page (see launchUrl) opens in a web view the same way as
     * createWebview, and the listener gets ON_WEBVIEW_READY with that IWebview (whose obtainApp() is the returned
     * app) before this method returns. A splash from splashView covers the page until it has loaded.
     */
    public static IApp startWebApp(Activity activity, String appBasePath, String args, IWebviewStateListener listener,
                                   IOnCreateSplashView splashView) {
        WebviewImpl webview = new WebviewImpl(activity, appBasePath, listener);
        AppImpl app = new AppImpl(activity, appBasePath, args, webview, splashView);
        webview.app = app;
        StandInRuntime.register(activity, webview);
        app.showSplash();
        webview.report(IWebviewStateListener.ON_WEBVIEW_READY, webview);
        webview.load(launchUrl(appBasePath));
        return app;
    }

    /**
     * JSONUtil.launch_path when it is an absolute url; otherwise that path (index.html when empty) inside the app's
     * base path, which is taken as an assets folder unless it has a scheme of its own.
     */
    static String launchUrl(String appBasePath) {
        String launch = JSONUtil.launch_path;
        if (launch == null || launch.isEmpty()) {
            launch = "index.html";
        }
        if (Uri.parse(launch).getScheme() != null) {
            return launch;
        }
        String base = appBasePath == null ? "" : appBasePath;
        if (Uri.parse(base).getScheme() == null) {
            base = "file:///android_asset" + (base.startsWith("/") ? "" : "/") + base;
        }
        if (!base.endsWith("/")) {
            base += "/";
        }
        return base + (launch.startsWith("/") ? launch.substring(1) : launch);
    }
}

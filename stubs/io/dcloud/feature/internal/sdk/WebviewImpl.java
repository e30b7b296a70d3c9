// Stand-in for the DCloud 5+ / uni-app offline SDK (io.dcloud, lib.5plus.base; not served by any registry), written for this app.
package io.dcloud.feature.internal.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.IFrameView;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;

/** A WebView in a FrameLayout, reporting its load states to an IWebviewStateListener. */
final class WebviewImpl implements IWebview, IFrameView {

    final String appid;
    final WebView webView;
    final FrameLayout frame;
    private final IWebviewStateListener listener;
    AppImpl app;
    private boolean destroyed;

    @SuppressLint("SetJavaScriptEnabled")
    WebviewImpl(Activity activity, String appid, IWebviewStateListener listener) {
        this.appid = appid;
        this.listener = listener;
        webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                report(IWebviewStateListener.ON_PAGE_STARTED, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                report(IWebviewStateListener.ON_PAGE_FINISHED, url);
                if (app != null && !destroyed) {
                    app.onLaunchPageDone(true);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request == null || request.isForMainFrame()) {
                    CharSequence description = error == null ? null : error.getDescription();
                    report(IWebviewStateListener.ON_RECEIVED_ERROR, description == null ? null : description.toString());
                    if (app != null && !destroyed) {
                        app.onLaunchPageDone(false);
                    }
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                report(IWebviewStateListener.ON_PROGRESS_CHANGED, newProgress);
            }
        });
        frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void report(int type, Object obj) {
        if (!destroyed && listener != null) {
            listener.onCallBack(type, obj);
        }
    }

    void load(String url) {
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (frame.getParent() instanceof ViewGroup) {
            ((ViewGroup) frame.getParent()).removeView(frame);
        }
        frame.removeView(webView);
        webView.stopLoading();
        webView.destroy();
    }

    @Override
    public IFrameView obtainFrameView() {
        return this;
    }

    @Override
    public View obtainMainView() {
        return frame;
    }

    @Override
    public WebView obtainWebview() {
        return webView;
    }

    @Override
    public IApp obtainApp() {
        return app;
    }

    /** The frame fills its parent and the WebView fills the frame, so a new layout needs nothing more. */
    @Override
    public void onRootViewGlobalLayout(View rootView) {
    }
}

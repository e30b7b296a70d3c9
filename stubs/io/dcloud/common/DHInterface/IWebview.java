// Stand-in for the DCloud 5+ / uni-app offline SDK (io.dcloud, lib.5plus.base; not served by any registry), written for this app.
package io.dcloud.common.DHInterface;

import android.view.View;
import android.webkit.WebView;

/** A runtime web view: a real android.webkit.WebView inside a frame. */
public interface IWebview {

    IFrameView obtainFrameView();

    WebView obtainWebview();

    /** The web app this view belongs to, or null for a view made by SDK.createWebview. */
    IApp obtainApp();

    /** Told when the hosting root view has been laid out again. */
    void onRootViewGlobalLayout(View rootView);
}

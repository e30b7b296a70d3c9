// Stand-in for JsBridge 1.0.4 (com.github.lzyzsd.jsbridge; not served by any registry), written
// for this app: routes the bridge's yy:// urls to BridgeWebView and puts the page-side bridge
// script into each page once it has loaded. Subclasses that override shouldOverrideUrlLoading
// do the same routing themselves (see BridgeWebView.handlerReturnData / flushMessageQueue).
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // keep the url as it came
        }
        if (url.startsWith(BridgeWebView.RETURN_DATA_PREFIX)) {
            webView.handlerReturnData(url);
            return true;
        } else if (url.startsWith(BridgeWebView.SCHEME_PREFIX)) {
            webView.flushMessageQueue();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.injectBridgeScript();
    }
}

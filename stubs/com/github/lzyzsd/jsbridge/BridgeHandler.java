// Stand-in for JsBridge 1.0.4 (com.github.lzyzsd.jsbridge; not served by any registry), written
// for this app: a Java handler that a page calls by name through BridgeWebView.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    /** Runs on the main thread with the page's data; answer the page through {@code function}. */
    void handler(String data, CallBackFunction function);
}

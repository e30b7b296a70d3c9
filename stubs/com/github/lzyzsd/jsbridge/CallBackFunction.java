// Stand-in for JsBridge 1.0.4 (com.github.lzyzsd.jsbridge; not served by any registry), written
// for this app: the answer channel from a BridgeHandler back to the page's callback.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}

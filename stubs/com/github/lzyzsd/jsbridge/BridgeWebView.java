// Stand-in for JsBridge 1.0.4 (com.github.lzyzsd.jsbridge; not served by any registry), written
// for this app: a WebView whose pages call registered Java handlers by name.
//
// How a call travels: once a page has loaded, the script below gives it
// window.WebViewJavascriptBridge (callHandler(name, data, callback), send, registerHandler, init).
// A call is queued in the page, which then navigates a hidden frame to yy://__QUEUE_MESSAGE__/.
// The WebViewClient sees that url and calls flushMessageQueue(), which asks the page for its queue;
// the page answers by navigating to yy://return/_fetchQueue/<url-encoded JSON array>, which the
// client hands, url-decoded, to handlerReturnData(). Each message {handlerName, data, callbackId}
// runs its registered BridgeHandler on the main thread, and the handler's CallBackFunction answers
// the page's callback through evaluateJavascript.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    static final String SCHEME_PREFIX = "yy://";
    static final String RETURN_DATA_PREFIX = "yy://return/";

    private static final String TAG = "BridgeWebView";
    private static final String FETCH_QUEUE = "_fetchQueue";

    /** The page side of the bridge, evaluated after every page load (it keeps itself to one copy). */
    private static final String BRIDGE_SCRIPT = ""
            + "(function () {\n"
            + "  if (window.WebViewJavascriptBridge) { return; }\n"
            + "  var queue = [], handlers = {}, callbacks = {}, nextId = 1, defaultHandler = null;\n"
            + "  var notifier = document.createElement('iframe');\n"
            + "  notifier.style.display = 'none';\n"
            + "  document.documentElement.appendChild(notifier);\n"
            + "  function post(message) {\n"
            + "    queue.push(message);\n"
            + "    notifier.src = '" + SCHEME_PREFIX + "__QUEUE_MESSAGE__/';\n"
            + "  }\n"
            + "  function callHandler(handlerName, data, callback) {\n"
            + "    var message = { data: data };\n"
            + "    if (handlerName) { message.handlerName = handlerName; }\n"
            + "    if (typeof callback === 'function') {\n"
            + "      var id = 'cb_' + (nextId++) + '_' + new Date().getTime();\n"
            + "      callbacks[id] = callback;\n"
            + "      message.callbackId = id;\n"
            + "    }\n"
            + "    post(message);\n"
            + "  }\n"
            + "  var bridge = window.WebViewJavascriptBridge = {\n"
            + "    init: function (handler) { defaultHandler = handler; },\n"
            + "    registerHandler: function (name, handler) { handlers[name] = handler; },\n"
            + "    callHandler: callHandler,\n"
            + "    send: function (data, callback) { callHandler(null, data, callback); },\n"
            + "    _fetchQueue: function () {\n"
            + "      var text = JSON.stringify(queue);\n"
            + "      queue = [];\n"
            // a frame of its own for each answer, so that a later navigation cannot cancel it
            + "      var frame = document.createElement('iframe');\n"
            + "      frame.style.display = 'none';\n"
            + "      frame.src = '" + RETURN_DATA_PREFIX + FETCH_QUEUE + "/' + encodeURIComponent(text);\n"
            + "      document.documentElement.appendChild(frame);\n"
            + "      setTimeout(function () {\n"
            + "        if (frame.parentNode) { frame.parentNode.removeChild(frame); }\n"
            + "      }, 1000);\n"
            + "    },\n"
            + "    _handleMessageFromNative: function (text) {\n"
            + "      var message = JSON.parse(text);\n"
            + "      var callback = callbacks[message.responseId];\n"
            + "      delete callbacks[message.responseId];\n"
            + "      if (callback) { callback(message.responseData); }\n"
            + "    }\n"
            + "  };\n"
            + "  var ready = document.createEvent('Events');\n"
            + "  ready.initEvent('WebViewJavascriptBridgeReady');\n"
            + "  ready.bridge = bridge;\n"
            + "  document.dispatchEvent(ready);\n"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Makes {@code handler} answer the page's callHandler(name, ...). */
    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(name, handler);
        }
    }

    /** Asks the page for the messages it has queued; they come back through handlerReturnData. */
    public void flushMessageQueue() {
        runScript("WebViewJavascriptBridge." + FETCH_QUEUE + "();");
    }

    /**
     * Takes a page's answer, {@code yy://return/<function>/<data>}, with the url already decoded
     * (as the WebViewClient decodes it before handing it on).
     */
    public void handlerReturnData(String url) {
        if (url == null || !url.startsWith(RETURN_DATA_PREFIX)) {
            return;
        }
        String rest = url.substring(RETURN_DATA_PREFIX.length());
        int slash = rest.indexOf('/');
        String function = slash < 0 ? rest : rest.substring(0, slash);
        String data = slash < 0 ? "" : rest.substring(slash + 1);
        if (FETCH_QUEUE.equals(function)) {
            dispatchMessages(data);
        } else {
            Log.w(TAG, "Unknown bridge answer: " + function);
        }
    }

    /** Called by BridgeWebViewClient once a page has loaded. */
    void injectBridgeScript() {
        runScript(BRIDGE_SCRIPT);
    }

    private void dispatchMessages(String json) {
        if (json.isEmpty()) {
            return;
        }
        JSONArray messages;
        try {
            messages = new JSONArray(json);
        } catch (JSONException e) {
            Log.w(TAG, "Bad bridge message queue: " + json, e);
            return;
        }
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message == null) {
                continue;
            }
            String handlerName = stringOf(message, "handlerName");
            String callbackId = stringOf(message, "callbackId");
            BridgeHandler handler = handlerName == null ? null : handlers.get(handlerName);
            if (handler == null) {
                Log.w(TAG, "No bridge handler registered for " + handlerName);
                continue;
            }
            CallBackFunction answer = callbackId == null
                    ? data -> { }
                    : data -> respond(callbackId, data);
            handler.handler(stringOf(message, "data"), answer);
        }
    }

    private void respond(String callbackId, String data) {
        JSONObject message = new JSONObject();
        try {
            message.put("responseId", callbackId);
            message.put("responseData", data == null ? JSONObject.NULL : data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // A JSON string is a JavaScript string literal once the two line separators JSON allows
        // raw are escaped.
        String literal = JSONObject.quote(message.toString())
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
        runScript("WebViewJavascriptBridge._handleMessageFromNative(" + literal + ");");
    }

    /** Evaluates on the main thread, as a WebView must be used. */
    private void runScript(String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            post(() -> evaluateJavascript(script, null));
        }
    }

    /** A field's text: objects and arrays as their JSON text, absent and JSON null as null. */
    private static String stringOf(JSONObject object, String key) {
        Object value = object.opt(key);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }
}

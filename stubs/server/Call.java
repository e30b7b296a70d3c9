// Stand-in for the app's backend (not available): one request as a handler sees it. The app sends
// a JSON body holding its own fields and the common ones (accessToken, buddyNo, loginName, ...).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class Call {

    public final String path;
    /** The JSON body; empty for a body that is not JSON (then see contentType and raw). */
    public final JsonObject body;
    public final String contentType;
    public final byte[] raw;
    public final Store store;
    /** The user of the body's accessToken, or null (always set on routes added with post). */
    public final JsonObject user;

    Call(String path, JsonObject body, String contentType, byte[] raw, Store store, JsonObject user) {
        this.path = path;
        this.body = body;
        this.contentType = contentType;
        this.raw = raw;
        this.store = store;
        this.user = user;
    }

    /** The field as a string; "" when absent or null. */
    public String str(String name) {
        return Json.str(body, name);
    }

    /** The field as a string; a missing or empty field fails with Fail.PARAM. */
    public String need(String name) {
        String value = str(name).trim();
        if (value.isEmpty()) {
            throw new Fail(Fail.PARAM, "缺少参数：" + name);
        }
        return value;
    }

    /** The field as an int (a number or a numeric string); def when absent or not a number. */
    public int num(String name, int def) {
        return Json.intOf(body, name, def);
    }

    /** The logged-in user; fails with Fail.TOKEN when the token is missing or stale. */
    public JsonObject user() {
        if (user == null) {
            throw new Fail(Fail.TOKEN, "登录已失效，请重新登录");
        }
        return user;
    }

    /** The logged-in user's buddyNo. */
    public String buddyNo() {
        return Json.str(user(), "buddyNo");
    }

    /** The user's records (by buddyNo) of the store's collection, matching the request's values of these fields. */
    public JsonArray mine(String collection, String... fields) {
        return Json.filter(Json.filter(store.list(collection), Json.of("buddyNo", buddyNo()), "buddyNo"), body, fields);
    }
}

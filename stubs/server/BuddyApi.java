// Stand-in for the app's backend (not available): the logged-in buddy (user) and his data, from the
// store's "users" (BuddydetailBean's fields, plus password, which no answer carries).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class BuddyApi {

    private BuddyApi() {
    }

    static void register(StubServer server) {
        server.post("rest/buddy/buddydetail", BuddyApi::detail);
    }

    /**
     * {buddyNo, parentBuddyno} → BuddydetailBean of the buddyNo sent (the logged-in user when it is
     * empty), with the parent's name and phone and the number of direct partners filled in.
     */
    static Object detail(Call c) {
        String buddyNo = c.str("buddyNo").isEmpty() ? c.buddyNo() : c.str("buddyNo");
        JsonObject user = Json.need(c.store.list("users"), "buddyNo", buddyNo, "合伙人不存在");
        JsonObject detail = Json.without(user, "password");
        JsonObject parent = c.store.user(Json.str(user, "parentBuddyNo"));
        detail.addProperty("parentBuddyName", parent == null ? "" : Json.str(parent, "buddyName"));
        detail.addProperty("parentBuddyMobile", parent == null ? "" : Json.str(parent, "loginName"));
        int partners = 0;
        for (JsonElement other : c.store.list("users")) {
            if (buddyNo.equals(Json.str(other.getAsJsonObject(), "parentBuddyNo"))) {
                partners++;
            }
        }
        detail.addProperty("buddyNum", partners);
        MessageApi.addUnreadCounts(c.store, buddyNo, detail);
        return detail;
    }
}

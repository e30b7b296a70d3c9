// Stand-in for the app's backend (not available): the message centre. System messages (placards,
// the store's "sysMessages") go to every user, who reads them one by one ("sysMessageReads":
// {buddyNo, placardRecNo}); personal messages ("userMessages") belong to one buddyNo and carry
// their own isRead. Lists are newest first (the seed lists them oldest first). The unread counts
// of the buddy detail (sysUnReadeCount, personUnReadeCount, msgUnReadeCount) come from here.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MessageApi {

    private MessageApi() {
    }

    static void register(StubServer server) {
        server.post("rest/message/syslist", c -> Json.page(sysMessages(c.store, c.buddyNo()), c.body));
        server.post("rest/message/personallist", c -> Json.page(userMessages(c.store, c.buddyNo()), c.body));
        server.post("rest/message/read", MessageApi::read);
    }

    /** The system messages, newest first, each with the user's isRead (0 unread, 1 read). */
    static JsonArray sysMessages(Store store, String buddyNo) {
        JsonArray out = new JsonArray();
        JsonArray all = store.list("sysMessages");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject message = all.get(i).getAsJsonObject().deepCopy();
            message.addProperty("isRead", isRead(store, buddyNo, Json.str(message, "placardRecNo")) ? 1 : 0);
            out.add(message);
        }
        return out;
    }

    /** The user's personal messages, newest first. */
    static JsonArray userMessages(Store store, String buddyNo) {
        JsonArray out = new JsonArray();
        JsonArray mine = Json.filter(store.list("userMessages"), Json.of("buddyNo", buddyNo), "buddyNo");
        for (int i = mine.size() - 1; i >= 0; i--) {
            out.add(mine.get(i));
        }
        return out;
    }

    private static boolean isRead(Store store, String buddyNo, String placardRecNo) {
        for (JsonElement read : store.list("sysMessageReads")) {
            JsonObject r = read.getAsJsonObject();
            if (buddyNo.equals(Json.str(r, "buddyNo")) && placardRecNo.equals(Json.str(r, "placardRecNo"))) {
                return true;
            }
        }
        return false;
    }

    /** {messageType 1 system / 2 personal, messageId}: the message is read from now on. */
    static Object read(Call c) {
        String buddyNo = c.buddyNo();
        String id = c.need("messageId");
        switch (c.num("messageType", 0)) {
            case 1:
                if (HomeApi.markNoticeRead(c)) {
                    return null;
                }
                Json.need(c.store.list("sysMessages"), "placardRecNo", id, "消息不存在");
                if (!isRead(c.store, buddyNo, id)) {
                    c.store.list("sysMessageReads").add(Json.of("buddyNo", buddyNo, "placardRecNo", Integer.parseInt(id)));
                }
                return null;
            case 2:
                JsonObject message = Json.find(userMessages(c.store, buddyNo), "personalRecNo", id);
                if (message == null) {
                    throw new Fail(Fail.NOT_FOUND, "消息不存在");
                }
                message.addProperty("isRead", 1);
                return null;
            default:
                throw new Fail(Fail.PARAM, "消息类型错误");
        }
    }

    /** Puts the user's unread counts into a buddy detail. */
    static void addUnreadCounts(Store store, String buddyNo, JsonObject detail) {
        int sys = 0;
        for (JsonElement message : sysMessages(store, buddyNo)) {
            sys += Json.intOf(message.getAsJsonObject(), "isRead", 0) == 0 ? 1 : 0;
        }
        int personal = 0;
        for (JsonElement message : userMessages(store, buddyNo)) {
            personal += Json.intOf(message.getAsJsonObject(), "isRead", 0) == 0 ? 1 : 0;
        }
        detail.addProperty("sysUnReadeCount", sys);
        detail.addProperty("personUnReadeCount", personal);
        detail.addProperty("msgUnReadeCount", sys + personal);
    }
}

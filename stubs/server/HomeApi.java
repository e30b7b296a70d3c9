// Stand-in for the app's backend (not available): the home tab of the logged-in buddy, from the
// store: "homeStatistics" (one record per buddyNo: this period's team figures, amounts in cents),
// "homeStores" (the buddy's product stores), "homeIcons" (the icon grid, by sortNum),
// "homeHeadlines" (the ticker), "homeNotices" (the notice popup; each keeps the buddyNos that read
// it in readBy, which no answer carries) with the single record "homeNoticeConfig" {showTimes}.
// rest/message/read (MessageApi) marks a notice (messageType 1, messageId = placardRecNo) read for the user, so
// the next notice list leaves it out. rest/file/uploadsign (multipart, as ImageUploader builds it:
// the file part "file" and the common fields, accessToken among them) keeps the signature in
// "uploads" and sets the user's signImgUrl and protocolSignFlag 1.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeApi {

    private HomeApi() {
    }

    static void register(StubServer server) {
        server.post("rest/home/datastatistics", HomeApi::statistics);
        server.post("rest/home/storelist", c -> Json.of("storeList",
                strip(Json.filter(c.store.list("homeStores"), Json.of("buddyNo", c.buddyNo()), "buddyNo"), "buddyNo")));
        server.post("rest/home/iconlist", HomeApi::icons);
        server.post("rest/home/headline", HomeApi::headlines);
        server.post("rest/home/noticelist", HomeApi::notices);
        server.open("rest/file/uploadsign", HomeApi::uploadSign);
    }

    /** DataStatisticsBean of the user; zeros when the store has no figures for him. */
    static Object statistics(Call c) {
        JsonObject stats = Json.find(c.store.list("homeStatistics"), "buddyNo", c.buddyNo());
        if (stats == null) {
            return Json.of("teamTradeAmt", 0, "teamDevBuddyNum", 0, "teamDevMerNum", 0);
        }
        return Json.without(stats, "buddyNo");
    }

    /** HomeIconBean {iconList} in sortNum order. */
    static Object icons(Call c) {
        List<JsonObject> icons = new ArrayList<>();
        for (JsonElement icon : c.store.list("homeIcons")) {
            icons.add(icon.getAsJsonObject());
        }
        icons.sort(Comparator.comparingInt(icon -> Json.intOf(icon, "sortNum", 0)));
        return Json.of("iconList", icons);
    }

    /** HeadLineResult {dataList}: the headlines' texts, newest first. */
    static Object headlines(Call c) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement line : c.store.list("homeHeadlines")) {
            lines.add(line.getAsJsonObject());
        }
        lines.sort(Comparator.comparing((JsonObject line) -> Json.str(line, "createDate")).reversed());
        JsonArray texts = new JsonArray();
        for (JsonObject line : lines) {
            texts.add(Json.str(line, "content"));
        }
        return Json.of("dataList", texts);
    }

    /** HomeNoticeListBean {showTimes, messageList}: the notices the user has not read. */
    static Object notices(Call c) {
        JsonArray unread = new JsonArray();
        for (JsonElement item : c.store.list("homeNotices")) {
            if (!readers(item.getAsJsonObject()).contains(new JsonPrimitive(c.buddyNo()))) {
                unread.add(Json.without(item.getAsJsonObject(), "readBy"));
            }
        }
        return Json.of("showTimes", Json.intOf(c.store.object("homeNoticeConfig"), "showTimes", 1),
                "messageList", unread);
    }

    /**
     * True when the request names a notice (messageType 1, messageId its placardRecNo), which is
     * then marked read for the user; false for any other message, so that the message centre's
     * read can try this first.
     */
    static boolean markNoticeRead(Call c) {
        JsonObject notice = Json.find(c.store.list("homeNotices"), "placardRecNo", c.need("messageId"));
        if (c.num("messageType", 0) != 1 || notice == null) {
            return false;
        }
        JsonArray readers = readers(notice);
        if (!readers.contains(new JsonPrimitive(c.buddyNo()))) {
            readers.add(c.buddyNo());
        }
        return true;
    }

    private static JsonArray readers(JsonObject notice) {
        if (!notice.has("readBy") || !notice.get("readBy").isJsonArray()) {
            notice.add("readBy", new JsonArray());
        }
        return notice.getAsJsonArray("readBy");
    }

    /**
     * The hand-written signature (fileBizType buddySignature): a file part is needed; it is kept in
     * "uploads" (FileApi) and becomes the user's signature.
     */
    static Object uploadSign(Call c) {
        JsonObject kept = FileApi.keep(c, FileApi.parse(c.contentType, c.raw));
        JsonObject user = Json.find(c.store.list("users"), "buddyNo", Json.str(kept, "buddyNo"));
        user.addProperty("signImgUrl", Json.str(kept, "uploadLocation"));
        user.addProperty("protocolSignFlag", 1);
        return null;
    }

    /** Copies of the items without the named fields. */
    private static JsonArray strip(JsonArray items, String... names) {
        JsonArray out = new JsonArray();
        for (JsonElement item : items) {
            out.add(Json.without(item.getAsJsonObject(), names));
        }
        return out;
    }
}

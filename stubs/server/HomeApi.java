// Stand-in for the app's backend (not available): the home tab of the logged-in buddy, from the
// store: "homeStatistics" (one record per buddyNo: this period's team figures, amounts in cents),
// "homeStores" (the buddy's product stores), "homeIcons" (the icon grid, by sortNum),
// "homeHeadlines" (the ticker), "homeNotices" (the notice popup; each keeps the buddyNos that read
// it in readBy, which no answer carries) with the single record "homeNoticeConfig" {showTimes}.
// rest/message/read marks a notice (messageType 1, messageId = placardRecNo) read for the user, so
// the next notice list leaves it out. rest/file/uploadsign (multipart, as ImageUploader builds it:
// the file part "file" and the common fields, accessToken among them) keeps the signature in
// "uploads" and sets the user's signImgUrl and protocolSignFlag 1.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
        server.post("rest/message/read", HomeApi::read);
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

    /** {messageType, messageId}: marks the notice the request names read (see markNoticeRead). */
    static Object read(Call c) {
        if (!markNoticeRead(c)) {
            throw new Fail(Fail.NOT_FOUND, "消息不存在");
        }
        return null;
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
     * "uploads" and becomes the user's signature.
     */
    static Object uploadSign(Call c) {
        Map<String, byte[]> parts = multipart(c);
        JsonObject user = c.store.userByToken(text(parts, "accessToken"));
        if (user == null) {
            throw new Fail(Fail.TOKEN, "登录已失效，请重新登录");
        }
        byte[] file = parts.get("file");
        if (file == null || file.length == 0) {
            throw new Fail(Fail.PARAM, "缺少参数：file");
        }
        String buddyNo = Json.str(user, "buddyNo");
        String name = c.store.nextKey("uploads", "name", "sign_" + buddyNo + "_", 3);
        c.store.list("uploads").add(Json.of("name", name, "buddyNo", buddyNo,
                "fileBizType", text(parts, "fileBizType"), "size", file.length,
                "createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        user.addProperty("signImgUrl", "{server}/img/" + name + ".png?w=300&h=120");
        user.addProperty("protocolSignFlag", 1);
        return null;
    }

    private static String text(Map<String, byte[]> parts, String name) {
        byte[] value = parts.get(name);
        return value == null ? "" : new String(value, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by name (a file part by its field name). */
    static Map<String, byte[]> multipart(Call c) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int at = c.contentType.indexOf("boundary=");
        if (!c.contentType.startsWith("multipart/") || at < 0) {
            throw new Fail(Fail.PARAM, "需要 multipart/form-data");
        }
        String boundary = c.contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = c.raw;
        int start = indexOf(raw, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2; // past "\r\n" (or "--" at the end)
            int next = indexOf(raw, delimiter, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = new String(raw, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                int n = headers.indexOf("name=\"");
                if (n >= 0) {
                    String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                    int bodyStart = headersEnd + 4;
                    int bodyEnd = next - 2; // the "\r\n" before the delimiter
                    byte[] body = new byte[Math.max(0, bodyEnd - bodyStart)];
                    System.arraycopy(raw, bodyStart, body, 0, body.length);
                    parts.put(name, body);
                }
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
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

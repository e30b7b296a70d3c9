// Stand-in for the app's backend (not available): file uploads (rest/file/upload, ImageUploader's
// multipart form: the common fields, fileBizType, ocrType and the part "file"). The route is open
// because the token travels in a form field, not in a JSON body; it is checked here. Each upload is
// kept in the store's "uploads" ({fileId, buddyNo, fileBizType, fileName, contentType, size, data as
// base64, uploadLocation}) and served back at /upload/<fileId>. With ocrType 1 the answer also
// carries what recognition reads off the card: the document of that type the uploading user holds,
// from the store's "documents" ({buddyNo, fileBizType, and name, idCardNumber, gender, validDate of
// an ID card's front or bank, number of a bank card}); a card the store does not know reads as empty
// fields. An avatar upload (buddyAvatarImg) becomes the user's avatarImgUrl.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

final class FileApi {

    private static final String[] OCR_FIELDS = {"name", "idCardNumber", "gender", "validDate", "bank", "number"};

    private FileApi() {
    }

    static void register(StubServer server) {
        server.open("rest/file/upload", FileApi::upload);
    }

    /** → UploadImgBackBean: the stored file's uploadLocation and fileBizType, with the OCR fields. */
    static Object upload(Call c) {
        Map<String, Part> parts = parse(c.contentType, c.raw);
        JsonObject kept = keep(c, parts);
        String buddyNo = Json.str(kept, "buddyNo");
        String bizType = Json.str(kept, "fileBizType");
        String location = Json.str(kept, "uploadLocation");
        if ("buddyAvatarImg".equals(bizType)) {
            Json.find(c.store.list("users"), "buddyNo", buddyNo).addProperty("avatarImgUrl", location);
        }
        JsonObject answer = Json.of("fileBizType", bizType, "uploadLocation", location);
        if (parts.containsKey("ocrType") && "1".equals(parts.get("ocrType").text())) {
            JsonObject card = document(c.store, buddyNo, bizType);
            for (String field : OCR_FIELDS) {
                answer.addProperty(field, Json.str(card, field));
            }
        }
        return answer;
    }

    /** The file part of an upload of a logged-in user (its accessToken field), kept in "uploads". */
    static JsonObject keep(Call c, Map<String, Part> parts) {
        Part token = parts.get("accessToken");
        JsonObject user = c.store.userByToken(token == null ? null : token.text());
        if (user == null) {
            throw new Fail(Fail.TOKEN, "登录已失效，请重新登录");
        }
        Part file = parts.get("file");
        if (file == null || file.data.length == 0) {
            throw new Fail(Fail.PARAM, "缺少参数：file");
        }
        String bizType = parts.containsKey("fileBizType") ? parts.get("fileBizType").text() : "";
        String fileId = c.store.nextKey("uploads", "fileId", "F", 6);
        String location = "{server}/upload/" + fileId;
        String buddyNo = Json.str(user, "buddyNo");
        JsonObject kept = Json.of("fileId", fileId, "buddyNo", buddyNo, "fileBizType", bizType,
                "fileName", file.fileName, "contentType", file.contentType, "size", file.data.length,
                "data", Base64.getEncoder().encodeToString(file.data), "uploadLocation", location);
        c.store.list("uploads").add(kept);
        return kept;
    }

    /** The document of this type the user holds (what a photo of it recognises), or null. */
    static JsonObject document(Store store, String buddyNo, String bizType) {
        for (JsonElement e : store.list("documents")) {
            JsonObject d = e.getAsJsonObject();
            if (buddyNo.equals(Json.str(d, "buddyNo")) && bizType.equals(Json.str(d, "fileBizType"))) {
                return d;
            }
        }
        return null;
    }

    /** The upload record of a location the user sent, or null. */
    static JsonObject uploaded(Store store, String buddyNo, String location) {
        int at = location.indexOf("/upload/");
        JsonObject file = at < 0 ? null : Json.find(store.list("uploads"), "fileId", location.substring(at + 8));
        return file != null && buddyNo.equals(Json.str(file, "buddyNo")) ? file : null;
    }

    /** The bytes and type of an uploaded file, or null. */
    static Part file(Store store, String fileId) {
        JsonObject file = Json.find(store.list("uploads"), "fileId", fileId);
        return file == null ? null : new Part(Json.str(file, "fileName"), Json.str(file, "contentType"),
                Base64.getDecoder().decode(Json.str(file, "data")));
    }

    static final class Part {
        final String fileName;
        final String contentType;
        final byte[] data;

        Part(String fileName, String contentType, byte[] data) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, Part> parse(String contentType, byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        int at = contentType.indexOf("boundary=");
        if (!contentType.startsWith("multipart/") || at < 0) {
            return parts;
        }
        String boundary = contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2; // past the boundary and its CRLF
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0 || headersStart > body.length) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headersEnd + 4, next - 2); // the CRLF before the boundary
            String name = attribute(headers, "name");
            if (name != null) {
                String type = "";
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        type = line.substring(13).trim();
                    }
                }
                String fileName = attribute(headers, "filename");
                parts.put(name, new Part(fileName == null ? "" : fileName, type, data));
            }
            start = next;
        }
        return parts;
    }

    private static String attribute(String headers, String key) {
        String marker = " " + key + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + key + "=\"";
            at = headers.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        int end = headers.indexOf('"', at + marker.length());
        return end < 0 ? null : headers.substring(at + marker.length(), end);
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
}

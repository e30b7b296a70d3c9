// Stand-in for the app's backend (not available): image uploads (rest/file/upload), multipart as
// ImageUploader builds them: the common fields (accessToken, buddyNo, ...), fileBizType, ocrType
// and the part "file". The route is open because the token travels in a form field, not in a JSON
// body; it is checked here. Each upload is kept in the store's "uploads" ({uploadLocation,
// fileBizType, buddyNo, fileName, size}) and answered as UploadImgBackBean. Recognition (OCR) of an
// ID card front or a bank card reads the document of that type the uploading user holds, from the
// store's "documents" ({buddyNo, fileBizType, name, idCardNumber, gender, validDate | number,
// bank}); a photo of a type the user holds no document of recognises nothing. An avatar upload
// (buddyAvatarImg) becomes the user's avatarImgUrl.
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class FileApi {

    private FileApi() {
    }

    static void register(StubServer server) {
        server.open("rest/file/upload", FileApi::upload);
    }

    static Object upload(Call c) {
        Map<String, String> form = new LinkedHashMap<>();
        byte[] file = formParts(c, form);
        JsonObject user = c.store.userByToken(form.get("accessToken"));
        if (user == null) {
            throw new Fail(Fail.TOKEN, "登录已失效，请重新登录");
        }
        if (file == null || file.length == 0) {
            throw new Fail(Fail.PARAM, "缺少参数：file");
        }
        String bizType = form.getOrDefault("fileBizType", "");
        String buddyNo = Json.str(user, "buddyNo");
        String key = c.store.nextKey("uploads", "uploadKey", "F", 8);
        String location = "{server}/img/upload_" + key + ".png";
        c.store.list("uploads").add(Json.of("uploadKey", key, "uploadLocation", location, "fileBizType", bizType,
                "buddyNo", buddyNo, "fileName", form.getOrDefault("fileName", ""), "size", file.length));
        if ("buddyAvatarImg".equals(bizType)) {
            user.addProperty("avatarImgUrl", location);
        }
        JsonObject back = Json.of("uploadLocation", location, "fileBizType", bizType);
        JsonObject document = document(c.store, buddyNo, bizType);
        if (document != null) {
            for (String field : new String[]{"name", "idCardNumber", "gender", "validDate", "number", "bank"}) {
                if (document.has(field)) {
                    back.add(field, document.get(field));
                }
            }
        }
        return back;
    }

    /** The document of this type the user holds (what a photo of it recognises), or null. */
    static JsonObject document(Store store, String buddyNo, String bizType) {
        for (com.google.gson.JsonElement e : store.list("documents")) {
            JsonObject d = e.getAsJsonObject();
            if (buddyNo.equals(Json.str(d, "buddyNo")) && bizType.equals(Json.str(d, "fileBizType"))) {
                return d;
            }
        }
        return null;
    }

    /** The upload record of a location the user sent, or null. */
    static JsonObject uploaded(Store store, String buddyNo, String location) {
        for (com.google.gson.JsonElement e : store.list("uploads")) {
            JsonObject u = e.getAsJsonObject();
            int at = location.indexOf("/img/");
            if (at >= 0 && buddyNo.equals(Json.str(u, "buddyNo"))
                    && ("{server}" + location.substring(at)).equals(Json.str(u, "uploadLocation"))) {
                return u;
            }
        }
        return null;
    }

    /**
     * The text fields of a multipart/form-data body into form (the file's name under "fileName"),
     * and the bytes of its "file" part (null when there is none).
     */
    static byte[] formParts(Call c, Map<String, String> form) {
        String type = c.contentType;
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || at < 0) {
            throw new Fail(Fail.PARAM, "需要 multipart/form-data");
        }
        String boundary = type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps each byte to one char, so offsets in the text are offsets in the bytes.
        String text = new String(c.raw, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        byte[] file = null;
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(start, headersEnd);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            byte[] value = java.util.Arrays.copyOfRange(c.raw, headersEnd + 4, next);
            if (fileName != null) {
                if ("file".equals(name)) {
                    file = value;
                    form.put("fileName", fileName);
                }
            } else if (name != null) {
                form.put(name, new String(value, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
        return file;
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int at = headers.indexOf(key);
        if (at < 0) {
            key = ";" + name + "=\"";
            at = headers.indexOf(key);
        }
        if (at < 0) {
            return null;
        }
        int end = headers.indexOf('"', at + key.length());
        return end < 0 ? null : headers.substring(at + key.length(), end);
    }
}

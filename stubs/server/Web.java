// Stand-in for the app's backend (not available): the web pages the app opens (protocols, rules,
// help and H5 routes) as plain HTML from the store's "pages" ({name, title, body}; served at
// /web/<name>.html, the H5 app's hash routes through the page "index": a route with a renderer in
// ROUTES gets its part, rendered from the store for the page's query, which the page's script shows
// when the hash names it), and plain PNG images
// (carousels, posters, avatars) drawn in one colour per name, at /img/<name>.png[?w=..&h=..].
// The merchant sign-up page (register_mer_buddy) reads its link's ?data=..&timestamp=..: data is
// the app's SignUtils.sign(params, timestamp + "12306") (AES/ECB/PKCS5Padding under the MD5 of
// that key, URL-safe Base64), deciphered here the same way and shown.
package server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Web {

    private Web() {
    }

    /** The H5 app's hash routes drawn from the store: route to renderer of (store, query), null when it has nothing. */
    private static final Map<String, BiFunction<Store, Map<String, String>, String>> ROUTES =
            Map.of("/houseManage/index", Web::warehouse);

    /** The page of the store's "pages" named by the path ("privacy.html", "pages/x"), or null. */
    static String page(Store store, String path, String rawQuery) {
        String name = path.endsWith(".html") ? path.substring(0, path.length() - 5) : path;
        JsonObject page = Json.find(store.list("pages"), "name", name);
        if (page == null) {
            return null;
        }
        StringBuilder routes = new StringBuilder();
        if (name.equals("index")) {
            Map<String, String> query = query(rawQuery);
            ROUTES.forEach((route, renderer) -> {
                String part = renderer.apply(store, query);
                if (part != null) {
                    routes.append("<section data-route=\"").append(route).append("\" hidden>").append(part).append("</section>\n");
                }
            });
        }
        String title = Json.str(page, "title");
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + title + "</title></head>\n<body><h1>" + title + "</h1>\n"
                + routes + Json.str(page, "body") + ("register_mer_buddy".equals(name) ? signUp(query(rawQuery)) : "")
                + "\n</body></html>\n";
    }

    /** The warehouse of the query's storeNo among the stores of the query's token holder (rest/home/storelist's rows). */
    private static String warehouse(Store store, Map<String, String> query) {
        JsonObject user = store.userByToken(query.get("accessToken"));
        JsonObject row = Json.find(store.list("homeStores"), "storeNo", query.get("storeNo"));
        if (user == null || row == null || !Json.str(user, "buddyNo").equals(Json.str(row, "buddyNo"))) {
            return null;
        }
        return "<h2>" + Json.str(row, "productName") + "仓库</h2>\n<p>仓库编号 " + Json.str(row, "storeNo")
                + "</p>\n<p>剩余库存 " + Json.str(row, "storeRemainNum") + " 台</p>";
    }

    /** The referral the sign-up link carries: referee, merchant, terminal and product. */
    private static String signUp(Map<String, String> link) {
        Map<String, String> data;
        try {
            byte[] key = MessageDigest.getInstance("MD5")
                    .digest((link.getOrDefault("timestamp", "") + "12306").getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            data = query(new String(cipher.doFinal(Base64.getUrlDecoder().decode(link.getOrDefault("data", ""))),
                    StandardCharsets.UTF_8));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "\n<p>链接无效</p>";
        }
        StringBuilder html = new StringBuilder("\n<dl>");
        String[][] rows = {{"推荐人", "refereeBuddyNo"}, {"商户号", "merNo"}, {"机具SN", "sn"},
                {"产品", "productName"}, {"产品类型", "productType"}, {"手机号", "loginPhone"}};
        for (String[] row : rows) {
            html.append("<dt>").append(row[0]).append("</dt><dd id=\"").append(row[1]).append("\">")
                    .append(escape(data.getOrDefault(row[1], ""))).append("</dd>");
        }
        return html.append("</dl>").toString();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> out = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return out;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A w x h PNG (default 750 x 300) in one colour taken from the name. */
    static byte[] png(String name, String query) {
        int w = param(query, "w", 750);
        int h = param(query, "h", 300);
        int rgb = (name.hashCode() & 0x7f7f7f) + 0x404040;
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                byte[] row = new byte[1 + 3 * w];
                for (int x = 0; x < w; x++) {
                    row[1 + 3 * x] = (byte) (rgb >> 16);
                    row[2 + 3 * x] = (byte) (rgb >> 8);
                    row[3 + 3 * x] = (byte) rgb;
                }
                for (int y = 0; y < h; y++) {
                    z.write(row);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(png, "IDAT", pixels.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        png.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        png.writeBytes(typeBytes);
        png.writeBytes(data);
        png.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static int param(String query, String name, int def) {
        String value = query(query).getOrDefault(name, "");
        return value.matches("\\d{1,4}") ? Math.max(1, Integer.parseInt(value)) : def;
    }
}

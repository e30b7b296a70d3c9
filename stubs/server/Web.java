// Stand-in for the app's backend (not available): the web pages the app opens (protocols, rules,
// help and H5 routes) as plain HTML from the store's "pages" ({name, title, body}; served at
// /web/<name>.html, the H5 app's hash routes through the page "index"), and plain PNG images
// (carousels, posters, avatars) drawn in one colour per name, at /img/<name>.png[?w=..&h=..].
// The merchant sign-up page (register_mer_buddy) reads its link's ?data=..&timestamp=..: data is
// the app's SignUtils.sign(params, timestamp + "12306") (AES/ECB/PKCS5Padding under the MD5 of
// that key, URL-safe Base64), deciphered here the same way and shown.
package server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Web {

    private Web() {
    }

    /** The page of the store's "pages" named by the path ("privacy.html", "pages/x"), or null; the query feeds the sign-up page. */
    static String page(Store store, String path, String query) {
        String name = path.endsWith(".html") ? path.substring(0, path.length() - 5) : path;
        JsonObject page = Json.find(store.list("pages"), "name", name);
        if (page == null) {
            return null;
        }
        String title = Json.str(page, "title");
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + title + "</title></head>\n<body><h1>" + title + "</h1>\n"
                + Json.str(page, "body") + ("register_mer_buddy".equals(name) ? signUp(query) : "")
                + "\n</body></html>\n";
    }

    /** The referral the sign-up link carries: referee, merchant, terminal and product. */
    private static String signUp(String query) {
        Map<String, String> link = pairs(query);
        Map<String, String> data;
        try {
            byte[] key = MessageDigest.getInstance("MD5")
                    .digest((link.getOrDefault("timestamp", "") + "12306").getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            data = pairs(new String(cipher.doFinal(Base64.getUrlDecoder().decode(link.getOrDefault("data", ""))),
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

    private static Map<String, String> pairs(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.put(pair.substring(0, eq), pair.substring(eq + 1));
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
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=") && pair.substring(name.length() + 1).matches("\\d{1,4}")) {
                    return Math.max(1, Integer.parseInt(pair.substring(name.length() + 1)));
                }
            }
        }
        return def;
    }
}

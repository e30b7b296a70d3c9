// Stand-in for the app's backend (not available): the in-memory store. It is seeded from one data
// file (stubs/server/seed.json, or the file the system property stub.seed names), whose top-level
// keys are the collections (users, provinces, ...) and single records (appVersion, ...), in the
// field names the app's beans read. Besides the data it keeps the issued SMS codes (per phone) and
// the login tokens. Handlers run one at a time (the server locks the store around each call).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Store {

    static final String SEED = "stubs/server/seed.json";

    public final JsonObject data;
    /** The last SMS code issued per phone. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** accessToken to buddyNo; a token not in here is stale. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();

    public Store(JsonObject data) {
        this.data = data;
    }

    /** The store of the seed file: the property stub.seed, else stubs/server/seed.json (relative to the project dir). */
    public static Store seeded() {
        Path path = Paths.get(System.getProperty("stub.seed", SEED));
        if (!path.isAbsolute()) {
            path = projectDir().resolve(path);
        }
        try {
            Store store = new Store(JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8)).getAsJsonObject());
            PosData.prepare(store);
            return store;
        } catch (IOException e) {
            throw new UncheckedIOException("seed " + path, e);
        }
    }

    /** Maven's basedir when set (tests, exec), else the working directory. */
    static Path projectDir() {
        for (String key : new String[]{"basedir", "maven.multiModuleProjectDirectory"}) {
            String dir = System.getProperty(key);
            if (dir != null && Files.isRegularFile(Paths.get(dir, SEED))) {
                return Paths.get(dir);
            }
        }
        return Paths.get(System.getProperty("user.dir"));
    }

    /** A collection (top-level array), created empty when the seed has none. */
    public JsonArray list(String name) {
        if (!data.has(name) || !data.get(name).isJsonArray()) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** A single record (top-level object), created empty when the seed has none. */
    public JsonObject object(String name) {
        if (!data.has(name) || !data.get(name).isJsonObject()) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    public JsonObject user(String buddyNo) {
        return Json.find(list("users"), "buddyNo", buddyNo);
    }

    public JsonObject userByPhone(String loginName) {
        return Json.find(list("users"), "loginName", loginName);
    }

    /** The user of a token, or null when the token is missing or stale. */
    public JsonObject userByToken(String token) {
        String buddyNo = token == null ? null : tokens.get(token);
        return buddyNo == null ? null : user(buddyNo);
    }

    /** A new token for the user; the user's earlier tokens go stale. */
    public String issueToken(JsonObject user) {
        String buddyNo = Json.str(user, "buddyNo");
        tokens.values().removeIf(buddyNo::equals);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, buddyNo);
        return token;
    }

    /** A new 6-digit SMS code for the phone, replacing the one issued before. */
    public String issueCode(String phone) {
        String code = String.format("%06d", (int) (Math.random() * 1_000_000));
        codes.put(phone, code);
        return code;
    }

    /** The last code issued for the phone, or null. */
    public String code(String phone) {
        return codes.get(phone);
    }

    /** The next key of a collection: prefix + (largest number after that prefix + 1), zero-padded to digits. */
    public String nextKey(String collection, String key, String prefix, int digits) {
        long max = 0;
        for (JsonElement item : list(collection)) {
            String value = Json.str(item.getAsJsonObject(), key);
            if (value.startsWith(prefix) && value.substring(prefix.length()).matches("\\d+")) {
                max = Math.max(max, Long.parseLong(value.substring(prefix.length())));
            }
        }
        return prefix + String.format("%0" + digits + "d", max + 1);
    }
}

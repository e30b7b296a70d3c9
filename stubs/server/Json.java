// Stand-in for the app's backend (not available): the generic helpers every area uses to answer
// from the store: filter a list by the fields a request sends, page it, find a record by key.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Json {

    static final Gson GSON = new Gson();

    private Json() {
    }

    /** A field as a string: a primitive's text, "" when absent or null. */
    public static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** An object from name/value pairs: of("code", 1, "name", "x"). */
    public static JsonObject of(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    /** A copy of o without the named fields (e.g. a user without its password). */
    public static JsonObject without(JsonObject o, String... names) {
        JsonObject copy = o.deepCopy();
        for (String name : names) {
            copy.remove(name);
        }
        return copy;
    }

    /**
     * The items whose fields equal the request's, for each named field the request sends with a
     * non-empty value (compared as strings, so 201 and "201" match); unsent fields do not filter.
     */
    public static JsonArray filter(JsonArray list, JsonObject request, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonElement item : list) {
            boolean keep = true;
            for (String field : fields) {
                String wanted = str(request, field);
                if (!wanted.isEmpty() && !wanted.equals(str(item.getAsJsonObject(), field))) {
                    keep = false;
                }
            }
            if (keep) {
                out.add(item);
            }
        }
        return out;
    }

    /**
     * One page of list by the request's pageIndex (1-based, default 1) and pageSize (default 10):
     * {pageIndex, pageSize, pageCount, totalCount, datas}, the shape of the app's paging beans.
     */
    public static JsonObject page(JsonArray list, JsonObject request) {
        int index = Math.max(1, intOf(request, "pageIndex", 1));
        int size = Math.max(1, intOf(request, "pageSize", 10));
        JsonArray datas = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(list.size(), index * size); i++) {
            datas.add(list.get(i));
        }
        return of("pageIndex", index, "pageSize", size, "pageCount", (list.size() + size - 1) / size,
                "totalCount", list.size(), "datas", datas);
    }

    /** The first item whose key field equals value, or null. */
    public static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement item : list) {
            if (str(item.getAsJsonObject(), key).equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** As find, but a missing item fails with Fail.NOT_FOUND and the message given. */
    public static JsonObject need(JsonArray list, String key, String value, String msg) {
        JsonObject item = find(list, key, value);
        if (item == null) {
            throw new Fail(Fail.NOT_FOUND, msg);
        }
        return item;
    }

    /** A field as an int (a number or a numeric string); def when absent or not a number. */
    public static int intOf(JsonObject o, String name, int def) {
        try {
            String value = str(o, name).trim();
            return value.isEmpty() ? def : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}

// Stand-in for the app's backend (not available): what the POS areas (MerchantApi, PerformanceApi,
// PartnerApi) share. The seed's POS records carry dates relative to today, so the current month
// always has data: in any string of the keys users, productMerchants, posTrades and
// posVipRecords, {M<n>} stands for the month n months from now as yyyyMM and {M<n>-} as yyyy-MM
// (a day of a month not after this one that lies after today becomes today); prepare resolves
// them as the store is seeded. A buddy's team is he and everyone below him (users,
// parentBuddyNo). Merchants are the productMerchants (owner buddyNo; the POS screens read their
// kqSnNo, posType, regTime, activeTime, helpFlag, svipFlag, convertBuddy, reviseNo, payCardId);
// trades (posTrades: single trades, MerchantTradeBean) belong to them by merNo.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PosData {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyyMM");
    private static final Pattern TOKEN = Pattern.compile("\\{M(-?\\d+)(-?)\\}");
    private static final String[] KEYS = {"users", "productMerchants", "posTrades", "posVipRecords"};

    private PosData() {
    }

    /** Resolves the date tokens; a second call changes nothing. */
    static void prepare(Store store) {
        LocalDate today = LocalDate.now();
        for (String key : KEYS) {
            for (JsonElement item : store.list(key)) {
                for (Map.Entry<String, JsonElement> field : item.getAsJsonObject().entrySet()) {
                    JsonElement value = field.getValue();
                    if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                        field.setValue(new JsonPrimitive(resolve(value.getAsString(), today)));
                    }
                }
            }
        }
    }

    static List<JsonObject> buddies(Store store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement u : store.list("users")) {
            out.add(u.getAsJsonObject());
        }
        return out;
    }

    static JsonObject buddy(Store store, String buddyNo) {
        for (JsonObject u : buddies(store)) {
            if (Json.str(u, "buddyNo").equals(buddyNo)) {
                return u;
            }
        }
        return null;
    }

    static String resolve(String text, LocalDate today) {
        Matcher m = TOKEN.matcher(text);
        if (!m.find()) {
            return text;
        }
        int offset = Integer.parseInt(m.group(1));
        LocalDate month = today.withDayOfMonth(1).plusMonths(offset);
        boolean dashed = !m.group(2).isEmpty();
        String out = text.substring(0, m.start()) + month.format(DateTimeFormatter.ofPattern(dashed ? "yyyy-MM" : "yyyyMM"))
                + text.substring(m.end());
        String digits = out.replaceAll("\\D", "");
        if (offset <= 0 && digits.length() >= 8) {
            LocalDate date = LocalDate.parse(digits.substring(0, 8), DAY);
            if (date.isAfter(today)) {
                String day = today.format(DateTimeFormatter.ofPattern(dashed ? "yyyy-MM-dd" : "yyyyMMdd"));
                out = day + out.substring(day.length());
            }
        }
        return out;
    }

    /** The first 8 digits of a date or time (yyyyMMdd), "" when it has fewer. */
    static String day(String date) {
        String digits = date.replaceAll("\\D", "");
        return digits.length() >= 8 ? digits.substring(0, 8) : "";
    }

    static String today() {
        return LocalDate.now().format(DAY);
    }

    static String month(int offset) {
        return LocalDate.now().withDayOfMonth(1).plusMonths(offset).format(MONTH);
    }

    static String dayOf(int offset) {
        return LocalDate.now().plusDays(offset).format(DAY);
    }

    /** Whether day (yyyyMMdd) lies in [from, to]; an empty bound is open. */
    static boolean within(String day, String from, String to) {
        return !day.isEmpty() && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    /** The buddy and everyone below him. */
    static Set<String> team(Store store, String buddyNo) {
        Set<String> team = new HashSet<>();
        team.add(buddyNo);
        boolean grown = true;
        while (grown) {
            grown = false;
            for (JsonObject user : buddies(store)) {
                if (team.contains(Json.str(user, "parentBuddyNo")) && team.add(Json.str(user, "buddyNo"))) {
                    grown = true;
                }
            }
        }
        return team;
    }

    /** The users directly below the buddy. */
    static List<JsonObject> partners(Store store, String buddyNo) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : buddies(store)) {
            if (buddyNo.equals(Json.str(u, "parentBuddyNo"))) {
                out.add(u);
            }
        }
        return out;
    }

    /** The merchants owned by the buddies. */
    static List<JsonObject> merchants(Store store, Set<String> owners) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement m : store.list("productMerchants")) {
            if (owners.contains(Json.str(m.getAsJsonObject(), "buddyNo"))) {
                out.add(m.getAsJsonObject());
            }
        }
        return out;
    }

    /** The trades of these merchants whose day lies in [from, to]. */
    static List<JsonObject> trades(Store store, List<JsonObject> merchants, String from, String to) {
        Set<String> merNos = new HashSet<>();
        for (JsonObject m : merchants) {
            merNos.add(Json.str(m, "merNo"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement t : store.list("posTrades")) {
            JsonObject trade = t.getAsJsonObject();
            if (merNos.contains(Json.str(trade, "merNo")) && within(day(Json.str(trade, "tradeDate")), from, to)) {
                out.add(trade);
            }
        }
        return out;
    }

    static long sum(List<JsonObject> items, String field) {
        long sum = 0;
        for (JsonObject item : items) {
            sum += Json.str(item, field).isEmpty() ? 0 : Long.parseLong(Json.str(item, field));
        }
        return sum;
    }

    /** The merchants activated (activeStatus 1) on a day in [from, to]. */
    static List<JsonObject> activated(List<JsonObject> merchants, String from, String to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : merchants) {
            if (Json.intOf(m, "activeStatus", 0) == 1 && within(day(Json.str(m, "activeTime")), from, to)) {
                out.add(m);
            }
        }
        return out;
    }

    /** The users among these whose createDate lies in [from, to]. */
    static List<JsonObject> joined(List<JsonObject> users, String from, String to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : users) {
            if (within(day(Json.str(u, "createDate")), from, to)) {
                out.add(u);
            }
        }
        return out;
    }

    /** The product's name from posProducts, else its number. */
    static String productName(Store store, int productType) {
        JsonObject product = Json.find(store.list("posProducts"), "productType", String.valueOf(productType));
        return product == null ? String.valueOf(productType) : Json.str(product, "productName");
    }

    /** The product types of posProducts, in their order. */
    static List<Integer> productTypes(Store store) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement p : store.list("posProducts")) {
            out.add(Json.intOf(p.getAsJsonObject(), "productType", 0));
        }
        return out;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    /** Cents as yuan with two decimals, e.g. 123456 gives "1234.56". */
    static String yuan(long cents) {
        return java.math.BigDecimal.valueOf(cents, 2).toPlainString();
    }
}

// Stand-in for the app's backend (not available): the trade volumes of the four product lines.
// Each line has its own prefix with the same 7 endpoints: rest/buddy/kqPOS/ (bpos, productType 20),
// kqEPOS/ (dpos, 201), kuaiqian/ (mpos, 10) and kqSuper/ (spos, 25). They answer from two
// collections of the store:
//   productMerchants: a buddy's merchant in one line {productType, buddyNo, merNo, merName,
//     merRealName, merMobile, merchantType (1 扶持期 = new, 2 稳定期 = old, 3 SVIP), merchantTypeMsg,
//     merBuddyType, merBuddyTypeMsg, activeStatus, activeStatusMsg, createDate (yyyy-MM-dd), ...}
//     in MerchantMaintainListBean's names;
//   productTrades: one merchant's trades of one day {merNo, tradeDate (yyyyMMdd), creditTradeAmount,
//     debitTradeAmount, debitCapTradeAmount, debitCapTradeNum, qrCreditTradeAmt, qrDebitTradeAmt},
//     amounts in cents.
// Volumes are the sums of those trades over the merchants and dates a request names, split by the
// merchant's type (new/old/vip) and written under every name the lines' beans read (card = credit +
// debit + debit cap, the QR amounts apart; dpos spells DebitTtadeAmount).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

final class ProductLineApi {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private ProductLineApi() {
    }

    static void register(StubServer server) {
        line(server, "kqPOS", 20);
        line(server, "kqEPOS", 201);
        line(server, "kuaiqian", 10);
        line(server, "kqSuper", 25);
    }

    private static void line(StubServer server, String prefix, int productType) {
        String base = "rest/buddy/" + prefix + "/";
        server.post(base + "tradedetailvolume", c -> tradeDetail(c, productType));
        server.post(base + "tradevolume", c -> volumes(c, own(c, productType, c.buddyNo())));
        server.post(base + "teamtradevolume", c -> volumes(c, queried(c, productType)));
        server.post(base + "merchanttradevolume", c -> merchantVolumes(c, productType));
        server.post(base + "teammerchantdevvolume", c -> merchantDev(c, queried(c, productType)));
        server.post(base + "teamtrademonthvolume", c -> teamMonth(c, productType));
        server.post(base + "merchantlist", c -> merchantList(c, productType));
    }

    /**
     * {queryType, tradeType, buddyNo, startDate, endDate} → a page holding one MerchantTradeInfo:
     * the volume of the buddy's merchants (the user's when buddyNo is empty; with tradeType 1 those
     * of his whole team) between the dates.
     */
    static Object tradeDetail(Call c, int productType) {
        String buddyNo = c.str("buddyNo").isEmpty() ? c.buddyNo() : c.str("buddyNo");
        List<JsonObject> merchants = c.num("tradeType", 0) == 1 ? team(c, productType, buddyNo) : own(c, productType, buddyNo);
        JsonObject info = byType(c, merchants, trades(c, merchants));
        String yesterday = LocalDate.now().minusDays(1).format(DAY);
        info.addProperty("merchantNum", merchants.size());
        info.addProperty("lastDayDevMerNum", created(merchants, yesterday).size());
        info.addProperty("tradeDate", c.str("startDate"));
        info.addProperty("tradeMonth", c.str("startDate").length() >= 6 ? c.str("startDate").substring(0, 6) : "");
        JsonArray one = new JsonArray();
        one.add(info);
        return Json.page(one, Json.of("pageIndex", 1, "pageSize", 1));
    }

    /**
     * {queryType (1 by day, 2 by month, 3 by day between the dates), startDate, endDate, pageIndex,
     * pageSize} → PagingBean<TradeListBean>, newest first; a month row's tradeDate is its first day.
     */
    static Object volumes(Call c, List<JsonObject> merchants) {
        boolean monthly = c.num("queryType", 1) == 2;
        Map<String, List<JsonObject>> periods = new TreeMap<>();
        for (JsonObject trade : trades(c, merchants)) {
            periods.computeIfAbsent(period(Json.str(trade, "tradeDate"), monthly), k -> new ArrayList<>()).add(trade);
        }
        JsonArray rows = new JsonArray();
        for (String period : new TreeSet<>(periods.keySet()).descendingSet()) {
            JsonObject row = byType(c, merchants, periods.get(period));
            dates(row, period, monthly);
            rows.add(row);
        }
        return Json.page(rows, c.body);
    }

    /**
     * {startDate, endDate, pageIndex, pageSize} → PagingBean<MerchantTradeDetail>: the volume of
     * each of the user's merchants that traded between the dates, the largest first.
     */
    static Object merchantVolumes(Call c, int productType) {
        List<JsonObject> merchants = own(c, productType, c.buddyNo());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject merchant : merchants) {
            List<JsonObject> trades = trades(c, List.of(merchant));
            if (trades.isEmpty()) {
                continue;
            }
            long amount = sum(trades).total();
            rows.add(Json.of("merNo", Json.str(merchant, "merNo"), "merName", Json.str(merchant, "merName"),
                    "merchantType", Json.str(merchant, "merchantType"), "merchantTypeMsg", Json.str(merchant, "merchantTypeMsg"),
                    "tradeAmount", amount, "tradeDate", c.str("startDate"),
                    "tradeMonth", c.str("startDate").length() >= 6 ? c.str("startDate").substring(0, 6) : ""));
        }
        rows.sort((a, b) -> Long.compare(b.get("tradeAmount").getAsLong(), a.get("tradeAmount").getAsLong()));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return Json.page(out, c.body);
    }

    /**
     * {queryType, queryBuddyNo, startDate, endDate, pageIndex, pageSize} → PagingBean<TeamMerDevBean>:
     * per day (or month) the merchants that joined (newMerchantNum) and that traded
     * (activeMerchantNum), newest first.
     */
    static Object merchantDev(Call c, List<JsonObject> merchants) {
        boolean monthly = c.num("queryType", 1) == 2;
        Map<String, Set<String>> joined = new TreeMap<>();
        Map<String, Set<String>> active = new TreeMap<>();
        for (JsonObject merchant : merchants) {
            String day = Json.str(merchant, "createDate").replace("-", "");
            if (day.length() >= 8 && inRange(c, day.substring(0, 8))) {
                joined.computeIfAbsent(period(day, monthly), k -> new HashSet<>()).add(Json.str(merchant, "merNo"));
            }
        }
        for (JsonObject trade : trades(c, merchants)) {
            active.computeIfAbsent(period(Json.str(trade, "tradeDate"), monthly), k -> new HashSet<>()).add(Json.str(trade, "merNo"));
        }
        TreeSet<String> periods = new TreeSet<>(joined.keySet());
        periods.addAll(active.keySet());
        JsonArray rows = new JsonArray();
        for (String period : periods.descendingSet()) {
            JsonObject row = Json.of("newMerchantNum", joined.getOrDefault(period, Set.of()).size(),
                    "activeMerchantNum", active.getOrDefault(period, Set.of()).size());
            dates(row, period, monthly);
            rows.add(row);
        }
        return Json.page(rows, c.body);
    }

    /**
     * {} → TeamTradeInfo: this month's volume of the user's team (his merchants and his partners'),
     * their number and those that joined yesterday and this month.
     */
    static Object teamMonth(Call c, int productType) {
        List<JsonObject> merchants = team(c, productType, c.buddyNo());
        LocalDate today = LocalDate.now();
        String month = today.format(DAY).substring(0, 6);
        JsonObject range = Json.of("startDate", month + "01", "endDate", today.withDayOfMonth(today.lengthOfMonth()).format(DAY));
        JsonObject info = byType(c, merchants, trades(range, c.store, merchants));
        int yesterday = created(merchants, today.minusDays(1).format(DAY)).size();
        info.addProperty("tradeMonth", month);
        info.addProperty("merchantNum", merchants.size());
        info.addProperty("lastDayDevMerNo", yesterday);
        info.addProperty("yesterDayMerDevNum", yesterday);
        info.addProperty("merDevNum", created(merchants, month).size());
        return info;
    }

    /**
     * {merchantType (0/absent all, 1 扶持期, 2 稳定期), searchMsg, pageIndex, pageSize} →
     * MerchantListPagingBean of the user's merchants (searchMsg matches name, owner, phone or
     * number), with the counts of all of them by type.
     */
    static Object merchantList(Call c, int productType) {
        List<JsonObject> merchants = own(c, productType, c.buddyNo());
        String type = c.num("merchantType", 0) == 0 ? "" : c.str("merchantType");
        String search = c.str("searchMsg").trim();
        JsonArray rows = new JsonArray();
        int help = 0;
        int stable = 0;
        for (JsonObject merchant : merchants) {
            help += "1".equals(Json.str(merchant, "merchantType")) ? 1 : 0;
            stable += "2".equals(Json.str(merchant, "merchantType")) ? 1 : 0;
            boolean found = search.isEmpty();
            for (String field : new String[]{"merName", "merRealName", "merMobile", "merNo"}) {
                found |= Json.str(merchant, field).contains(search);
            }
            if (found && (type.isEmpty() || type.equals(Json.str(merchant, "merchantType")))) {
                rows.add(merchant);
            }
        }
        JsonObject page = Json.page(rows, c.body);
        page.addProperty("helpMerNum", help);
        page.addProperty("stableMerNum", stable);
        page.addProperty("totalMerNum", merchants.size());
        return page;
    }

    /** The merchants of the line that belong to the buddy himself. */
    static List<JsonObject> own(Call c, int productType, String buddyNo) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement item : c.store.list("productMerchants")) {
            JsonObject merchant = item.getAsJsonObject();
            if (Json.intOf(merchant, "productType", 0) == productType && Json.str(merchant, "buddyNo").equals(buddyNo)) {
                out.add(merchant);
            }
        }
        return out;
    }

    /** The merchants of the buddy and of every partner below him. */
    static List<JsonObject> team(Call c, int productType, String buddyNo) {
        List<JsonObject> out = new ArrayList<>();
        for (String member : members(c.store, buddyNo)) {
            out.addAll(own(c, productType, member));
        }
        return out;
    }

    /** A team query's merchants: no queryBuddyNo, the user's team; the user himself, his own; a partner, the partner's team. */
    static List<JsonObject> queried(Call c, int productType) {
        String buddyNo = c.str("queryBuddyNo");
        if (buddyNo.isEmpty()) {
            return team(c, productType, c.buddyNo());
        }
        if (!buddyNo.equals(c.buddyNo()) && !members(c.store, c.buddyNo()).contains(buddyNo)) {
            throw new Fail(Fail.NOT_FOUND, "合伙人不存在");
        }
        return buddyNo.equals(c.buddyNo()) ? own(c, productType, buddyNo) : team(c, productType, buddyNo);
    }

    /** The buddy and every user below him, through parentBuddyNo. */
    static Set<String> members(Store store, String buddyNo) {
        Set<String> out = new HashSet<>();
        List<String> todo = new ArrayList<>(List.of(buddyNo));
        while (!todo.isEmpty()) {
            String next = todo.remove(todo.size() - 1);
            if (out.add(next)) {
                for (JsonElement user : store.list("users")) {
                    if (next.equals(Json.str(user.getAsJsonObject(), "parentBuddyNo"))) {
                        todo.add(Json.str(user.getAsJsonObject(), "buddyNo"));
                    }
                }
            }
        }
        return out;
    }

    private static List<JsonObject> trades(Call c, List<JsonObject> merchants) {
        return trades(c.body, c.store, merchants);
    }

    /** The merchants' trades between the request's startDate and endDate (each bound only when sent). */
    private static List<JsonObject> trades(JsonObject range, Store store, List<JsonObject> merchants) {
        Set<String> merNos = new HashSet<>();
        merchants.forEach(m -> merNos.add(Json.str(m, "merNo")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement item : store.list("productTrades")) {
            JsonObject trade = item.getAsJsonObject();
            if (merNos.contains(Json.str(trade, "merNo")) && inRange(range, Json.str(trade, "tradeDate"))) {
                out.add(trade);
            }
        }
        return out;
    }

    private static boolean inRange(Call c, String day) {
        return inRange(c.body, day);
    }

    private static boolean inRange(JsonObject range, String day) {
        String start = Json.str(range, "startDate");
        String end = Json.str(range, "endDate");
        return (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
    }

    /** The merchants that joined on the day (yyyyMMdd) or in the month (yyyyMM). */
    private static List<JsonObject> created(List<JsonObject> merchants, String period) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject merchant : merchants) {
            if (Json.str(merchant, "createDate").replace("-", "").startsWith(period)) {
                out.add(merchant);
            }
        }
        return out;
    }

    private static String period(String day, boolean monthly) {
        return monthly ? day.substring(0, 6) : day.substring(0, 8);
    }

    private static void dates(JsonObject row, String period, boolean monthly) {
        row.addProperty("tradeDate", monthly ? period + "01" : period);
        row.addProperty("tradeMonth", period.substring(0, 6));
    }

    /** The trades' volume in total ("" names) and by the merchants' type (new, old, vip). */
    private static JsonObject byType(Call c, List<JsonObject> merchants, List<JsonObject> trades) {
        Map<String, String> typeOf = new LinkedHashMap<>();
        merchants.forEach(m -> typeOf.put(Json.str(m, "merNo"), Json.str(m, "merchantType")));
        Map<String, List<JsonObject>> split = new LinkedHashMap<>();
        for (String prefix : new String[]{"new", "old", "vip"}) {
            split.put(prefix, new ArrayList<>());
        }
        for (JsonObject trade : trades) {
            String type = typeOf.get(Json.str(trade, "merNo"));
            split.get("1".equals(type) ? "new" : "3".equals(type) ? "vip" : "old").add(trade);
        }
        JsonObject out = new JsonObject();
        sum(trades).write(out, "");
        split.forEach((prefix, list) -> sum(list).write(out, prefix));
        return out;
    }

    private static Sum sum(List<JsonObject> trades) {
        Sum s = new Sum();
        for (JsonObject t : trades) {
            s.credit += Json.intOf(t, "creditTradeAmount", 0);
            s.debit += Json.intOf(t, "debitTradeAmount", 0);
            s.cap += Json.intOf(t, "debitCapTradeAmount", 0);
            s.capNum += Json.intOf(t, "debitCapTradeNum", 0);
            s.qrCredit += Json.intOf(t, "qrCreditTradeAmt", 0);
            s.qrDebit += Json.intOf(t, "qrDebitTradeAmt", 0);
        }
        return s;
    }

    private static final class Sum {
        long credit;
        long debit;
        long cap;
        long capNum;
        long qrCredit;
        long qrDebit;

        long card() {
            return credit + debit + cap;
        }

        long total() {
            return card() + qrCredit + qrDebit;
        }

        /** Under the names of MerchantTradeInfo (NonQr...) and of TradeListBean/TeamTradeInfo (Card...). */
        void write(JsonObject out, String prefix) {
            put(out, prefix, "NonQrTradeAmt", card());
            put(out, prefix, "NonQrCreditTradeAmt", credit);
            put(out, prefix, "NonQrDebitTradeAmt", debit);
            put(out, prefix, "NonQrDebitCapTradeAmt", cap);
            put(out, prefix, "NonQrDebitCapTradeNum", capNum);
            put(out, prefix, "QrTradeAmt", qrCredit + qrDebit);
            put(out, prefix, "QrCreditTradeAmt", qrCredit);
            put(out, prefix, "QrDebitTradeAmt", qrDebit);
            put(out, prefix, "CardTradeAmt", card());
            put(out, prefix, "CreditTradeAmount", credit);
            put(out, prefix, "DebitTradeAmount", debit);
            put(out, prefix, "DebitTtadeAmount", debit);
            put(out, prefix, "DebitCapTradeAmount", cap);
            put(out, prefix, "DebitCapTradeNum", capNum);
            put(out, prefix, "TradeAmount", total());
        }

        private static void put(JsonObject out, String prefix, String name, long value) {
            out.addProperty(prefix.isEmpty() ? Character.toLowerCase(name.charAt(0)) + name.substring(1) : prefix + name, value);
        }
    }
}

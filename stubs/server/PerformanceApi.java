// Stand-in for the app's backend (not available): performance of the logged-in buddy and his team
// (PosApi's monthperformance, producttradelist, productactlist, teamtrend), computed from the
// store's productMerchants, posTrades and users (see PosData). "Direct" is the buddy's own merchants
// and partners, "team" he and everyone below him.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

final class PerformanceApi {

    private PerformanceApi() {
    }

    static void register(StubServer server) {
        server.post("rest/pos/monthperformance", PerformanceApi::month);
        server.post("rest/pos/producttradelist", c -> rows(c, true));
        server.post("rest/pos/productactlist", c -> rows(c, false));
        // {queryType, queryScope 0 the user's own merchants and partners | 1 his team}
        server.post("rest/pos/teamtrend", c -> c.num("queryScope", 0) == 0
                ? trend(c.store, Collections.singleton(c.buddyNo()), PosData.partners(c.store, c.buddyNo()), c.num("queryType", 1))
                : trend(c.store, PosData.team(c.store, c.buddyNo()), below(c.store, c.buddyNo()), c.num("queryType", 1)));
    }

    /** {tradeMonth yyyyMM} → MonthPerformance{directMerTradeBean, teamMerTradeBean} of that month. */
    static Object month(Call c) {
        String month = c.str("tradeMonth").isEmpty() ? PosData.month(0) : c.str("tradeMonth");
        String from = month + "01";
        String to = month + "31";
        return Json.of("directMerTradeBean", stats(c.store, Collections.singleton(c.buddyNo()), PosData.partners(c.store, c.buddyNo()), from, to),
                "teamMerTradeBean", stats(c.store, PosData.team(c.store, c.buddyNo()), below(c.store, c.buddyNo()), from, to));
    }

    private static JsonObject stats(Store store, Set<String> owners, List<JsonObject> buddies, String from, String to) {
        List<JsonObject> merchants = PosData.merchants(store, owners);
        List<JsonObject> trades = PosData.trades(store, merchants, from, to);
        long qr = 0;
        for (JsonObject t : trades) {
            qr += Json.intOf(t, "qrFlag", 0) == 1 ? t.get("tradeAmount").getAsLong() : 0;
        }
        long total = PosData.sum(trades, "tradeAmount");
        int vip = 0;
        for (JsonObject m : merchants) {
            for (var r : store.list("posVipRecords")) {
                JsonObject record = r.getAsJsonObject();
                vip += Json.str(record, "merNo").equals(Json.str(m, "merNo")) && PosData.within(PosData.day(Json.str(record, "tradeDate")), from, to) ? 1 : 0;
            }
        }
        return Json.of("tradeTotalAmt", total, "totalQrAmt", qr, "totalNonQrAmt", total - qr,
                "totalBuddyNum", buddies.size(), "buddyDevNum", PosData.joined(buddies, from, to).size(),
                "totalMerActNum", PosData.activated(merchants, "", "").size(), "merActDevNum", PosData.activated(merchants, from, to).size(),
                "buyVipNum", vip);
    }

    /**
     * {queryType 1 days in [startDate, endDate] | 2 the last six months, pageIndex, pageSize,
     * queryBuddyNo} → PagingBean of ProductTradeBean (trade, true) or ProductActBean (activated
     * merchants): per day with trades (activations), newest first, or per month; split by product.
     * Without queryBuddyNo the user's own merchants, with it that partner's team.
     */
    static Object rows(Call c, boolean trade) {
        Set<String> owners = c.str("queryBuddyNo").isEmpty() ? Collections.singleton(c.buddyNo())
                : PosData.team(c.store, c.str("queryBuddyNo"));
        List<JsonObject> merchants = PosData.merchants(c.store, owners);
        boolean daily = c.num("queryType", 1) == 1;
        List<String[]> periods = new ArrayList<>();
        if (daily) {
            String from = c.str("startDate");
            String to = c.str("endDate").isEmpty() || c.str("endDate").compareTo(PosData.today()) > 0 ? PosData.today() : c.str("endDate");
            for (String d = to; d.compareTo(from) >= 0; d = java.time.LocalDate.parse(d, PosData.DAY).minusDays(1).format(PosData.DAY)) {
                boolean any = trade ? !PosData.trades(c.store, merchants, d, d).isEmpty() : !PosData.activated(merchants, d, d).isEmpty();
                if (any) {
                    periods.add(new String[]{d, d, d});
                }
            }
        } else {
            for (int i = 0; i > -6; i--) {
                periods.add(new String[]{PosData.month(i), PosData.month(i) + "01", PosData.month(i) + "31"});
            }
        }
        JsonArray out = new JsonArray();
        for (String[] p : periods) {
            JsonObject row = Json.of(daily ? "tradeDate" : "tradeMonth", p[0]);
            JsonArray products = new JsonArray();
            if (trade) {
                List<JsonObject> trades = PosData.trades(c.store, merchants, p[1], p[2]);
                long qr = 0;
                for (JsonObject t : trades) {
                    qr += Json.intOf(t, "qrFlag", 0) == 1 ? t.get("tradeAmount").getAsLong() : 0;
                }
                long total = PosData.sum(trades, "tradeAmount");
                row.addProperty("tradeTotalAmt", total);
                row.addProperty("totalQrAmt", qr);
                row.addProperty("totalNonQrAmt", total - qr);
                for (int type : PosData.productTypes(c.store)) {
                    long amt = 0;
                    for (JsonObject t : trades) {
                        amt += Json.intOf(t, "productType", 0) == type ? t.get("tradeAmount").getAsLong() : 0;
                    }
                    products.add(Json.of("productType", type, "productTypeMsg", PosData.productName(c.store, type), "productTradeAmt", amt));
                }
                row.add("productTradeList", products);
            } else {
                List<JsonObject> acts = PosData.activated(merchants, p[1], p[2]);
                row.addProperty("merActDevNum", acts.size());
                for (int type : PosData.productTypes(c.store)) {
                    int n = 0;
                    for (JsonObject m : acts) {
                        n += Json.intOf(m, "productType", 0) == type ? 1 : 0;
                    }
                    products.add(Json.of("productType", type, "productTypeMsg", PosData.productName(c.store, type), "productMerActNum", n));
                }
                row.add("productMerActList", products);
            }
            out.add(row);
        }
        return Json.page(out, c.body);
    }

    /** Everyone below the buddy. */
    static List<JsonObject> below(Store store, String buddyNo) {
        List<JsonObject> below = new ArrayList<>();
        for (String no : PosData.team(store, buddyNo)) {
            if (!no.equals(buddyNo)) {
                below.add(PosData.buddy(store, no));
            }
        }
        return below;
    }

    /**
     * AnalyseBean of the merchants of owners and of the buddies: charts of trade amount (元),
     * activated merchants (户) and new partners (人), per day of the last 7 days (queryType 1) or
     * per month of the last 6 (2), newest first.
     */
    static JsonObject trend(Store store, Set<String> owners, List<JsonObject> buddies, int queryType) {
        List<JsonObject> merchants = PosData.merchants(store, owners);
        JsonArray trade = new JsonArray();
        JsonArray act = new JsonArray();
        JsonArray dev = new JsonArray();
        int n = queryType == 1 ? 7 : 6;
        for (int i = 0; i < n; i++) {
            String from = queryType == 1 ? PosData.dayOf(-i) : PosData.month(-i) + "01";
            String to = queryType == 1 ? from : PosData.month(-i) + "31";
            String date = queryType == 1 ? from : "";
            String month = queryType == 1 ? "" : PosData.month(-i);
            trade.add(point(PosData.yuan(PosData.sum(PosData.trades(store, merchants, from, to), "tradeAmount")) + "元", date, month));
            act.add(point(PosData.activated(merchants, from, to).size() + "户", date, month));
            dev.add(point(PosData.joined(buddies, from, to).size() + "人", date, month));
        }
        JsonArray charts = new JsonArray();
        charts.add(Json.of("chartName", "交易额", "chartDataList", trade));
        charts.add(Json.of("chartName", "激活商户", "chartDataList", act));
        charts.add(Json.of("chartName", "新增服务商", "chartDataList", dev));
        return Json.of("chartList", charts);
    }

    private static JsonObject point(String statNumMsg, String tradeDate, String tradeMonth) {
        return Json.of("statNumMsg", statNumMsg, "tradeDate", tradeDate, "tradeMonth", tradeMonth);
    }
}

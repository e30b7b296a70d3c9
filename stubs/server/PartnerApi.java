// Stand-in for the app's backend (not available): the logged-in buddy's partners (the users whose
// parentBuddyNo he is) and the charts of one partner's team (he and
// everyone below him), computed from users, productMerchants and posTrades (see PosData). Charts cover
// the last 7 days (queryType 1) or the last 6 months (2), oldest first.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

final class PartnerApi {

    private PartnerApi() {
    }

    static void register(StubServer server) {
        server.post("rest/pos/partneranalyse", c -> {
            String buddyNo = partner(c);
            return PerformanceApi.trend(c.store, PosData.team(c.store, buddyNo), PerformanceApi.below(c.store, buddyNo), c.num("queryType", 1));
        });
        server.post("rest/pos/partnertrade", PartnerApi::trade);
        server.post("rest/pos/partnertradetrend", PartnerApi::tradeTrend);
        server.post("rest/pos/partnerdevmer", PartnerApi::devMer);
        server.post("rest/pos/partnerdevmertrend", PartnerApi::devMerTrend);
        server.post("rest/pos/partnerdevbuddy", PartnerApi::devBuddy);
    }

    /**
     * The partners of the list (rest/buddy/product/buddylist, ProductHomeApi.partners), each with
     * teamMonthTradeAmt (his team's trade this month); when the request orders them (orderBy 1
     * registration | 2 team trade this month), most first.
     */
    static JsonArray withTeamTrade(Call c, JsonArray partners) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonElement item : partners) {
            JsonObject info = item.getAsJsonObject().deepCopy();
            List<JsonObject> merchants = PosData.merchants(c.store, PosData.team(c.store, Json.str(info, "buddyNo")));
            info.addProperty("teamMonthTradeAmt", PosData.sum(PosData.trades(c.store, merchants, PosData.month(0) + "01", PosData.today()), "tradeAmount"));
            shown.add(info);
        }
        Comparator<JsonObject> order = c.num("orderBy", 1) == 2 ? Comparator.comparingLong(u -> u.get("teamMonthTradeAmt").getAsLong())
                : Comparator.comparing(u -> Json.str(u, "createDate"));
        if (c.body.has("orderBy")) {
            shown.sort(order.reversed());
        }
        return PosData.array(shown);
    }

    /** {queryType, buddyNo} → PartnerTradeResult: the team's trade in the period, by product. */
    static Object trade(Call c) {
        List<JsonObject> trades = trades(c, 0);
        JsonArray list = new JsonArray();
        for (int type : PosData.productTypes(c.store)) {
            long amt = 0;
            for (JsonObject t : trades) {
                amt += Json.intOf(t, "productType", 0) == type ? t.get("tradeAmount").getAsLong() : 0;
            }
            if (amt > 0) {
                list.add(Json.of("productName", PosData.productName(c.store, type), "tradeAmount", amt));
            }
        }
        return Json.of("tradeTotalAmount", PosData.sum(trades, "tradeAmount"), "tradeList", list);
    }

    /** {queryType, buddyNo, productType} → PartnerTradeTrendResult{profitList} per day or month. */
    static Object tradeTrend(Call c) {
        JsonArray list = new JsonArray();
        for (String[] p : periods(c)) {
            List<JsonObject> trades = PosData.trades(c.store, merchants(c, c.num("productType", 0)), p[0], p[1]);
            list.add(Json.of("tradeDate", p[2], "tradeMonth", p[3], "tradeAmount", PosData.sum(trades, "tradeAmount")));
        }
        return Json.of("profitList", list);
    }

    /** {queryType, buddyNo} → PartnerDevMerResultBean: merchants activated in the period, by product. */
    static Object devMer(Call c) {
        String[] range = range(c);
        List<JsonObject> acts = PosData.activated(merchants(c, 0), range[0], range[1]);
        JsonArray list = new JsonArray();
        for (int type : PosData.productTypes(c.store)) {
            int n = 0;
            for (JsonObject m : acts) {
                n += Json.intOf(m, "productType", 0) == type ? 1 : 0;
            }
            if (n > 0) {
                list.add(Json.of("productName", PosData.productName(c.store, type), "newActivateNum", n));
            }
        }
        return Json.of("newActivateCount", acts.size(), "activateList", list);
    }

    /** {queryType, buddyNo, productType} → PartnerDevMerTrendResult{activateList} per day or month. */
    static Object devMerTrend(Call c) {
        JsonArray list = new JsonArray();
        for (String[] p : periods(c)) {
            int n = PosData.activated(merchants(c, c.num("productType", 0)), p[0], p[1]).size();
            list.add(Json.of("tradeDate", p[2], "newActivateMonth", p[3], "newActivateCount", n));
        }
        return Json.of("activateList", list);
    }

    /** {queryType, buddyNo} → PartnerDevBuddyResult{chartDataList}: new team members per day or month. */
    static Object devBuddy(Call c) {
        List<JsonObject> below = PerformanceApi.below(c.store, partner(c));
        JsonArray list = new JsonArray();
        for (String[] p : periods(c)) {
            list.add(Json.of("statNum", PosData.joined(below, p[0], p[1]).size(), "tradeDate", p[2], "tradeMonth", p[3]));
        }
        return Json.of("chartDataList", list);
    }

    /** The buddyNo sent; it must be the user or someone in his team. */
    private static String partner(Call c) {
        String buddyNo = c.need("buddyNo");
        if (!PosData.team(c.store, c.buddyNo()).contains(buddyNo)) {
            throw new Fail(Fail.NOT_FOUND, "服务商不存在");
        }
        return buddyNo;
    }

    /** The merchants of the partner's team, of one product (0: all). */
    private static List<JsonObject> merchants(Call c, int productType) {
        Set<String> team = PosData.team(c.store, partner(c));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : PosData.merchants(c.store, team)) {
            if (productType == 0 || Json.intOf(m, "productType", 0) == productType) {
                out.add(m);
            }
        }
        return out;
    }

    private static List<JsonObject> trades(Call c, int productType) {
        String[] range = range(c);
        return PosData.trades(c.store, merchants(c, productType), range[0], range[1]);
    }

    /** [from, to] of the whole period. */
    private static String[] range(Call c) {
        List<String[]> periods = periods(c);
        return new String[]{periods.get(0)[0], periods.get(periods.size() - 1)[1]};
    }

    /** The periods, oldest first: {from, to, tradeDate (days), month (months)}. */
    private static List<String[]> periods(Call c) {
        List<String[]> out = new ArrayList<>();
        boolean daily = c.num("queryType", 1) == 1;
        for (int i = daily ? -6 : -5; i <= 0; i++) {
            out.add(daily ? new String[]{PosData.dayOf(i), PosData.dayOf(i), PosData.dayOf(i), ""}
                    : new String[]{PosData.month(i) + "01", PosData.month(i) + "31", "", PosData.month(i)});
        }
        return out;
    }
}

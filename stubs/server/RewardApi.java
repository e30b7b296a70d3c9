// Stand-in for the app's backend (not available): the logged-in buddy's POS rewards and profit
// reports (app.network.client.PosApi), from the store's reward records, each with the owner's
// buddyNo and productType: "tradeProfits" (TradeProfitBean), "actRewards" (one activated merchant:
// activateDate yyyyMMdd, merchantType, merName, rewardAmount), "openRewards"
// (OpenRewardDeatilBean), "reachRewards" (ReachRewardDetailBean plus standardDate, tradeMonth,
// merchantType), "profitSubsidies" (ProfitSubsidy), "fluxProfits" (FluxProfitDetail plus
// tradeMonth), "monthRedRewards" (MonthRedBean's rows plus actCode), "monthlyProfits" (the income
// of one product in one month: productType, productName, tradeMonth, profitAmount). The day and month lists (queryType 1, 2) and
// the summary are summed from these records. Amounts in cents.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RewardApi {

    private RewardApi() {
    }

    static void register(StubServer server) {
        server.post("rest/pos/profitsummary", RewardApi::summary);
        server.post("rest/pos/tradeprofitlist", c -> Json.page(mine(c, "tradeProfits"), c.body));
        server.post("rest/pos/actrewardlist",
                c -> Json.page(byPeriod(c, "actRewards", "activateDate", "rewardAmount", "standardDate", "standardMonth", "selfActivateAmount"), c.body));
        server.post("rest/pos/actrewarddetail", c -> Json.page(Json.filter(mine(c, "actRewards"), c.body, "activateDate", "merchantType"), c.body));
        server.post("rest/pos/openrewardlist",
                c -> Json.page(byPeriod(c, "openRewards", "standardDate", "standardReward", "standardDate", "tradeMonth", "standardTotalReward"), c.body));
        server.post("rest/pos/openrewarddetail", c -> Json.page(between(c, "openRewards"), c.body));
        server.post("rest/pos/reachrewardlist",
                c -> Json.page(byPeriod(c, "reachRewards", "standardDate", "standardReward", "standardDate", "tradeMonth", "standardTotalReward"), c.body));
        server.post("rest/pos/reachrewarddetail", c -> Json.page(Json.filter(between(c, "reachRewards"), c.body, "merchantType"), c.body));
        server.post("rest/pos/profitsubsidy", c -> Json.page(mine(c, "profitSubsidies"), c.body));
        server.post("rest/pos/fluxprofitlist", c -> Json.page(fluxMonths(c), c.body));
        server.post("rest/pos/fluxprofitdetail", c -> Json.page(Json.filter(mine(c, "fluxProfits"), c.body, "tradeMonth"), c.body));
        server.post("rest/pos/monthred", c -> {
            c.need("actCode");
            return Json.of("rewardList", Json.filter(mine(c, "monthRedRewards"), c.body, "actCode"));
        });
        server.post("rest/pos/profitbarchart", RewardApi::barChart);
        server.post("rest/pos/profitpiechart", RewardApi::pieChart);
    }

    /** The user's records of a collection, of the request's productType when it sends one. */
    static JsonArray mine(Call c, String collection) {
        return c.mine(collection, "productType");
    }

    static long sum(JsonArray list, String field) {
        long total = 0;
        for (JsonElement e : list) {
            total += e.getAsJsonObject().get(field).getAsLong();
        }
        return total;
    }

    /**
     * The user's records summed by day (queryType 1) or by month (queryType 2) of their date field
     * (yyyyMMdd), newest first, as rows {dayField: yyyyMMdd, monthField: yyyyMM, totalField}.
     */
    static JsonArray byPeriod(Call c, String collection, String dateField, String amountField,
                              String dayField, String monthField, String totalField) {
        boolean byMonth = c.num("queryType", 1) == 2;
        Map<String, Long> totals = new LinkedHashMap<>();
        List<String> keys = new ArrayList<>();
        for (JsonElement e : mine(c, collection)) {
            String date = Json.str(e.getAsJsonObject(), dateField);
            String key = byMonth ? date.substring(0, 6) : date;
            if (!totals.containsKey(key)) {
                keys.add(key);
            }
            totals.merge(key, e.getAsJsonObject().get(amountField).getAsLong(), Long::sum);
        }
        keys.sort((a, b) -> b.compareTo(a));
        JsonArray out = new JsonArray();
        for (String key : keys) {
            out.add(Json.of(dayField, byMonth ? "" : key, monthField, key.substring(0, 6), totalField, totals.get(key)));
        }
        return out;
    }

    /** The user's records whose standardDate lies from the request's startDate to its endDate (yyyyMMdd). */
    static JsonArray between(Call c, String collection) {
        String start = c.need("startDate");
        String end = c.need("endDate");
        JsonArray out = new JsonArray();
        for (JsonElement e : mine(c, collection)) {
            String date = Json.str(e.getAsJsonObject(), "standardDate");
            if (date.compareTo(start) >= 0 && date.compareTo(end) <= 0) {
                out.add(e);
            }
        }
        return out;
    }

    /** FluxProfit rows {tradeMonth, fluxProfitReward}: the flow-card commissions summed by month, newest first. */
    static JsonArray fluxMonths(Call c) {
        Map<String, Long> totals = new LinkedHashMap<>();
        for (JsonElement e : mine(c, "fluxProfits")) {
            totals.merge(Json.str(e.getAsJsonObject(), "tradeMonth"), e.getAsJsonObject().get("fluxProfitAmt").getAsLong(), Long::sum);
        }
        List<String> months = new ArrayList<>(totals.keySet());
        months.sort((a, b) -> b.compareTo(a));
        JsonArray out = new JsonArray();
        for (String month : months) {
            out.add(Json.of("tradeMonth", month, "fluxProfitReward", totals.get(month)));
        }
        return out;
    }


    /** {productType} → ProfitSummaryBean: the totals of each reward of the user in the product line. */
    static Object summary(Call c) {
        return Json.of(
                "tradeProfit", sum(mine(c, "tradeProfits"), "selfProfitAmount"),
                "activeReward", sum(mine(c, "actRewards"), "rewardAmount"),
                "recommendReward", sum(mine(c, "openRewards"), "standardReward"),
                "monthTradeReward", sum(mine(c, "monthRedRewards"), "actRewardAmt"),
                "profitSubsidyReward", sum(mine(c, "profitSubsidies"), "profitSubsidyAmt"),
                "fluxProfitReward", sum(mine(c, "fluxProfits"), "fluxProfitAmt"),
                "standardReward", sum(mine(c, "reachRewards"), "standardReward"));
    }

    /**
     * The months of a report (queryType 0: half a year, else a year), oldest first, ending with the
     * latest month of the user's income records.
     */
    static List<String> period(Call c) {
        String latest = "";
        JsonArray all = new JsonArray();
        for (JsonElement e : c.mine("monthlyProfits")) {
            all.add(e);
            latest = latest.compareTo(Json.str(e.getAsJsonObject(), "tradeMonth")) < 0 ? Json.str(e.getAsJsonObject(), "tradeMonth") : latest;
        }
        List<String> months = new ArrayList<>();
        if (latest.isEmpty()) {
            return months;
        }
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyyMM");
        YearMonth end = YearMonth.parse(latest, format);
        int count = c.num("queryType", 0) == 0 ? 6 : 12;
        for (int i = count - 1; i >= 0; i--) {
            months.add(end.minusMonths(i).format(format));
        }
        return months;
    }

    /** {queryType, productType (none: all)} → ProfitBarChartResultBean{profitList[{tradeMonth, rewardAmount}]}, one row a month. */
    static Object barChart(Call c) {
        List<String> months = period(c);
        JsonArray list = new JsonArray();
        for (String month : months) {
            long total = 0;
            for (JsonElement e : mine(c, "monthlyProfits")) {
                if (month.equals(Json.str(e.getAsJsonObject(), "tradeMonth"))) {
                    total += e.getAsJsonObject().get("profitAmount").getAsLong();
                }
            }
            list.add(Json.of("tradeMonth", month, "rewardAmount", total));
        }
        return Json.of("profitList", list);
    }

    /** {queryType} → ProfitPieChartResultBean{profitList[{productType, productName, profitAmount}]}: the period's income by product. */
    static Object pieChart(Call c) {
        List<String> months = period(c);
        Map<String, JsonObject> byProduct = new LinkedHashMap<>();
        for (JsonElement e : mine(c, "monthlyProfits")) {
            JsonObject p = e.getAsJsonObject();
            if (!months.contains(Json.str(p, "tradeMonth"))) {
                continue;
            }
            JsonObject row = byProduct.computeIfAbsent(Json.str(p, "productType"), k -> Json.of(
                    "productType", p.get("productType").getAsInt(), "productName", Json.str(p, "productName"), "profitAmount", 0L));
            row.addProperty("profitAmount", row.get("profitAmount").getAsLong() + p.get("profitAmount").getAsLong());
        }
        JsonArray list = new JsonArray();
        byProduct.values().forEach(list::add);
        return Json.of("profitList", list);
    }
}

// Stand-in for the app's backend (not available): the logged-in buddy's merchants (PosApi's
// merchant calls) from the store's productMerchants (MerchantListBean's and MerchantDetailBean's
// fields; reviseNo and payCardId name the merchant's current rates, merSvipStatus his own SVIP
// state), posTrades (MerchantTradeBean; qrFlag 1 for a QR-code trade), posVipRecords
// (MerchantVipListBean), posRates (RateInfo by productType, posType and kind t0|card) and
// posProducts (TabItem). A merchant's monthTradeAmt is the sum of his trades this month.
// Codes: 100404 no such merchant; 300201 merchant already converted; 300202 SVIP already
// upgraded; 300203 the merchant's rate changed meanwhile (from* not his current rate); 300204 no
// such rate.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class MerchantApi {

    private MerchantApi() {
    }

    static void register(StubServer server) {
        server.post("rest/pos/merchantlist", MerchantApi::list);
        server.post("rest/pos/merchantdetail", MerchantApi::detail);
        server.post("rest/pos/merchanttradelist", MerchantApi::trades);
        server.post("rest/pos/merchantviplist", MerchantApi::vipRecords);
        server.post("rest/pos/merchantproductlist", c -> Json.of("productList", c.store.list("posProducts")));
        server.post("rest/pos/changemerchant", MerchantApi::convert);
        server.post("rest/pos/upgradesvip", MerchantApi::upgradeSvip);
        server.post("rest/pos/ratelist", MerchantApi::rates);
        server.post("rest/pos/modifyrate", MerchantApi::modifyRate);
    }

    /**
     * {productType, pageIndex, pageSize, searchMsg, activeStatus, activeDate (year), minTradeAmt,
     * maxTradeAmt (cents, this month), orderBy 1 month trade | 3 registration, convertBuddy,
     * dorpStatus (0 not reduced, 1 reduced), svipStatus (0 not upgraded, 2 upgraded),
     * merSvipStatus (lists of codes "0,2")} → MerchantInfoPagingBean of the user's merchants, with
     * totalMerCount and todayActiveMerCount of the product, active and unActive counts of the
     * filtered merchants.
     */
    static Object list(Call c) {
        List<JsonObject> product = new ArrayList<>();
        for (JsonObject m : PosData.merchants(c.store, Collections.singleton(c.buddyNo()))) {
            if (c.str("productType").isEmpty() || c.str("productType").equals(Json.str(m, "productType"))) {
                product.add(withMonthTrade(c.store, m));
            }
        }
        String search = c.str("searchMsg").trim();
        String year = c.str("activeDate");
        long min = c.str("minTradeAmt").isEmpty() ? Long.MIN_VALUE : Long.parseLong(c.str("minTradeAmt"));
        long max = c.str("maxTradeAmt").isEmpty() ? Long.MAX_VALUE : Long.parseLong(c.str("maxTradeAmt"));
        List<JsonObject> filtered = new ArrayList<>();
        for (JsonObject m : product) {
            long amt = m.get("monthTradeAmt").getAsLong();
            if ((search.isEmpty() || Json.str(m, "merName").contains(search) || Json.str(m, "merRealName").contains(search)
                    || Json.str(m, "merMobile").contains(search))
                    && (year.isEmpty() || Json.str(m, "activeTime").startsWith(year))
                    && amt >= min && amt <= max
                    && anyOf(c.str("convertBuddy"), Json.str(m, "convertBuddy"))
                    && anyOf(c.str("dorpStatus"), Json.intOf(m, "helpFlag", 0) == 2 ? "1" : "0")
                    && anyOf(c.str("svipStatus"), Json.intOf(m, "svipFlag", 0) == 3 ? "2" : "0")
                    && anyOf(c.str("merSvipStatus"), Json.str(m, "merSvipStatus"))) {
                filtered.add(m);
            }
        }
        int active = 0;
        for (JsonObject m : filtered) {
            active += Json.intOf(m, "activeStatus", 0) == 1 ? 1 : 0;
        }
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject m : filtered) {
            if (c.str("activeStatus").isEmpty() || c.str("activeStatus").equals(Json.str(m, "activeStatus"))) {
                shown.add(m);
            }
        }
        Comparator<JsonObject> order = c.num("orderBy", 1) == 3
                ? Comparator.comparing((JsonObject m) -> Json.str(m, "regTime"))
                : Comparator.comparingLong((JsonObject m) -> m.get("monthTradeAmt").getAsLong());
        shown.sort(order.reversed());
        JsonObject page = Json.page(PosData.array(shown), c.body);
        page.addProperty("totalMerCount", product.size());
        page.addProperty("activeMerCount", active);
        page.addProperty("unActiveMerCount", filtered.size() - active);
        page.addProperty("todayActiveMerCount", PosData.activated(product, PosData.today(), PosData.today()).size());
        return page;
    }

    /** {merNo, productType} → MerchantDetailBean, with the owner's name and buddyNo. */
    static Object detail(Call c) {
        JsonObject m = merchant(c);
        JsonObject detail = withMonthTrade(c.store, m);
        JsonObject owner = PosData.buddy(c.store, Json.str(m, "buddyNo"));
        detail.addProperty("merBuddyNo", Json.str(m, "buddyNo"));
        detail.addProperty("merBuddyName", owner == null ? "" : Json.str(owner, "buddyName"));
        detail.addProperty("snNo", Json.str(m, "kqSnNo"));
        return detail;
    }

    /**
     * {merNo, productType, pageIndex, pageSize, startDate, endDate} → MerchantTradePagingBean of
     * the merchant's trades in the range, newest first; tradeTotalAmt of all his trades,
     * queryTradeAmt of those in the range.
     */
    static Object trades(Call c) {
        List<JsonObject> merchant = new ArrayList<>();
        Json.filter(c.store.list("productMerchants"), c.body, "merNo", "productType").forEach(m -> merchant.add(m.getAsJsonObject()));
        List<JsonObject> all = PosData.trades(c.store, merchant, "", "");
        List<JsonObject> range = PosData.trades(c.store, merchant, c.str("startDate"), c.str("endDate"));
        range.sort(Comparator.comparing((JsonObject t) -> Json.str(t, "tradeDate")).reversed());
        JsonObject page = Json.page(PosData.array(range), c.body);
        page.addProperty("tradeTotalAmt", PosData.sum(all, "tradeAmount"));
        page.addProperty("queryTradeAmt", PosData.sum(range, "tradeAmount"));
        return page;
    }

    /** {merNo, productType, pageIndex, pageSize} → MerchantTradePagingBean of his SVIP purchases. */
    static Object vipRecords(Call c) {
        return Json.page(Json.filter(c.store.list("posVipRecords"), Json.of("merNo", c.need("merNo")), "merNo"), c.body);
    }

    /** {productType, snNo, merName, kqMerNo, merNo}: the merchant is invited to become a partner. */
    static Object convert(Call c) {
        JsonObject m = merchant(c);
        if (Json.intOf(m, "convertBuddy", 0) != 0) {
            throw new Fail(300201, "该商户已转为服务商");
        }
        m.addProperty("convertBuddy", 1);
        m.addProperty("convertBuddyMsg", "分享注册链接");
        return null;
    }

    /** {productType, snNo, posType, merName, kqMerNo, merNo}: the merchant's app offers SVIP. */
    static Object upgradeSvip(Call c) {
        JsonObject m = merchant(c);
        if (Json.intOf(m, "svipFlag", 0) != 1) {
            throw new Fail(300202, "该商户已升级SVIP");
        }
        m.addProperty("svipFlag", 3);
        m.addProperty("svipFlagMsg", "已升级SVIP");
        return null;
    }

    /**
     * {productType, snNo, posType} → NetRateList: the T0 rates (rateList) and card rates
     * (cardRateList) of the terminal's product and type, rateFlag 1 on the merchant's current.
     */
    static Object rates(Call c) {
        JsonObject m = Json.need(Json.filter(c.store.list("productMerchants"), c.body, "productType"), "kqSnNo", c.need("snNo"),
                "商户不存在");
        return Json.of("rateList", rateList(c, m, "t0", "reviseNo"), "cardRateList", rateList(c, m, "card", "payCardId"));
    }

    private static JsonArray rateList(Call c, JsonObject m, String kind, String current) {
        JsonArray out = new JsonArray();
        for (JsonElement r : c.store.list("posRates")) {
            JsonObject rate = r.getAsJsonObject();
            if (Json.str(rate, "productType").equals(Json.str(m, "productType")) && Json.str(rate, "posType").equals(Json.str(m, "posType"))
                    && Json.str(rate, "kind").equals(kind)) {
                JsonObject info = Json.without(rate, "productType", "posType", "kind");
                info.addProperty("rateFlag", Json.str(rate, "rateId").equals(Json.str(m, current)) ? 1 : 0);
                out.add(info);
            }
        }
        return out;
    }

    /**
     * {merNo, productType, fromReviseNo, toReviseNo, fromPayCardId, toPayCardId, reviseFlag 1 T0 |
     * 2 card | 3 both}: the merchant's rates become the to* ones and his reduction is done.
     */
    static Object modifyRate(Call c) {
        JsonObject m = merchant(c);
        int flag = c.num("reviseFlag", 0);
        String[][] parts = {{"reviseNo", "fromReviseNo", "toReviseNo", "t0"}, {"payCardId", "fromPayCardId", "toPayCardId", "card"}};
        for (int i = 0; i < 2; i++) {
            String[] p = parts[i];
            if ((flag & (i + 1)) == 0) {
                continue;
            }
            if (!c.str(p[1]).equals(Json.str(m, p[0]))) {
                throw new Fail(300203, "商户费率已变更，请刷新后重试");
            }
            JsonObject rate = Json.find(c.store.list("posRates"), "rateId", c.need(p[2]));
            if (rate == null || !Json.str(rate, "kind").equals(p[3]) || !Json.str(rate, "productType").equals(Json.str(m, "productType"))) {
                throw new Fail(300204, "费率不存在");
            }
        }
        for (int i = 0; i < 2; i++) {
            if ((flag & (i + 1)) != 0) {
                m.addProperty(parts[i][0], c.str(parts[i][2]));
            }
        }
        m.addProperty("helpFlag", 2);
        m.addProperty("helpFlagMsg", "已降扣");
        return null;
    }

    /** The merchant of the body's merNo (and productType when sent). */
    private static JsonObject merchant(Call c) {
        return Json.need(Json.filter(c.store.list("productMerchants"), c.body, "productType"), "merNo", c.need("merNo"), "商户不存在");
    }

    /** A copy of the merchant with monthTradeAmt, the sum of his trades this month. */
    private static JsonObject withMonthTrade(Store store, JsonObject m) {
        JsonObject copy = m.deepCopy();
        String from = PosData.month(0) + "01";
        copy.addProperty("monthTradeAmt", PosData.sum(PosData.trades(store, Collections.singletonList(m), from, PosData.today()), "tradeAmount"));
        return copy;
    }

    /** Whether value is one of the comma-separated codes; an empty list allows all. */
    private static boolean anyOf(String codes, String value) {
        return codes.isEmpty() || Arrays.asList(codes.split(",")).contains(value);
    }
}

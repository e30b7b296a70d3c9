// Stand-in for the app's backend (not available): the logged-in user's income, profit and
// withdrawals (rest/account/..., rest/cash/...), from the store: "profitDetails" (one row per user,
// product and trade day: {buddyNo, productType, tradeDate yyyyMMdd, incomeAmount}), "profitProducts"
// ({productType, profitName}), "incomeRecords" (IncomeBean rows with buddyNo; tradeAmount is the
// sign and the cents, e.g. "+1250"; createDate yyyy-MM-dd HH:mm:ss), "cashRecords" (the
// withdrawals, WithdrawDetailBean rows with buddyNo; cashStatus 0 in process, 1 failed, 2 paid) and "cashRule" (CashRuleBean). The balance is
// the user's balanceAmount. Amounts in cents. Ours: 500040 an amount under the minimum, 500041 an
// amount over what may be withdrawn.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MoneyApi {

    private MoneyApi() {
    }

    static void register(StubServer server) {
        server.post("rest/account/allprofit", MoneyApi::allProfit);
        server.post("rest/account/incomedetail", MoneyApi::incomeDetail);
        server.post("rest/account/profitdetail", MoneyApi::profitDetail);
        server.post("rest/cash/cashrule", c -> c.store.object("cashRule"));
        server.post("rest/cash/applycash", MoneyApi::applyCash);
        server.post("rest/cash/cashrecordlist", MoneyApi::cashRecords);
        server.post("rest/cash/cashdetail", MoneyApi::cashDetail);
    }

    /**
     * AllIncomeBean: the profit in total and per product, the balance, what was paid out
     * (cashedAmount; with its tax and fees) and what is being paid (cashSettleAmount).
     */
    static Object allProfit(Call c) {
        String buddyNo = c.buddyNo();
        Map<Integer, Long> perProduct = new LinkedHashMap<>();
        long total = 0;
        for (JsonObject row : mine(c.store.list("profitDetails"), buddyNo)) {
            long amount = row.get("incomeAmount").getAsLong();
            total += amount;
            perProduct.merge(Json.intOf(row, "productType", 0), amount, Long::sum);
        }
        JsonArray profitList = new JsonArray();
        for (JsonElement e : c.store.list("profitProducts")) {
            JsonObject product = e.getAsJsonObject();
            int type = Json.intOf(product, "productType", 0);
            profitList.add(Json.of("productType", type, "profitName", Json.str(product, "profitName"),
                    "profitAmt", perProduct.getOrDefault(type, 0L)));
        }
        long cashed = 0, settling = 0, fees = 0, tax = 0;
        for (JsonObject cash : mine(c.store.list("cashRecords"), buddyNo)) {
            int status = Json.intOf(cash, "cashStatus", 0);
            if (status == 2) {
                cashed += cash.get("cashApplyAmt").getAsLong();
                fees += cash.get("cashFee").getAsLong();
                tax += cash.get("cashTaxAmt").getAsLong();
            } else if (status == 0) {
                settling += cash.get("cashApplyAmt").getAsLong();
            }
        }
        return Json.of("totalAmount", total, "cashedAmount", cashed, "cashSettleAmount", settling,
                "balanceAmount", Json.intOf(c.user(), "balanceAmount", 0),
                "freezeAmount", Json.intOf(c.store.object("cashRule"), "cashFreezeAmt", 0),
                "feeAmount", fees, "rateAmount", tax, "profitList", profitList);
    }

    /**
     * {startDate, endDate (yyyyMMdd), pageIndex, pageSize, [accountType]} → IncomePagingBean: the
     * records of the range, newest first, and the range's income and expense totals (an empty date
     * does not limit the range).
     */
    static Object incomeDetail(Call c) {
        String from = c.str("startDate");
        String to = c.str("endDate");
        JsonArray inRange = new JsonArray();
        long income = 0, expenses = 0;
        List<JsonObject> rows = mine(c.store.list("incomeRecords"), c.buddyNo());
        rows.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "createDate")).reversed());
        for (JsonObject row : rows) {
            String day = Json.str(row, "createDate").replace("-", "");
            day = day.length() >= 8 ? day.substring(0, 8) : day;
            if ((!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)) {
                continue;
            }
            long amount = Long.parseLong(Json.str(row, "tradeAmount").substring(1));
            if (Json.intOf(row, "accountType", 0) == 0) {
                income += amount;
            } else {
                expenses += amount;
            }
            inRange.add(row);
        }
        JsonObject page = Json.page(Json.filter(inRange, c.body, "accountType"), c.body);
        page.addProperty("incomeAmt", income);
        page.addProperty("expensesAmt", expenses);
        return page;
    }

    /**
     * {productType, queryType, pageIndex, pageSize} → PagingBean<ProfitDetailBean>: queryType 1 the
     * trade days (tradeDate), 2 the months (tradeMonth, the days summed); newest first.
     */
    static Object profitDetail(Call c) {
        String product = c.need("productType");
        Map<String, Long> byKey = new LinkedHashMap<>();
        boolean months = c.num("queryType", 1) == 2;
        for (JsonObject row : mine(c.store.list("profitDetails"), c.buddyNo())) {
            if (product.equals(Json.str(row, "productType"))) {
                String day = Json.str(row, "tradeDate");
                byKey.merge(months ? day.substring(0, 6) : day, row.get("incomeAmount").getAsLong(), Long::sum);
            }
        }
        List<String> keys = new ArrayList<>(byKey.keySet());
        keys.sort(Comparator.reverseOrder());
        JsonArray list = new JsonArray();
        for (String key : keys) {
            list.add(months ? Json.of("tradeMonth", key, "incomeAmount", byKey.get(key))
                    : Json.of("tradeDate", key, "tradeMonth", key.substring(0, 6), "incomeAmount", byKey.get(key)));
        }
        return Json.page(list, c.body);
    }

    /**
     * {cashApplyAmt}: at least the rule's minimum and at most (balance - frozen) x ratio; the
     * amount leaves the balance at once, a withdrawal in process (cashStatus 0) and an expense
     * record are added.
     */
    static Object applyCash(Call c) {
        JsonObject user = c.user();
        JsonObject rule = c.store.object("cashRule");
        long amount = Json.intOf(c.body, "cashApplyAmt", 0);
        long balance = user.has("balanceAmount") ? user.get("balanceAmount").getAsLong() : 0;
        if (amount <= 0 || amount < rule.get("minSettleAmount").getAsLong()) {
            throw new Fail(500040, "提现金额不能小于最低提现金额");
        }
        long most = Math.round(Math.max(0, balance - rule.get("cashFreezeAmt").getAsLong())
                * Double.parseDouble(Json.str(rule, "cashRatioLimit")));
        if (amount > most) {
            throw new Fail(500041, "可提现余额不足");
        }
        long tax = Math.round(amount * Double.parseDouble(Json.str(rule, "taxPointRate")));
        long fee = rule.get("cashFee").getAsLong();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String orderNo = c.store.nextKey("cashRecords", "cashOrderNo", "TX", 10);
        c.store.list("cashRecords").add(Json.of("buddyNo", c.buddyNo(), "cashOrderNo", orderNo, "applyTime", now,
                "cashApplyAmt", amount, "cashTaxAmt", tax, "cashFee", fee, "cashPayAmt", amount - tax - fee,
                "cashStatus", 0, "cashStatusMsg", "处理中", "settleBankCardNo", Json.str(user, "settleBankCardNo"),
                "settleBankName", Json.str(user, "settleBankName"), "failMsg", "", "payTime", ""));
        user.addProperty("balanceAmount", balance - amount);
        c.store.list("incomeRecords").add(Json.of("buddyNo", c.buddyNo(), "accountType", 1,
                "transRecordNo", c.store.nextKey("incomeRecords", "transRecordNo", "R", 10), "productType", 0,
                "productTypeMsg", "", "tradeAmount", "-" + amount, "transType", 3, "transTypeMsg", "提现",
                "tradeRemark", "提现", "desc", "提现单号" + orderNo, "createDate", now));
        return null;
    }

    /** {pageIndex, pageSize} → PagingBean<WithdrawRecordBean>, newest first. */
    static Object cashRecords(Call c) {
        List<JsonObject> rows = mine(c.store.list("cashRecords"), c.buddyNo());
        rows.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "applyTime")).reversed());
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return Json.page(list, c.body);
    }

    /** {cashOrderNo} → WithdrawDetailBean of one of the user's withdrawals. */
    static Object cashDetail(Call c) {
        String orderNo = c.need("cashOrderNo");
        for (JsonObject row : mine(c.store.list("cashRecords"), c.buddyNo())) {
            if (orderNo.equals(Json.str(row, "cashOrderNo"))) {
                return row;
            }
        }
        throw new Fail(Fail.NOT_FOUND, "提现记录不存在");
    }

    static List<JsonObject> mine(JsonArray list, String buddyNo) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list) {
            if (buddyNo.equals(Json.str(e.getAsJsonObject(), "buddyNo"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }
}

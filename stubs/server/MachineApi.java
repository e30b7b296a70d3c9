// Stand-in for the app's backend (not available): the logged-in buddy's machines (POS terminals) and
// machine applications, from the store's "machines" (MachineDetailBean's fields plus the owner's
// buddyNo; machineStatus 1 transferred out, 2 bound, 3 unbound), "machinePolicies" (PolicyBean),
// "machineActiveStats" (MachineActiveBean per buddy and product type), "swapSns" (the machines a
// buddy may swap in an application; swapStatus 0 open, 1 used), "swapProducts" (the products an
// application of applyProductType may take), "machineApplies" (MachineRecordDetailBean); the
// application form's warehouses and addresses are MallApi's "stores" and "addresses".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MachineApi {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private MachineApi() {
    }

    static void register(StubServer server) {
        server.post("rest/machine/statmachine", MachineApi::stat);
        server.post("rest/machine/machinequery", MachineApi::query);
        server.post("rest/machine/platSnPolicy", MachineApi::policies);
        server.post("rest/machine/updatePlatSnPolicy", MachineApi::updatePolicy);
        server.post("rest/machine/buddysummary", MachineApi::buddySummary);
        server.post("rest/machine/machinetransferbuddy", MachineApi::transfer);
        server.post("rest/machine/statmachineactive", MachineApi::activeStat);
        server.post("rest/machine/swapsnlist", MachineApi::swapSnList);
        server.post("rest/machine/applymachine", MachineApi::apply);
        server.post("rest/machine/applymachinelist", MachineApi::applyList);
        server.post("rest/machine/applymachinedetail", MachineApi::applyDetail);
    }

    /** The user's machines of the product type. */
    static List<JsonObject> machines(Call c, String buddyNo) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.store.list("machines")) {
            JsonObject m = e.getAsJsonObject();
            if (buddyNo.equals(Json.str(m, "buddyNo")) && c.str("productType").equals(Json.str(m, "productType"))) {
                out.add(m);
            }
        }
        return out;
    }

    /** {productType} → MachineNumBean: held machines (bound + unbound), bound, unbound, transferred out. */
    static Object stat(Call c) {
        int bound = 0;
        int unbound = 0;
        int transferred = 0;
        for (JsonObject m : machines(c, c.buddyNo())) {
            switch (Json.str(m, "machineStatus")) {
                case "1": transferred++; break;
                case "2": bound++; break;
                case "3": unbound++; break;
                default: break;
            }
        }
        return Json.of("totalNum", bound + unbound, "boundNum", bound, "unboundNum", unbound, "transferNum", transferred);
    }

    /**
     * {productType, machineStatus, machineSnNo, policyNo, pageIndex, pageSize} → a page of the
     * user's machines; without machineStatus the machines held (not those transferred out); the SN
     * matches as a part. The box transfer adds batchFlag 1 with pageSize 200: the app asks nothing
     * more of it than all matches at once, which the page size gives, so it filters nothing.
     */
    static Object query(Call c) {
        String status = c.str("machineStatus");
        String sn = c.str("machineSnNo").trim();
        String policy = c.str("policyNo");
        JsonArray out = new JsonArray();
        for (JsonObject m : machines(c, c.buddyNo())) {
            String own = Json.str(m, "machineStatus");
            if (status.isEmpty() ? "1".equals(own) : !status.equals(own)) {
                continue;
            }
            if (!sn.isEmpty() && !Json.str(m, "snNo").contains(sn)) {
                continue;
            }
            if (!policy.isEmpty() && !policy.equals(Json.str(m, "policyNo"))) {
                continue;
            }
            out.add(m);
        }
        return Json.page(out, c.body);
    }

    /** {productType, deviceType} → PolicyResult{policyList}. */
    static Object policies(Call c) {
        return Json.of("policyList", Json.filter(c.store.list("machinePolicies"), c.body, "productType", "deviceType"));
    }

    /** {productType, policyNo, snNos (joined with |)} → the user's machines take the policy. */
    static Object updatePolicy(Call c) {
        JsonObject policy = null;
        for (JsonElement e : Json.filter(c.store.list("machinePolicies"), c.body, "productType")) {
            if (Json.str(e.getAsJsonObject(), "policyNo").equals(c.need("policyNo"))) {
                policy = e.getAsJsonObject();
            }
        }
        if (policy == null) {
            throw new Fail(Fail.NOT_FOUND, "活动政策不存在");
        }
        List<JsonObject> chosen = held(c, c.need("snNos"), "3");
        for (JsonObject m : chosen) {
            m.addProperty("policyNo", Json.str(policy, "policyNo"));
            m.addProperty("policyName", Json.str(policy, "policyName"));
            m.add("brandType", policy.get("brandType"));
        }
        return null;
    }

    /** The user's machines of these SNs in the given status; an SN that is not one fails. */
    static List<JsonObject> held(Call c, String snNos, String status) {
        List<JsonObject> out = new ArrayList<>();
        for (String sn : snNos.split("\\|")) {
            JsonObject found = null;
            for (JsonObject m : machines(c, c.buddyNo())) {
                if (sn.equals(Json.str(m, "snNo")) && status.equals(Json.str(m, "machineStatus"))) {
                    found = m;
                }
            }
            if (found == null) {
                throw new Fail(Fail.NOT_FOUND, "机具不存在或不可操作：" + sn);
            }
            out.add(found);
        }
        return out;
    }

    /** The buddy a machine goes to: another user, by buddyNo. */
    static JsonObject receiver(Call c) {
        String buddyNo = c.need("transferBuddyNo");
        JsonObject buddy = c.store.user(buddyNo);
        if (buddy == null) {
            throw new Fail(Fail.NOT_FOUND, "服务商不存在");
        }
        if (buddyNo.equals(c.buddyNo())) {
            throw new Fail(Fail.PARAM, "不能划拨给自己");
        }
        return buddy;
    }

    /** {transferBuddyNo} → BuddySummaryBean{buddyList[{transferBuddyName}]}. */
    static Object buddySummary(Call c) {
        JsonObject buddy = receiver(c);
        JsonArray list = new JsonArray();
        list.add(Json.of("transferBuddyName", Json.str(buddy, "buddyName"), "transferBuddyNo", Json.str(buddy, "buddyNo")));
        return Json.of("buddyList", list);
    }

    /**
     * {productType, transferBuddyNo, machineSnNos} → the user's unbound machines go to the other
     * buddy: the user keeps each as transferred out (status 1, to whom), the other buddy holds it
     * unbound (status 3, from whom). Gift machines (machineType other than 0) stay.
     */
    static Object transfer(Call c) {
        JsonObject to = receiver(c);
        List<JsonObject> chosen = held(c, c.need("machineSnNos"), "3");
        for (JsonObject m : chosen) {
            if (!"0".equals(Json.str(m, "machineType"))) {
                throw new Fail(Fail.PARAM, "赠送机不支持划拨：" + Json.str(m, "snNo"));
            }
        }
        String now = LocalDateTime.now().format(TIME);
        for (JsonObject m : chosen) {
            JsonObject moved = m.deepCopy();
            moved.addProperty("buddyNo", Json.str(to, "buddyNo"));
            moved.addProperty("transferBuddyNo", c.buddyNo());
            moved.addProperty("transferBuddyName", Json.str(c.user(), "buddyName"));
            moved.addProperty("operateDate", now);
            c.store.list("machines").add(moved);
            m.addProperty("machineStatus", 1);
            m.addProperty("machineStatusMsg", "已划拨");
            m.addProperty("transferBuddyNo", Json.str(to, "buddyNo"));
            m.addProperty("transferBuddyName", Json.str(to, "buddyName"));
            m.addProperty("operateDate", now);
        }
        return null;
    }

    /** {productType} → MachineActiveBean of the user (all counts 0 when none is kept). */
    static Object activeStat(Call c) {
        JsonArray found = c.mine("machineActiveStats", "productType");
        return found.size() > 0 ? found.get(0) : Json.of("activeLimitNum", 0, "allowSendNum", 0, "minSendNum", 0, "overdueNonCycNum", 0, "recycleAllowNum", 0);
    }

    /** {productType, swapStatus} → CycleMachineBean{productList, swapSnList} of the user. */
    static Object swapSnList(Call c) {
        return Json.of("productList", products(c), "swapSnList", c.mine("swapSns", "productType", "swapStatus"));
    }

    /** The products an application of the request's productType may take. */
    static JsonArray products(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.store.list("swapProducts")) {
            if (c.str("productType").equals(Json.str(e.getAsJsonObject(), "applyProductType"))) {
                out.add(e);
            }
        }
        return out;
    }

    /**
     * {productType, exProductType, applyMachineNum, swapSnNos, storeNo, storeName, storeAddress,
     * storeManager, storeManagerMobile, deliveryType (1 mail, 2 self pick-up), orderRemark, address,
     * recieverName, recieverPhone} → a new application (待审核); the swapped machines are used up and
     * the warehouse's stock goes down.
     */
    static Object apply(Call c) {
        List<JsonObject> swaps = new ArrayList<>();
        for (String sn : c.need("swapSnNos").split("\\|")) {
            JsonObject found = null;
            for (JsonElement e : Json.filter(c.store.list("swapSns"), c.body, "productType")) {
                JsonObject s = e.getAsJsonObject();
                if (sn.equals(Json.str(s, "swapSnNo")) && c.buddyNo().equals(Json.str(s, "buddyNo"))
                        && "0".equals(Json.str(s, "swapStatus"))) {
                    found = s;
                }
            }
            if (found == null) {
                throw new Fail(Fail.NOT_FOUND, "机具不可申领：" + sn);
            }
            swaps.add(found);
        }
        int min = Json.intOf((JsonObject) activeStat(c), "minSendNum", 0);
        if (swaps.size() < min) {
            throw new Fail(Fail.PARAM, "最少申领" + min + "台");
        }
        JsonObject store = Json.need(c.store.list("stores"), "storeNo", c.need("storeNo"), "仓库不存在");
        int stock = Json.intOf(store, "storeRemainNum", 0);
        if (stock < swaps.size()) {
            throw new Fail(Fail.PARAM, "仓库库存不足");
        }
        boolean mail = "1".equals(c.need("deliveryType"));
        if (mail) {
            c.need("address");
        }
        String product = c.str("exProductType").isEmpty() ? c.str("productType") : c.str("exProductType");
        String productName = "";
        for (JsonElement e : products(c)) {
            if (product.equals(Json.str(e.getAsJsonObject(), "productType"))) {
                productName = Json.str(e.getAsJsonObject(), "productName");
            }
        }
        JsonObject order = Json.of(
                "orderNo", c.store.nextKey("machineApplies", "orderNo", "MA", 10),
                "buddyNo", c.buddyNo(), "productType", c.num("productType", 0),
                "exProductType", Integer.parseInt(product), "productName", productName,
                "machineNum", swaps.size(), "snNos", c.str("swapSnNos"),
                "storeNo", Json.str(store, "storeNo"), "storeName", Json.str(store, "storeName"),
                "storeAddress", Json.str(store, "storeAddress"), "storeManager", Json.str(store, "storeManager"),
                "storeManagerMobile", Json.str(store, "storeManagerMobile"),
                "deliveryType", mail ? 1 : 2, "deliveryTypeMsg", mail ? "快递邮寄" : "仓库自提",
                "orderRemark", c.str("orderRemark"), "address", c.str("address"),
                "recieverName", c.str("recieverName"), "recieverPhone", c.str("recieverPhone"),
                "applyStatus", 0, "applyStatusMsg", "待审核", "createDate", LocalDateTime.now().format(TIME),
                "checkDate", "", "sendStatus", 0, "sendStatusMsg", "未发货", "expressName", "", "expressNo", "");
        c.store.list("machineApplies").add(order);
        for (JsonObject s : swaps) {
            s.addProperty("swapStatus", 1);
        }
        store.addProperty("storeRemainNum", stock - swaps.size());
        return null;
    }

    /** {productType, pageIndex, pageSize} → a page of the user's applications, newest first. */
    static Object applyList(Call c) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : c.mine("machineApplies", "productType")) {
            mine.add(e.getAsJsonObject());
        }
        mine.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "createDate")).reversed());
        JsonArray out = new JsonArray();
        mine.forEach(out::add);
        return Json.page(out, c.body);
    }

    /** {orderNo} → MachineRecordDetailBean of one of the user's applications. */
    static Object applyDetail(Call c) {
        JsonObject order = Json.need(c.store.list("machineApplies"), "orderNo", c.need("orderNo"), "申请记录不存在");
        if (!c.buddyNo().equals(Json.str(order, "buddyNo"))) {
            throw new Fail(Fail.NOT_FOUND, "申请记录不存在");
        }
        return order;
    }
}

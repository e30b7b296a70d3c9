// Stand-in for the app's backend (not available): the mall (mall.api.service.MallService and the
// mall calls of api.service.ApiService), from the store's "products" (CommodityBean), "orders"
// (OrderDetailBean, plus buddyNo and productType; orderStatus 0 awaiting payment, 1 in progress,
// 2 paid, 3 failed), "addresses" (AddressBean plus buddyNo), "stores" (StoreBean plus productType)
// and "payChannels" (PayChannelBean). A balance payment (AccBalancePay) needs the user's pay
// password (the user's payPwd, pwdSetFlag 1) and takes the amount from his balanceAmount; an
// Alipay payment (AliPay) answers the order string for the Alipay SDK and leaves the order
// awaiting payment (no payment service answers here). Codes: 100404 no such order or address,
// 600201 no pay password set, 600202 wrong pay password, 600203 balance too low, 600204 the order
// is not awaiting payment, 600205 unknown pay channel.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class MallApi {

    private MallApi() {
    }

    static void register(StubServer server) {
        server.post("rest/mall/productlist", c -> Json.page(Json.filter(c.store.list("products"), c.body, "productType"), c.body));
        server.post("rest/mall/orderlist", MallApi::orderList);
        server.post("rest/mall/orderdetail", c -> order(c));
        server.post("rest/common/paychannel", c -> Json.of("channelList", c.store.list("payChannels")));
        server.post("rest/mall/payorder", MallApi::payOrder);
        server.post("rest/mall/addresslist", MallApi::addressList);
        server.post("rest/mall/addaddress", MallApi::addAddress);
        server.post("rest/mall/updateaddress", MallApi::updateAddress);
        server.post("rest/mall/deleteaddress", MallApi::deleteAddress);
        server.post("rest/buddy/store/productstorelist", MallApi::storeList);
    }

    /** {orderStatus, productType, pageIndex, pageSize} → the user's orders, newest first. */
    static Object orderList(Call c) {
        JsonArray mine = new JsonArray();
        JsonArray orders = c.store.list("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (c.buddyNo().equals(Json.str(orders.get(i).getAsJsonObject(), "buddyNo"))) {
                mine.add(orders.get(i));
            }
        }
        return Json.page(Json.filter(mine, c.body, "orderStatus", "productType"), c.body);
    }

    /** {orderNo} → the user's order. */
    static JsonObject order(Call c) {
        JsonObject order = Json.need(c.store.list("orders"), "orderNo", c.need("orderNo"), "订单不存在");
        if (!c.buddyNo().equals(Json.str(order, "buddyNo"))) {
            throw new Fail(Fail.NOT_FOUND, "订单不存在");
        }
        return order;
    }

    /** {orderNo, channelCode, payPwd} → PayOrderResultBean. */
    static Object payOrder(Call c) {
        JsonObject order = order(c);
        if (Json.intOf(order, "orderStatus", -1) != 0) {
            throw new Fail(600204, "订单不是待付款状态");
        }
        String channel = c.need("channelCode");
        if (Json.find(c.store.list("payChannels"), "channelCode", channel) == null) {
            throw new Fail(600205, "不支持的支付方式");
        }
        long amount = Long.parseLong(Json.str(order, "orderAmount"));
        if ("AccBalancePay".equals(channel)) {
            JsonObject user = c.user();
            if (Json.intOf(user, "pwdSetFlag", 0) != 1) {
                throw new Fail(600201, "请先设置支付密码");
            }
            if (!Json.str(user, "payPwd").equals(c.str("payPwd"))) {
                throw new Fail(600202, "支付密码错误");
            }
            long balance = Long.parseLong(Json.str(user, "balanceAmount").isEmpty() ? "0" : Json.str(user, "balanceAmount"));
            if (balance < amount) {
                throw new Fail(600203, "账户余额不足");
            }
            user.addProperty("balanceAmount", balance - amount);
            order.addProperty("orderStatus", 2);
            order.addProperty("channelCode", channel);
            order.addProperty("paymentDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            order.addProperty("sendStatusMsg", "待发货");
            return Json.of("orderPayMsg", "");
        }
        order.addProperty("channelCode", channel);
        String bizContent = Json.of("out_trade_no", Json.str(order, "orderNo"),
                "total_amount", String.format("%d.%02d", amount / 100, amount % 100), "subject", "商城订单").toString();
        return Json.of("orderPayMsg", "method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + Json.str(order, "orderNo")
                + "&biz_content=" + bizContent);
    }

    /** {pageIndex, pageSize} → the user's addresses, the default one first. */
    static Object addressList(Call c) {
        JsonArray mine = new JsonArray();
        for (int pass = 1; pass >= 0; pass--) {
            for (JsonElement e : c.mine("addresses")) {
                if ((Json.intOf(e.getAsJsonObject(), "defaultFlag", 0) == 1) == (pass == 1)) {
                    mine.add(e);
                }
            }
        }
        return Json.page(mine, c.body);
    }

    /** {recieverName, recieverPhone, province, city, address, defaultFlag}: a new address of the user. */
    static Object addAddress(Call c) {
        int id = 0;
        for (JsonElement e : c.store.list("addresses")) {
            id = Math.max(id, Json.intOf(e.getAsJsonObject(), "id", 0));
        }
        JsonObject a = Json.of("id", id + 1, "buddyNo", c.buddyNo());
        fill(c, a);
        c.store.list("addresses").add(a);
        return null;
    }

    /** {id, recieverName, recieverPhone, province, city, address, defaultFlag}: the user's address changed. */
    static Object updateAddress(Call c) {
        fill(c, address(c));
        return null;
    }

    /** {id}: the user's address removed. */
    static Object deleteAddress(Call c) {
        c.store.list("addresses").remove(address(c));
        return null;
    }

    /** {productType, amount, storeNo} → StoreListBean: the warehouses of the product type holding at least amount machines. */
    static Object storeList(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Json.filter(c.store.list("stores"), c.body, "productType")) {
            if (Json.intOf(e.getAsJsonObject(), "storeRemainNum", 0) >= c.num("amount", 0)) {
                out.add(e);
            }
        }
        return Json.of("storeList", out);
    }

    private static JsonObject address(Call c) {
        JsonObject a = Json.need(c.store.list("addresses"), "id", c.need("id"), "地址不存在");
        if (!c.buddyNo().equals(Json.str(a, "buddyNo"))) {
            throw new Fail(Fail.NOT_FOUND, "地址不存在");
        }
        return a;
    }

    private static void fill(Call c, JsonObject a) {
        for (String field : new String[]{"recieverName", "recieverPhone", "province", "city", "address"}) {
            a.addProperty(field, c.need(field));
        }
        int defaultFlag = c.num("defaultFlag", 0) == 1 ? 1 : 0;
        if (defaultFlag == 1) {
            for (JsonElement e : c.mine("addresses")) {
                e.getAsJsonObject().addProperty("defaultFlag", 0);
            }
        }
        a.addProperty("defaultFlag", defaultFlag);
    }
}

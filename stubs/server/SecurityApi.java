// Stand-in for the app's backend (not available): the logged-in user's real-name verification and
// security settings (rest/buddy/...), changing his record in the store's "users" (the pay password
// is kept as payPwd, which no answer carries). SMS codes are the ones AccountApi issued (codeType 1
// for a new phone, 6 for a bank card change, 8 before resetting the pay password). Codes the app's
// callers check: 300115 wrong or missing SMS code, 100600 name or ID number not the account's,
// 500028 the two new pay passwords differ (the modify screen goes back to its second step). Ours:
// 992001 the new phone is registered, 992003 wrong login password, 992004 phone not the account's,
// 100002 the two passwords differ, 100004 a pay password that is not 6 digits, 100601 the ID number
// is verified on another account, 100604 already verified, 100605 not verified yet, 500027 wrong
// pay password, 500029 no pay password set, 500030 cancelling an account that still has a balance.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class SecurityApi {

    private SecurityApi() {
    }

    static void register(StubServer server) {
        server.post("rest/buddy/realname", SecurityApi::realName);
        server.post("rest/buddy/realnameupdate", SecurityApi::realNameUpdate);
        server.post("rest/buddy/verifyloginpwd", SecurityApi::verifyLoginPassword);
        server.post("rest/buddy/modifyloginpwd", SecurityApi::modifyLoginPassword);
        server.post("rest/buddy/modifyloginname", SecurityApi::modifyLoginName);
        server.post("rest/buddy/changebankcard", SecurityApi::changeBankCard);
        server.post("rest/buddy/verifyidentity", SecurityApi::verifyIdentity);
        server.post("rest/buddy/verifypaypwd", SecurityApi::verifyPayPassword);
        server.post("rest/buddy/setpaypwd", SecurityApi::setPayPassword);
        server.post("rest/buddy/modifypaypwd", SecurityApi::modifyPayPassword);
        server.post("rest/buddy/resetpaypwd", SecurityApi::resetPayPassword);
        server.post("rest/buddy/cancel", SecurityApi::cancel);
    }

    /**
     * {username, idcard, settleAccountNo, idcardFrontUrl, idcardBackUrl, handIdcardUrl,
     * settleBankCardUrl, businessProvince, businessCity}: the user becomes verified (realFlag 1),
     * his settlement bank the one recognised from the card photo.
     */
    static Object realName(Call c) {
        JsonObject user = c.user();
        if (Json.intOf(user, "realFlag", 0) == 1) {
            throw new Fail(100604, "您已完成实名认证");
        }
        String name = c.need("username");
        String idcard = c.need("idcard").toUpperCase();
        String account = c.need("settleAccountNo");
        for (JsonElement other : c.store.list("users")) {
            JsonObject o = other.getAsJsonObject();
            if (o != user && idcard.equalsIgnoreCase(Json.str(o, "idCardNo")) && Json.intOf(o, "realFlag", 0) == 1) {
                throw new Fail(100601, "该身份证号已在其他账号完成认证");
            }
        }
        String[] urls = {"idcardFrontUrl", "idcardBackUrl", "handIdcardUrl", "settleBankCardUrl"};
        for (String url : urls) {
            user.addProperty(url, c.need(url));
        }
        user.addProperty("buddyName", name);
        user.addProperty("idCardNo", idcard);
        user.addProperty("settleBankCardNo", account);
        user.addProperty("settleMobile", Json.str(user, "loginName"));
        String bank = bankOf(c, c.str("settleBankCardUrl"));
        if (bank != null) {
            user.addProperty("settleBankName", bank);
        }
        user.addProperty("businessProvince", c.need("businessProvince"));
        user.addProperty("businessCity", c.need("businessCity"));
        user.addProperty("realFlag", 1);
        user.addProperty("authImagCheckFlag", 1);
        user.addProperty("authDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        return null;
    }

    /**
     * {idcardFrontUrl, idcardBackUrl, handIdcardUrl, settleBankCardUrl, username, idcard,
     * settleAccountNo}: new photos of a verified user, whose name and ID number must be his.
     */
    static Object realNameUpdate(Call c) {
        JsonObject user = c.user();
        if (Json.intOf(user, "realFlag", 0) != 1) {
            throw new Fail(100605, "请先完成实名认证");
        }
        checkIdentity(user, c.str("username"), c.str("idcard"));
        for (String url : new String[]{"idcardFrontUrl", "idcardBackUrl", "handIdcardUrl", "settleBankCardUrl"}) {
            user.addProperty(url, c.need(url));
        }
        user.addProperty("authImagCheckFlag", 1);
        return null;
    }

    /** {password} */
    static Object verifyLoginPassword(Call c) {
        checkLoginPassword(c.user(), c.str("password"));
        return null;
    }

    /** {oldPassword, newPassword, newPassword2}: the user's tokens go stale (he logs in again). */
    static Object modifyLoginPassword(Call c) {
        JsonObject user = c.user();
        checkLoginPassword(user, c.str("oldPassword"));
        String password = c.need("newPassword");
        if (!password.equals(c.str("newPassword2"))) {
            throw new Fail(100002, "两次输入的密码不一致");
        }
        user.addProperty("password", password);
        c.store.tokens.values().removeIf(Json.str(user, "buddyNo")::equals);
        return null;
    }

    /**
     * {newLoginName, vcode}: the code issued for the new phone; the phone becomes the login name
     * and the user's tokens go stale.
     */
    static Object modifyLoginName(Call c) {
        JsonObject user = c.user();
        String phone = c.need("newLoginName");
        if (c.store.userByPhone(phone) != null) {
            throw new Fail(992001, "该手机号已注册");
        }
        checkCode(c, phone, c.str("vcode"));
        user.addProperty("loginName", phone);
        c.store.codes.remove(phone);
        c.store.tokens.values().removeIf(Json.str(user, "buddyNo")::equals);
        return null;
    }

    /** {verifyCode, settleAccountNo, settleBankCardUrl}: the code issued to the user's phone. */
    static Object changeBankCard(Call c) {
        JsonObject user = c.user();
        String phone = Json.str(user, "loginName");
        checkCode(c, phone, c.str("verifyCode"));
        String account = c.need("settleAccountNo");
        String url = c.need("settleBankCardUrl");
        user.addProperty("settleBankCardNo", account);
        user.addProperty("settleBankCardUrl", url);
        String bank = bankOf(c, url);
        if (bank != null) {
            user.addProperty("settleBankName", bank);
        }
        c.store.codes.remove(phone);
        return null;
    }

    /** {loginName, username, idcard, vcode}: the account's phone, name and ID number, and the code. */
    static Object verifyIdentity(Call c) {
        JsonObject user = c.user();
        String phone = c.need("loginName");
        if (!phone.equals(Json.str(user, "loginName"))) {
            throw new Fail(992004, "手机号与当前账号不一致");
        }
        checkCode(c, phone, c.str("vcode"));
        checkIdentity(user, c.str("username"), c.str("idcard"));
        c.store.codes.remove(phone);
        return null;
    }

    /** {payPwd} */
    static Object verifyPayPassword(Call c) {
        checkPayPassword(c.user(), c.str("payPwd"));
        return null;
    }

    /** {payPwd, payPwd2} */
    static Object setPayPassword(Call c) {
        JsonObject user = c.user();
        String pwd = newPayPassword(c.str("payPwd"), c.str("payPwd2"), 100002);
        user.addProperty("payPwd", pwd);
        user.addProperty("pwdSetFlag", 1);
        return null;
    }

    /** {oldPayPwd, newPayPwd, newPayPwd2} */
    static Object modifyPayPassword(Call c) {
        JsonObject user = c.user();
        checkPayPassword(user, c.str("oldPayPwd"));
        user.addProperty("payPwd", newPayPassword(c.str("newPayPwd"), c.str("newPayPwd2"), 500028));
        return null;
    }

    /** {loginName, username, idcard, payPwd, payPwd2}: the account's phone, name and ID number. */
    static Object resetPayPassword(Call c) {
        JsonObject user = c.user();
        if (!c.str("loginName").equals(Json.str(user, "loginName"))) {
            throw new Fail(992004, "手机号与当前账号不一致");
        }
        checkIdentity(user, c.str("username"), c.str("idcard"));
        user.addProperty("payPwd", newPayPassword(c.str("payPwd"), c.str("payPwd2"), 100002));
        user.addProperty("pwdSetFlag", 1);
        return null;
    }

    /** The account and its tokens are removed; one with a balance left is refused. */
    static Object cancel(Call c) {
        JsonObject user = c.user();
        if (Json.intOf(user, "balanceAmount", 0) > 0) {
            throw new Fail(500030, "账户余额未提现，暂不能注销");
        }
        c.store.tokens.values().removeIf(Json.str(user, "buddyNo")::equals);
        c.store.list("users").remove(user);
        return null;
    }

    static void checkLoginPassword(JsonObject user, String password) {
        if (!Json.str(user, "password").equals(password)) {
            throw new Fail(992003, "登录密码错误");
        }
    }

    static void checkPayPassword(JsonObject user, String pwd) {
        if (Json.intOf(user, "pwdSetFlag", 0) != 1) {
            throw new Fail(500029, "未设置支付密码");
        }
        if (!Json.str(user, "payPwd").equals(pwd)) {
            throw new Fail(500027, "支付密码错误");
        }
    }

    /** A 6-digit pay password entered twice alike (mismatch fails with the code given). */
    static String newPayPassword(String pwd, String again, int mismatchCode) {
        if (!pwd.matches("\\d{6}")) {
            throw new Fail(100004, "支付密码为6位数字");
        }
        if (!pwd.equals(again)) {
            throw new Fail(mismatchCode, "两次输入的支付密码不一致");
        }
        return pwd;
    }

    static void checkIdentity(JsonObject user, String name, String idcard) {
        if (!(name.trim().equals(Json.str(user, "buddyName")) && idcard.trim().equalsIgnoreCase(Json.str(user, "idCardNo")))) {
            throw new Fail(100600, "姓名或身份证号与账户信息不符");
        }
    }

    static void checkCode(Call c, String phone, String code) {
        if (code.trim().isEmpty() || !code.trim().equals(c.store.code(phone))) {
            throw new Fail(300115, "验证码错误");
        }
    }

    /** The bank recognised from the card photo at this location, or null. */
    static String bankOf(Call c, String url) {
        JsonObject upload = FileApi.uploaded(c.store, c.buddyNo(), url);
        JsonObject card = upload == null ? null : FileApi.document(c.store, c.buddyNo(), Json.str(upload, "fileBizType"));
        return card == null || !card.has("bank") ? null : Json.str(card, "bank");
    }
}

// Stand-in for the app's backend (not available): accounts (app.network.api2.AuthApi), open to
// callers without a token. Codes the app's callers check: 992001 phone already registered, 992002
// phone not registered, 300115 wrong or missing SMS code, 992014 unknown referee, 100600 name or ID
// number not those of the account. Ours: 992003 wrong password, 992004 codeType 6/8 for a phone
// that is not the logged-in user's, 100002 the two passwords differ, 100003 unknown codeType.
package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class AccountApi {

    private AccountApi() {
    }

    static void register(StubServer server) {
        server.open("rest/auth/sendcode", AccountApi::sendCode);
        server.open("rest/auth/register", AccountApi::register);
        server.open("rest/auth/login", AccountApi::login);
        server.open("rest/auth/resetpwd", AccountApi::resetPassword);
    }

    /** {operLoginName, codeType, [buddyNo]} → CodeRebackBean; the code is kept per phone. */
    static Object sendCode(Call c) {
        String phone = c.need("operLoginName");
        JsonObject user = c.store.userByPhone(phone);
        switch (c.num("codeType", 0)) {
            case 1: // register, or a new phone for the account
                if (user != null) {
                    throw new Fail(992001, "该手机号已注册");
                }
                break;
            case 2: // forgotten login password
                needRegistered(user);
                break;
            case 6: // change of bank card
            case 8: // identity check before resetting the pay password
                if (!phone.equals(Json.str(c.user(), "loginName"))) {
                    throw new Fail(992004, "手机号与当前账号不一致");
                }
                break;
            default:
                throw new Fail(100003, "不支持的验证码类型");
        }
        return Json.of("loginName", phone, "realFlag", user == null ? 0 : Json.intOf(user, "realFlag", 0),
                "hxMerEntryFlag", 0, "verifyCode", c.store.issueCode(phone));
    }

    /** {loginName, verifyCode, refereeBuddyNo, password}: a new user with a new buddyNo. */
    static Object register(Call c) {
        String phone = c.need("loginName");
        if (c.store.userByPhone(phone) != null) {
            throw new Fail(992001, "该手机号已注册");
        }
        checkCode(c, phone);
        String referee = c.str("refereeBuddyNo").trim();
        if (!referee.isEmpty() && c.store.user(referee) == null) {
            throw new Fail(992014, "推荐人编号不存在");
        }
        String password = c.need("password");
        String buddyNo = c.store.nextKey("users", "buddyNo", "K", 7);
        c.store.list("users").add(Json.of("loginName", phone, "password", password, "buddyNo", buddyNo,
                "buddyName", "", "realFlag", 0, "parentBuddyNo", referee, "buddyGrade", 1, "buddyGradeMsg", "K1",
                "yearBuddyGrade", 1, "yearBuddyGradeMsg", "K1", "referenceCode", buddyNo,
                "createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        c.store.codes.remove(phone);
        return null;
    }

    /** {loginName, password} → LoginBean with a new token. */
    static Object login(Call c) {
        JsonObject user = needRegistered(c.store.userByPhone(c.need("loginName")));
        if (!Json.str(user, "password").equals(c.str("password"))) {
            throw new Fail(992003, "登录密码错误");
        }
        return Json.of("accessToken", c.store.issueToken(user), "buddyNo", Json.str(user, "buddyNo"),
                "loginName", Json.str(user, "loginName"), "realFlag", Json.intOf(user, "realFlag", 0));
    }

    /**
     * {loginName, verifyCode, password, rePassword, username, idcard}; name and ID number are
     * checked for a verified (realFlag 1) account. The account's tokens go stale.
     */
    static Object resetPassword(Call c) {
        String phone = c.need("loginName");
        JsonObject user = needRegistered(c.store.userByPhone(phone));
        checkCode(c, phone);
        if (Json.intOf(user, "realFlag", 0) == 1 && !(c.str("username").trim().equals(Json.str(user, "buddyName"))
                && c.str("idcard").trim().equalsIgnoreCase(Json.str(user, "idCardNo")))) {
            throw new Fail(100600, "姓名或身份证号与账户信息不符");
        }
        String password = c.need("password");
        if (!password.equals(c.str("rePassword"))) {
            throw new Fail(100002, "两次输入的密码不一致");
        }
        user.addProperty("password", password);
        c.store.codes.remove(phone);
        c.store.tokens.values().removeIf(Json.str(user, "buddyNo")::equals);
        return null;
    }

    static JsonObject needRegistered(JsonObject user) {
        if (user == null) {
            throw new Fail(992002, "该手机号还未注册");
        }
        return user;
    }

    /** The verifyCode must be the last code issued for the phone (300115 otherwise). */
    static void checkCode(Call c, String phone) {
        String code = c.str("verifyCode").trim();
        if (code.isEmpty() || !code.equals(c.store.code(phone))) {
            throw new Fail(300115, "验证码错误");
        }
    }
}

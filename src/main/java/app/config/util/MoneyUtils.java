package app.config.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额与文本格式化：金额以分为单位，显示为两位小数的元；手机号校验、打码与拨号；城市名。
 */
public final class MoneyUtils {

    private MoneyUtils() {
    }

    /**
     * Cents as yuan with two decimals and no grouping, e.g. 123456 gives "1234.56", -5 gives
     * "-0.05" and 0 gives "0.00".
     */
    public static String formatAmount(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    /**
     * Any number of cents; a fraction of a cent is rounded half up, e.g. 12345.5 gives "123.46".
     * Null counts as 0.
     */
    public static String formatAmount(Number cents) {
        if (cents == null) {
            return formatAmount(0L);
        }
        return toYuan(new BigDecimal(cents.toString()));
    }

    /**
     * Cents given as text, e.g. "-150" gives "-1.50". Null or blank counts as 0; text that is no
     * number is returned as it is.
     */
    public static String formatAmount(String cents) {
        if (cents == null || cents.trim().isEmpty()) {
            return formatAmount(0L);
        }
        try {
            return toYuan(new BigDecimal(cents.trim()));
        } catch (NumberFormatException e) {
            return cents;
        }
    }

    private static String toYuan(BigDecimal cents) {
        return cents.movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * formatAmount followed by "元", e.g. 1500 gives "15.00元".
     */
    public static String convertYuanWithYuan(long cents) {
        return formatAmount(cents) + "元";
    }

    public static String convertYuanWithYuan(Number cents) {
        return formatAmount(cents) + "元";
    }

    public static String convertYuanWithYuan(String cents) {
        return formatAmount(cents) + "元";
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * Hides the middle four digits of an 11-digit number, e.g. "13812345678" gives
     * "138****5678". Other text is returned as it is, null as "".
     */
    public static String maskPhone(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void callPhone(String phone, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone)));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * City name without its trailing "市", for labels like "团队·杭州站". Null gives "".
     */
    public static String formatCity(String city) {
        if (city == null) {
            return "";
        }
        String name = city.trim();
        if (name.length() > 1 && name.endsWith("市")) {
            return name.substring(0, name.length() - 1);
        }
        return name;
    }
}

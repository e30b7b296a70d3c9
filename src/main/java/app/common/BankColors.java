/*
 * Maps twelve-digit bank number strings to one of five hex colour strings for card themes, and
 * gives red as the default colour. The map is filled once in the static initializer. The Companion
 * getters forward to the static ones.
 */
package app.common;

import java.util.HashMap;

/**
 * 银行颜色配置：按银行编号映射卡片主题色。
 */
public final class BankColors {

    public static final Companion companion = new Companion();

    public static String colorRed = "#FF5448";
    public static String colorBlue = "#2E7FFC";
    public static String colorGreen = "#00C369";
    public static String colorPurple = "#AC52FF";
    public static String colorOrange = "#FF9500";

    /**
     * Holds 18 entries; getBankColorMap returns this same instance, so a change made through one
     * caller is seen by all.
     */
    public static HashMap<String, String> bankColorMap = new HashMap<>();

    static {
        // Codes are looked up as exact strings; a code absent from the map has no entry, and
        // callers can use getDefaultColor instead.
        bankColorMap.put("104100000004", colorRed);
        bankColorMap.put("102100099996", colorRed);
        bankColorMap.put("302100011000", colorRed);
        bankColorMap.put("304100040000", colorRed);
        bankColorMap.put("306331003281", colorRed);
        bankColorMap.put("306581000003", colorRed);
        bankColorMap.put("308584000013", colorRed);
        bankColorMap.put("313100000013", colorRed);

        bankColorMap.put("105100000017", colorBlue);
        bankColorMap.put("325290000012", colorBlue);
        bankColorMap.put("309391000011", colorBlue);
        bankColorMap.put("301290000007", colorBlue);
        bankColorMap.put("310290000013", colorBlue);

        bankColorMap.put("103100000026", colorGreen);
        bankColorMap.put("403100000004", colorGreen);
        bankColorMap.put("305100000013", colorGreen);

        bankColorMap.put("303100000006", colorPurple);

        bankColorMap.put("307584007998", colorOrange);
    }

    public static final HashMap<String, String> getBankColorMap() {
        return bankColorMap;
    }

    /**
     * Reads colorRed at call time, so reassigning that non-final field also changes the default.
     */
    public static final String getDefaultColor() {
        return colorRed;
    }

    public static class Companion {
        private Companion() {
        }

        public final HashMap<String, String> getBankColorMap() {
            return BankColors.getBankColorMap();
        }

        public final String getDefaultColor() {
            return BankColors.getDefaultColor();
        }
    }
}

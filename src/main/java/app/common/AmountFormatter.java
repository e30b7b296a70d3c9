package app.common;

import app.config.util.MoneyUtils;

/**
 * 金额/比例格式化工具：
 * - formatAmount：分转元，大于 1 百万时显示“x.xxw”。
 * - computeRatio：计算两个金额的比例（0~1）。
 */
public final class AmountFormatter {

    public static class Companion {
        private Companion() {
        }

        /**
         * Amounts up to 1,000,000 go through MoneyUtils.formatAmount. Larger ones are divided by
         * 1,000,000 and shown with two decimals plus "w", e.g. 12,345,678 becomes "12.35w".
         */
        public final String formatAmount(long amount) {
            if (amount <= 1000000) {
                return MoneyUtils.formatAmount(amount);
            }
            String result = String.format("%.2f", ((float) amount) / 1000000.0f);
            return result + "w";
        }

        /**
         * Returns firstAmount's share of the total, e.g. (300, 100) gives 0.25. Returns 0 when the
         * total is zero.
         */
        public final float computeRatio(long secondAmount, long firstAmount) {
            long total = secondAmount + firstAmount;
            if (total == 0) {
                return 0f;
            }
            return ((float) firstAmount) / total;
        }
    }

    public static final Companion companion = new Companion();

    /** Static form of {@link Companion#formatAmount}, as the Kotlin callers write it. */
    public static String formatAmount(long amount) {
        return companion.formatAmount(amount);
    }

    /** Static form of {@link Companion#computeRatio}, as the Kotlin callers write it. */
    public static float computeRatio(long secondAmount, long firstAmount) {
        return companion.computeRatio(secondAmount, firstAmount);
    }
}

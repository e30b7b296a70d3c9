package app.config.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 金额输入：只收数字和一个小数点，最多两位小数，整数部分不以 0 开头（"0.5" 可以）。
 */
public final class AmountInputFilter implements InputFilter {

    private static final Pattern AMOUNT = Pattern.compile("(0|[1-9]\\d*)(\\.\\d{0,2})?");

    /**
     * Deletions always pass. An insertion passes only when the resulting text is an amount; a
     * leading "." becomes "0.", so the field never holds a bare ".".
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (start == end) {
            return null;
        }
        CharSequence inserted = source.subSequence(start, end);
        String result = dest.subSequence(0, dstart).toString() + inserted + dest.subSequence(dend, dest.length());
        if (AMOUNT.matcher(result).matches()) {
            return null;
        }
        if (dstart == 0 && result.startsWith(".") && AMOUNT.matcher("0" + result).matches()) {
            return "0" + inserted;
        }
        return "";
    }
}

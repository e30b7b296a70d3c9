package app.config.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：按格式输出、格式间转换、月末、日期偏移。
 */
public final class TimeUtils {

    /**
     * Shapes tried when a date string comes without its pattern.
     */
    private static final String[] KNOWN_PATTERNS = {
            "yyyyMMdd", "yyyyMM", "yyyyMMddHHmmss", "yyyy-MM-dd", "yyyy-MM", "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm", "yyyy/MM/dd", "yyyy.MM.dd"};

    private TimeUtils() {
    }

    /**
     * date in the given pattern, e.g. (2024-03-05, "yyyyMMdd") gives "20240305".
     */
    public static String getTime(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Rewrites a date string from one pattern into another, e.g. ("20240305", "yyyyMMdd",
     * "yyyy.MM.dd") gives "2024.03.05". An empty fromPattern means the string's own shape
     * (yyyyMMdd, yyyyMM, yyyy-MM-dd HH:mm:ss, ...). Null or empty input gives ""; input that does
     * not match is returned as it is.
     */
    public static String formatDate(String date, String fromPattern, String toPattern) {
        if (date == null || date.isEmpty()) {
            return "";
        }
        Date parsed = null;
        if (fromPattern == null || fromPattern.isEmpty()) {
            for (String pattern : KNOWN_PATTERNS) {
                if (pattern.length() == date.length() && (parsed = parse(date, pattern)) != null) {
                    break;
                }
            }
        } else {
            parsed = parse(date, fromPattern);
        }
        return parsed == null ? date : getTime(parsed, toPattern);
    }

    /**
     * The whole string in the pattern, strictly (no day 32), or null.
     */
    private static Date parse(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date parsed = format.parse(date, position);
        return parsed != null && position.getIndex() == date.length() ? parsed : null;
    }

    /**
     * Last day of the month of a yyyyMMdd date, as yyyyMMdd, e.g. "20240201" gives "20240229".
     * Input that is no yyyyMMdd date gives "".
     */
    public static String getEndDateOfMonth(String yyyyMMdd) {
        Date date = yyyyMMdd == null ? null : parse(yyyyMMdd, "yyyyMMdd");
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return getTime(calendar.getTime(), "yyyyMMdd");
    }

    /**
     * date moved by whole days, forward for positive days and back for negative ones.
     */
    public static Date shiftDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * Today as yyyy-MM-dd, e.g. for keys that change once a day.
     */
    public static String getCurrentDate() {
        return getCurrentDate("yyyy-MM-dd");
    }

    public static String getCurrentDate(String pattern) {
        return getTime(new Date(), pattern);
    }

    /**
     * First day the month pickers offer: 1 January 2019, where the app's other date pickers
     * start too.
     */
    public static Date getStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2019, Calendar.JANUARY, 1);
        return calendar.getTime();
    }

    /**
     * Minutes from the earlier HH:mm time to the later one, e.g. ("10:20", "09:55") gives 25. An
     * earlier time past the later one is taken as the day before, so ("00:05", "23:50") gives 15.
     */
    public static int getTimeDiff(String laterHHmm, String earlierHHmm) {
        int diff = minutesOfDay(laterHHmm) - minutesOfDay(earlierHHmm);
        return diff < 0 ? diff + 24 * 60 : diff;
    }

    private static int minutesOfDay(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }
}

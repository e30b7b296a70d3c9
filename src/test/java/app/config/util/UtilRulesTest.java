/*
 * Pins the shared helpers to concrete inputs: amount and phone rules in MoneyUtils, date
 * formatting, parsing and shifting in TimeUtils, timers in TimerUtils driven by Robolectric's main
 * looper clock, and stored settings and login state in SpUtils.
 */
package app.config.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void moneyIsCentsShownAsYuanAndPhonesAreMasked() {
        // Amounts are in cents: 123456 becomes 1234.56, and small or negative values keep their
        // sign and two decimals, so -5 becomes -0.05.
        assertEquals("1234.56", MoneyUtils.formatAmount(123456L));
        assertEquals("0.00", MoneyUtils.formatAmount(0L));
        assertEquals("-0.05", MoneyUtils.formatAmount(-5L));
        assertEquals("0.07", MoneyUtils.formatAmount(Integer.valueOf(7)));
        assertEquals("-1.50", MoneyUtils.formatAmount("-150"));
        // a fraction of a cent rounds half up
        assertEquals("123.45", MoneyUtils.formatAmount("12344.5"));
        // 12344.49 cents is below the half, so it rounds down to 123.44.
        assertEquals("123.44", MoneyUtils.formatAmount(Double.valueOf(12344.49)));
        // Null and an empty string read as zero, while a non-numeric string comes back unchanged.
        assertEquals("0.00", MoneyUtils.formatAmount((Number) null));
        assertEquals("0.00", MoneyUtils.formatAmount(""));
        assertEquals("n/a", MoneyUtils.formatAmount("n/a"));
        assertEquals("15.00元", MoneyUtils.convertYuanWithYuan(1500L));

        // An 11-digit number keeps its first three and last four digits, a shorter input such as
        // 12345 is returned as is, and null gives an empty string.
        assertEquals("138****5678", MoneyUtils.maskPhone("13812345678"));
        assertEquals("12345", MoneyUtils.maskPhone("12345"));
        assertEquals("", MoneyUtils.maskPhone(null));
        // A valid phone is 11 digits starting with 1, so a leading 2 or only ten digits fail.
        assertTrue(MoneyUtils.isValidPhone("13812345678"));
        assertFalse(MoneyUtils.isValidPhone("23812345678"));
        assertFalse(MoneyUtils.isValidPhone("1381234567"));
        assertFalse(MoneyUtils.isValidPhone(null));
        assertEquals("杭州", MoneyUtils.formatCity("杭州市"));
        assertEquals("北京", MoneyUtils.formatCity("北京"));
    }

    @Test
    public void datesAreFormattedParsedAndShifted() {
        Calendar march5 = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, and Calendar months are 0-based, hence the
        // MARCH constant.
        march5.clear();
        march5.set(2024, Calendar.MARCH, 5, 10, 20);
        assertEquals("20240305", TimeUtils.getTime(march5.getTime(), "yyyyMMdd"));
        assertEquals("10:20", TimeUtils.getTime(march5.getTime(), "HH:mm"));

        assertEquals("2024.03.05", TimeUtils.formatDate("20240305", "yyyyMMdd", "yyyy.MM.dd"));
        assertEquals("2024年03月", TimeUtils.formatDate("202403", "yyyyMM", "yyyy年MM月"));
        assertEquals("入账时间: 2024-03-05", TimeUtils.formatDate("20240305", "yyyyMMdd", "入账时间: yyyy-MM-dd"));
        // without a pattern the string's own shape is used
        assertEquals("2024-03-05", TimeUtils.formatDate("20240305", "", "yyyy-MM-dd"));
        assertEquals("2024-03", TimeUtils.formatDate("202403", "", "yyyy-MM"));
        assertEquals("2024/03/05", TimeUtils.formatDate("2024-03-05 10:20:30", "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd"));
        // month 13 is no date: shown as it came
        assertEquals("20241305", TimeUtils.formatDate("20241305", "yyyyMMdd", "yyyy-MM-dd"));
        assertEquals("", TimeUtils.formatDate(null, "yyyyMMdd", "yyyy-MM-dd"));

        // 2024 is a leap year, so February ends on the 29th, while 2023's ends on the 28th; a
        // six-digit input gives an empty string.
        assertEquals("20240229", TimeUtils.getEndDateOfMonth("20240201"));
        assertEquals("20230228", TimeUtils.getEndDateOfMonth("20230201"));
        assertEquals("20241231", TimeUtils.getEndDateOfMonth("20241201"));
        assertEquals("", TimeUtils.getEndDateOfMonth("202412"));

        Calendar feb28 = Calendar.getInstance();
        feb28.clear();
        feb28.set(2023, Calendar.FEBRUARY, 28);
        // Day shifts cross month ends: 28 February 2023 plus 2 days is 2 March, and minus 180 days
        // is 1 September 2022.
        assertEquals("20230302", TimeUtils.getTime(TimeUtils.shiftDate(feb28.getTime(), 2), "yyyyMMdd"));
        assertEquals("20220901", TimeUtils.getTime(TimeUtils.shiftDate(feb28.getTime(), -180), "yyyyMMdd"));
        assertTrue(TimeUtils.getStartDate().before(new Date()));

        // The result is the minutes from the second time to the first: 09:55 to 10:20 is 25, and
        // 23:50 to 00:05 wraps past midnight to 15.
        assertEquals(25, TimeUtils.getTimeDiff("10:20", "09:55"));
        assertEquals(15, TimeUtils.getTimeDiff("00:05", "23:50"));
    }

    @Test
    public void timerTicksOnTheMainLooperUntilDisposed() {
        final List<Long> ticks = new ArrayList<>();
        final Disposable[] timer = new Disposable[1];
        TimerUtils.interval(1000L, new TimerUtils.TimerCallback() {
            @Override
            public void onSubscribe(Disposable disposable) {
                timer[0] = disposable;
            }

            @Override
            public void onTick(long number) {
                ticks.add(number);
            }
        });
        // The looper clock is advanced by hand: 999 ms gives no tick, and one more millisecond
        // gives the first tick, numbered 1.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertTrue(ticks.isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList(1L), ticks);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(1L, 2L, 3L), ticks);
        // After dispose, five more seconds add no ticks.
        timer[0].dispose();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(3, ticks.size());

        final List<Long> timeUps = new ArrayList<>();
        TimerUtils.delay(1500, new TimerUtils.TimerCallback() {
            @Override
            public void onTimeUp(long time) {
                timeUps.add(time);
            }
        });
        // delay fires once, at 1500 ms, and reports the delay it was given, so idling far past it
        // adds no second call.
        ShadowLooper.idleMainLooper(1499, TimeUnit.MILLISECONDS);
        assertTrue(timeUps.isEmpty());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(1500L), timeUps);
    }

    @Test
    public void settingsRoundTripAndTheLoginStateFollowsTheToken() {
        SpUtils.put("REAL_FLAG", 1);
        SpUtils.put("IS_TEST", true);
        SpUtils.putString("LOGIN_NAME", "13800000000");
        assertEquals(1, SpUtils.getInt("REAL_FLAG", 0));
        assertTrue(SpUtils.getBoolean("IS_TEST", false));
        assertEquals("13800000000", SpUtils.getString("LOGIN_NAME"));
        // A missing key reads as an empty string, not null.
        assertEquals("", SpUtils.getString("NOT_STORED"));

        // Login state follows only the token: the stored login name doesn't count, and logout
        // removes the login.
        assertFalse(SpUtils.isLogin());
        SpUtils.putToken("token-1");
        assertTrue(SpUtils.isLogin());
        // The gesture lock reads as on until IS_NEED_GESTURE is stored as false.
        assertTrue(SpUtils.isGestureEnabled());
        SpUtils.putBoolean("IS_NEED_GESTURE", false);
        assertFalse(SpUtils.isGestureEnabled());
        ServerConfigUtil.logout();
        assertFalse(SpUtils.isLogin());
    }
}

/*
 * Drives the gesture password setup with synthetic touches on the lock pad, then checks prompts,
 * results and the saved pattern. The screen is reached two ways: from the main screen's first load
 * with the lock on and no pattern, which offers skip, and from the security settings after
 * switching the lock on, which does not. draw() turns dot numbers into pad coordinates and a touch
 * sequence, and cells() turns the same numbers into pattern cells for GesturePatternManager.
 * PATTERN is shared by both helpers and several tests.
 */
package com.galbevo.rxpay.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.galbevo.commonbase.widget.LockPatternView;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.main.MainActivity;
import com.galbevo.rxpay.ui.my.SecuritySettingActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.config.util.GesturePatternManager;
import app.config.util.SpUtils;
import appsupport.AppTest;

/**
 * Setting the gesture password: opened as the main screen opens it on the first load without
 * a pattern (TYPE 0, with skip), and from the security settings when the lock is switched on.
 */
public class GesturePwSetTest extends AppTest {

    /**
     * Dots 0, 3, 6 run down the left column and 7 is bottom middle: four dots, the length a
     * pattern needs.
     */
    static final int[] PATTERN = {0, 3, 6, 7};

    @Test
    public void thePatternDrawnTwiceIsSavedForTheLogin() throws Exception {
        loginAs("13800000001");
        GesturePwSetActivity set = openFromMain();
        assertEquals("请绘制手势密码", prompt(set));
        draw(set, PATTERN);
        assertEquals("请再次绘制解锁图案", prompt(set));
        draw(set, PATTERN);
        assertTrue(set.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        // The saved pattern is checked through GesturePatternManager under the logged-in phone,
        // against the same cells drawn.
        assertTrue(new GesturePatternManager(set, "13800000001").checkPattern(cells(PATTERN)));
    }

    @Test
    public void aShortPatternAndADifferentSecondDrawingAreNotSaved() throws Exception {
        loginAs("13800000001");
        GesturePwSetActivity set = openFromMain();
        // Three dots are too few and are refused before any second drawing.
        draw(set, 0, 1, 2);
        assertEquals("至少连接4个点，请重新绘制", prompt(set));
        draw(set, PATTERN);
        // Only the last dot differs from PATTERN, which is enough for the confirmation to fail.
        draw(set, 0, 1, 2, 5);
        assertEquals("与上次绘制不一致，请重新绘制", prompt(set));
        // Even after two seconds the screen stays open, so a mismatch neither finishes it nor
        // saves anything.
        idle(2000);
        assertFalse(set.isFinishing());
        assertFalse(new GesturePatternManager(set, "13800000001").hasPattern());
    }

    @Test
    public void skipTurnsTheLockOff() throws Exception {
        loginAs("13800000001");
        GesturePwSetActivity set = openFromMain();
        click(set, R.id.ll_skip);
        assertTrue(set.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(set).getResultCode());
        // The default of true makes false prove that skip actually wrote the flag.
        assertFalse(SpUtils.getBoolean("IS_NEED_GESTURE", true));
    }

    @Test
    public void switchingTheLockOnInTheSecuritySettingsAsksForAPatternWithoutSkip() throws Exception {
        loginAs("13800000001");
        SecuritySettingActivity settings = launch(SecuritySettingActivity.class);
        click(settings, R.id.fl_gesture);
        assertTrue(texts(settings).contains("是否打开手势密码"));
        click(settings, R.id.ll_sure);
        // The default of false makes true prove that confirming wrote the flag before the set
        // screen opens.
        assertTrue(SpUtils.getBoolean("IS_NEED_GESTURE", false));

        GesturePwSetActivity set = (GesturePwSetActivity) followNext(settings);
        assertFalse(set.findViewById(R.id.tv_skip).isShown());
        assertEquals("设置手势密码，保护账户安全", prompt(set));
        draw(set, PATTERN);
        draw(set, PATTERN);
        assertTrue(new GesturePatternManager(set, "13800000001").checkPattern(cells(PATTERN)));
    }

    /** The main screen's first load, with the lock on and no pattern, starts it (MainActivity.checkGestureLock). */
    private static GesturePwSetActivity openFromMain() throws Exception {
        // The flag is set before the main screen launches, because its first load decides whether
        // to start the set screen.
        SpUtils.putBoolean("IS_NEED_GESTURE", true);
        return (GesturePwSetActivity) followNext(launch(MainActivity.class));
    }

    private static String prompt(GesturePwSetActivity set) {
        return ((TextView) set.findViewById(R.id.tv_gesture_set_prompt)).getText().toString();
    }

    /** The dots as numbers 0-8, row by row. */
    static List<LockPatternView.PatternCell> cells(int... dots) {
        List<LockPatternView.PatternCell> cells = new ArrayList<>();
        for (int dot : dots) {
            // Row is dot / 3 and column is dot % 3; dot 7 gives row 2, column 1.
            cells.add(LockPatternView.PatternCell.of(dot / 3, dot % 3));
        }
        return cells;
    }

    /** A finger goes down on the first dot, through the others and lifts on the last. */
    static void draw(Activity activity, int... dots) {
        LockPatternView pad = activity.findViewById(R.id.lockPatternView);
        // Each cell is a third of the pad, so the pad must already be laid out or every touch
        // lands at 0.
        float w = pad.getWidth() / 3f;
        float h = pad.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < dots.length; i++) {
            // A dot's touch is the centre of its cell: with a 300 pixel pad, w is 100 and dot 7's
            // x is 1 * 100 + 50 = 150.
            x = (dots[i] % 3) * w + w / 2;
            y = (dots[i] / 3) * h + h / 2;
            // All events share down time t and come 50 ms apart; the first is ACTION_DOWN and the
            // rest ACTION_MOVE.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The finger lifts at the last dot's point, 50 ms after the last move.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + dots.length * 50, MotionEvent.ACTION_UP, x, y, 0));
        // idle() runs whatever the pad posted after the lift, so prompts and results can be read
        // straight after.
        idle();
    }
}

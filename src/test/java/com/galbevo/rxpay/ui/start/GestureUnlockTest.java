/*
 * Checks the gesture unlock screen that the main screen starts on its first load when the session
 * has a saved pattern. Setup logs in, sets IS_NEED_GESTURE and saves the pattern. One test draws
 * that pattern and the screen closes with the login kept. The other test draws wrong patterns
 * until the session is cleared, the pattern and the flag are dropped, and the confirm button
 * returns to the main screen with type 1.
 */
package com.galbevo.rxpay.ui.start;

import static com.galbevo.rxpay.ui.start.GesturePwSetTest.PATTERN;
import static com.galbevo.rxpay.ui.start.GesturePwSetTest.cells;
import static com.galbevo.rxpay.ui.start.GesturePwSetTest.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.config.util.GesturePatternManager;
import app.config.util.SpUtils;
import appsupport.AppTest;

/**
 * Gesture unlock: opened as the main screen opens it on the first load when the login has a
 * pattern (the one GesturePwSetActivity saved).
 */
public class GestureUnlockTest extends AppTest {

    @Before
    public void aLoginWithAPattern() {
        // The pattern is saved under the same login name that is signed in, and the unlock screen
        // reads it back under that name.
        loginAs("13800000001");
        // Without this flag set to true, the main screen would not require the gesture.
        SpUtils.putBoolean("IS_NEED_GESTURE", true);
        new GesturePatternManager(RuntimeEnvironment.getApplication(), "13800000001").savePattern(cells(PATTERN));
    }

    @Test
    public void theRightPatternUnlocks() throws Exception {
        GestureUnlockActivity unlock = open();
        assertTrue(texts(unlock).contains("请绘制手势密码"));
        // The pattern is drawn with the same cells that setup saved, so the match succeeds.
        draw(unlock, PATTERN);
        assertTrue(unlock.isFinishing());
        assertTrue(SpUtils.isLogin());
    }

    @Test
    public void fiveWrongPatternsEndTheSessionAndGoToLogin() throws Exception {
        GestureUnlockActivity unlock = open();
        // Three cells is too short for a pattern. This draw only raises a toast and does not use
        // up a try: after the four wrong draws below, one try still remains.
        draw(unlock, 0, 1, 2);
        assertEquals("输入长度不够，请重试！", ShadowToast.getTextOfLatestToast());
        // Each of these four-cell draws is long enough but wrong, so each one counts. After four
        // of them the prompt reports 1 try left, which means five tries are allowed in all.
        for (int wrong = 1; wrong <= 4; wrong++) {
            draw(unlock, 0, 1, 2, 5);
        }
        assertEquals("密码错误，还可以再输入1次", ((TextView) unlock.findViewById(R.id.tv_gesture_unlock_prompt)).getText().toString());
        assertTrue(SpUtils.isLogin());

        // The fifth wrong draw ends the session: it logs out, turns the gesture flag off and
        // deletes the saved pattern.
        draw(unlock, 0, 1, 2, 5);
        assertTrue(texts(unlock).contains("你已连续5次输错手势，手势解锁已关闭，请重新登录。"));
        assertFalse(SpUtils.isLogin());
        assertFalse(SpUtils.getBoolean("IS_NEED_GESTURE", true));
        assertFalse(new GesturePatternManager(unlock, "13800000001").hasPattern());

        click(unlock, R.id.ll_sure);
        Intent next = shadowOf(unlock).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Type 1 is the value the main screen is started with after the forced logout.
        assertEquals(1, next.getIntExtra("type", 0));
        assertTrue(unlock.isFinishing());
    }

    /** The main screen's first load, with a pattern saved, starts it (MainActivity.checkGestureLock). */
    private static GestureUnlockActivity open() throws Exception {
        // The main screen starts the unlock screen during its first load, so the test follows the
        // activity that the main screen started next.
        return (GestureUnlockActivity) followNext(launch(MainActivity.class));
    }
}

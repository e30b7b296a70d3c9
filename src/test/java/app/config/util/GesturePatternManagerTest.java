/*
 * Two managers share one context but use different login names, which shows that saving, checking
 * and clearing a pattern touch only the manager's own login.
 */
package app.config.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galbevo.commonbase.widget.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Gesture patterns are kept per login name, and clearing removes one login's pattern only (the
 * gesture screens' tests take one login).
 */
@RunWith(RobolectricTestRunner.class)
public class GesturePatternManagerTest {

    @Test
    public void patternsAreKeptAndClearedPerLoginName() {
        Context context = RuntimeEnvironment.getApplication();
        // The two patterns share dot 0 and the last three dots 6, 7 and 8, so checkPattern must
        // compare the whole sequence to reject one for the other.
        List<LockPatternView.PatternCell> ell = pattern(0, 3, 6, 7, 8);
        List<LockPatternView.PatternCell> zed = pattern(0, 1, 2, 4, 6, 7, 8);
        GesturePatternManager first = new GesturePatternManager(context, "13800000001");
        GesturePatternManager second = new GesturePatternManager(context, "13800000002");
        first.savePattern(ell);
        // Checked before the second login saves anything, so it proves that no pattern is shared
        // between logins.
        assertFalse(second.hasPattern());

        second.savePattern(zed);
        assertTrue(first.checkPattern(ell));
        assertFalse(first.checkPattern(zed));
        assertFalse(second.checkPattern(ell));

        // After the clear, the second login's pattern must still match.
        first.clearPattern();
        assertFalse(first.hasPattern());
        assertTrue(second.checkPattern(zed));
    }

    /** The dots as numbers 0-8, row by row. */
    private static List<LockPatternView.PatternCell> pattern(int... dots) {
        List<LockPatternView.PatternCell> cells = new ArrayList<>();
        for (int dot : dots) {
            // Dot n becomes row n / 3 and column n % 3: for example, dot 7 is row 2, column 1.
            cells.add(LockPatternView.PatternCell.of(dot / 3, dot % 3));
        }
        return cells;
    }
}

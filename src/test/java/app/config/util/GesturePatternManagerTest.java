package app.config.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galbevo.commonbase.widget.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Gesture pattern check: a stored pattern is accepted, a wrong one refused, patterns are kept per
 * login name, and clearing removes one login's pattern.
 */
@RunWith(RobolectricTestRunner.class)
public class GesturePatternManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    // An L from the top-left corner down and along the bottom row.
    private final List<LockPatternView.PatternCell> ell = pattern(0, 0, 1, 0, 2, 0, 2, 1, 2, 2);
    // A Z over the grid.
    private final List<LockPatternView.PatternCell> zed = pattern(0, 0, 0, 1, 0, 2, 1, 1, 2, 0, 2, 1, 2, 2);

    @Test
    public void storedPatternIsAcceptedAndOthersRefused() {
        GesturePatternManager manager = new GesturePatternManager(context, "13800000001");
        assertFalse(manager.hasPattern());
        assertFalse(manager.checkPattern(ell));

        manager.savePattern(ell);

        assertTrue(manager.hasPattern());
        assertTrue(manager.checkPattern(pattern(0, 0, 1, 0, 2, 0, 2, 1, 2, 2)));
        assertFalse(manager.checkPattern(zed));
        // The same cells drawn the other way round are another pattern.
        assertFalse(manager.checkPattern(pattern(2, 2, 2, 1, 2, 0, 1, 0, 0, 0)));
        // A new manager for the same login reads the stored pattern.
        assertTrue(new GesturePatternManager(context, "13800000001").checkPattern(ell));
    }

    @Test
    public void patternsAreKeptPerLoginName() {
        GesturePatternManager first = new GesturePatternManager(context, "13800000001");
        GesturePatternManager second = new GesturePatternManager(context, "13800000002");
        first.savePattern(ell);

        assertFalse(second.hasPattern());
        assertFalse(second.checkPattern(ell));

        second.savePattern(zed);

        assertTrue(first.checkPattern(ell));
        assertFalse(first.checkPattern(zed));
        assertTrue(second.checkPattern(zed));
        assertFalse(second.checkPattern(ell));
    }

    @Test
    public void clearingRemovesOnlyThatLoginsPattern() {
        GesturePatternManager first = new GesturePatternManager(context, "13800000001");
        GesturePatternManager second = new GesturePatternManager(context, "13800000002");
        first.savePattern(ell);
        second.savePattern(zed);

        first.clearPattern();

        assertFalse(first.hasPattern());
        assertFalse(first.checkPattern(ell));
        assertTrue(second.hasPattern());
        assertTrue(second.checkPattern(zed));
    }

    /**
     * Cells from (row, column) pairs.
     */
    private static List<LockPatternView.PatternCell> pattern(int... rowsAndColumns) {
        List<LockPatternView.PatternCell> cells = new ArrayList<>();
        for (int i = 0; i < rowsAndColumns.length; i += 2) {
            cells.add(cell(rowsAndColumns[i], rowsAndColumns[i + 1]));
        }
        return cells;
    }

    /**
     * A cell made the way LockPatternView makes them: through its static of(row, column) when it
     * has one, else through its (row, column) constructor.
     */
    private static LockPatternView.PatternCell cell(int row, int column) {
        Class<LockPatternView.PatternCell> type = LockPatternView.PatternCell.class;
        try {
            try {
                Method of = type.getDeclaredMethod("of", int.class, int.class);
                of.setAccessible(true);
                return type.cast(of.invoke(null, row, column));
            } catch (NoSuchMethodException e) {
                Constructor<LockPatternView.PatternCell> constructor = type.getDeclaredConstructor(int.class, int.class);
                constructor.setAccessible(true);
                return constructor.newInstance(row, column);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError("LockPatternView.PatternCell cannot be made from (row, column)", e);
        }
    }
}

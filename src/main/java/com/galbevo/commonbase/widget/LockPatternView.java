package com.galbevo.commonbase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gesture lock: a 3x3 grid of dots the user joins with one stroke. The dots passed over are the
 * pattern (a dot jumped over in a straight line is taken in too); it is reported to the
 * {@link OnPatternListener} as it grows and when the finger lifts. The pattern stays drawn, in
 * the colour of the {@link DisplayMode}, until clearPattern() or the next touch.
 */
public class LockPatternView extends View {

    /** How the current pattern is drawn: blue for Correct, red for Wrong. */
    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        /** A new pattern has begun (the first dot was hit). */
        void onPatternStart();

        /** A touch began off every dot, which clears the pattern shown. */
        void onPatternCleared();

        void onPatternCellAdded(List<PatternCell> pattern);

        /** The finger lifted with at least one dot in the pattern. */
        void onPatternDetected(List<PatternCell> pattern);
    }

    /** One dot of the grid. There is one instance per dot, so lists of cells compare by position. */
    public static final class PatternCell {
        private static final PatternCell[][] CELLS = new PatternCell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new PatternCell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private PatternCell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /** The cell at row and column, each 0 to 2. */
        public static PatternCell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",column=" + column + ")";
        }
    }

    private static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");
    private static final int COLOR_CORRECT = Color.parseColor("#2F7DF6");
    private static final int COLOR_WRONG = Color.parseColor("#F5222D");

    private final ArrayList<PatternCell> pattern = new ArrayList<>(9);
    private final boolean[][] drawn = new boolean[3][3];
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean tactileFeedbackEnabled = true;
    private boolean inProgress;
    private float fingerX = -1;
    private float fingerY = -1;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dp(1.5f));
        dotPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(3));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /** Whether adding a dot gives a haptic tick (on by default). */
    public void setTactileFeedbackEnabled(boolean enabled) {
        this.tactileFeedbackEnabled = enabled;
    }

    public void setDisplayMode(DisplayMode mode) {
        this.displayMode = mode;
        invalidate();
    }

    /** Removes the pattern shown and goes back to Correct. Does not call the listener. */
    public void clearPattern() {
        resetPattern();
    }

    private void resetPattern() {
        pattern.clear();
        for (boolean[] row : drawn) {
            Arrays.fill(row, false);
        }
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square: the smaller of the two sizes, or the width when the height is unbounded.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int side = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
    }

    private float dotRadius() {
        return Math.min(cellWidth(), cellHeight()) * 0.3f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetPattern();
                if (detectAndAddHit(event.getX(), event.getY())) {
                    inProgress = true;
                    if (listener != null) {
                        listener.onPatternStart();
                    }
                } else {
                    inProgress = false;
                    if (listener != null) {
                        listener.onPatternCleared();
                    }
                }
                fingerX = event.getX();
                fingerY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    moveTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                moveTo(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                inProgress = false;
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(pattern);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    inProgress = false;
                    resetPattern();
                    if (listener != null) {
                        listener.onPatternCleared();
                    }
                }
                return true;
            default:
                return false;
        }
    }

    private void moveTo(float x, float y) {
        fingerX = x;
        fingerY = y;
        // A touch that began between dots starts the pattern at the first dot reached.
        if (detectAndAddHit(x, y) && !inProgress) {
            inProgress = true;
            if (listener != null) {
                listener.onPatternStart();
            }
        }
    }

    /** Adds the dot under (x, y) if it is new, with any dot jumped over on the way. */
    private boolean detectAndAddHit(float x, float y) {
        PatternCell cell = hitCell(x, y);
        if (cell == null) {
            return false;
        }
        if (!pattern.isEmpty()) {
            PatternCell last = pattern.get(pattern.size() - 1);
            int dRow = cell.getRow() - last.getRow();
            int dColumn = cell.getColumn() - last.getColumn();
            int fillRow = last.getRow();
            int fillColumn = last.getColumn();
            if (Math.abs(dRow) == 2 && Math.abs(dColumn) != 1) {
                fillRow += dRow > 0 ? 1 : -1;
            }
            if (Math.abs(dColumn) == 2 && Math.abs(dRow) != 1) {
                fillColumn += dColumn > 0 ? 1 : -1;
            }
            if (!drawn[fillRow][fillColumn]) {
                addCell(PatternCell.of(fillRow, fillColumn));
            }
        }
        addCell(cell);
        return true;
    }

    private PatternCell hitCell(float x, float y) {
        float radius = dotRadius();
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                if (drawn[row][column]) {
                    continue;
                }
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return PatternCell.of(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(PatternCell cell) {
        drawn[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        if (listener != null) {
            listener.onPatternCellAdded(pattern);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;
        float radius = dotRadius();

        if (!pattern.isEmpty()) {
            path.rewind();
            for (int i = 0; i < pattern.size(); i++) {
                PatternCell cell = pattern.get(i);
                float cx = centerX(cell.getColumn());
                float cy = centerY(cell.getRow());
                if (i == 0) {
                    path.moveTo(cx, cy);
                } else {
                    path.lineTo(cx, cy);
                }
            }
            if (inProgress) {
                path.lineTo(fingerX, fingerY);
            }
            linePaint.setColor(color);
            canvas.drawPath(path, linePaint);
        }

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float cx = centerX(column);
                float cy = centerY(row);
                boolean on = drawn[row][column];
                ringPaint.setColor(on ? color : COLOR_NORMAL);
                canvas.drawCircle(cx, cy, radius, ringPaint);
                dotPaint.setColor(on ? color : COLOR_NORMAL);
                canvas.drawCircle(cx, cy, on ? radius * 0.3f : radius * 0.15f, dotPaint);
            }
        }
    }

    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}

// Stand-in for WheelView 4.1.0 (com.contrarywind:wheelview, not served by any registry), written for this app.
// A plain vertical list drawn flat: the current item in the middle between two divider lines, two
// neighbours above and below. Dragging moves the items, a fling jumps several items, a tap above or
// below the middle moves to the tapped item. No 3-D rendering.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    /** Items drawn on each side of the current one. */
    private static final int SIDE_ITEMS = 2;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic;
    private int currentIndex;
    /** Finger displacement (pixels, downward positive) not yet turned into an index change. */
    private float dragOffset;
    private int indexAtGestureStart;

    private float textSizePx;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final GestureDetector gestureDetector;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSizePx = spToPx(18);
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        setClickable(true);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                indexAtGestureStart = currentIndex;
                dragOffset = 0;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                dragBy(-distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // About a fifth of a second of travel at the fling speed, counted in whole items.
                int steps = Math.round(-velocityY * 0.2f / itemHeight());
                dragOffset = 0;
                moveBy(steps);
                settle();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int steps = Math.round((e.getY() - getHeight() / 2f) / itemHeight());
                dragOffset = 0;
                moveBy(steps);
                settle();
                return true;
            }
        });
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // The position is kept, only brought inside the new list.
        currentIndex = clampIndex(currentIndex);
        dragOffset = 0;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public final int getCurrentItem() {
        return clampIndex(currentIndex);
    }

    /** Moves to the index without telling the listener. */
    public void setCurrentItem(int currentItem) {
        currentIndex = clampIndex(currentItem);
        dragOffset = 0;
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        invalidate();
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    /** Text size in sp. */
    public final void setTextSize(float size) {
        if (size > 0) {
            textSizePx = spToPx(size);
            requestLayout();
            invalidate();
        }
    }

    /** Item height as a multiple of the text size. */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier > 0) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            requestLayout();
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) {
            return super.onTouchEvent(event);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (dragOffset != 0) {
                dragOffset = 0;
                settle();
            }
        }
        if (getParent() != null && action == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(textSizePx);
        int wanted = (int) Math.ceil(widestText() + textSizePx) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(itemHeight() * (SIDE_ITEMS * 2 + 1)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(wanted, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        dividerPaint.setColor(dividerColor);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        int count = count();
        if (count == 0) {
            return;
        }
        textPaint.setTextSize(textSizePx);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        for (int i = -SIDE_ITEMS - 1; i <= SIDE_ITEMS + 1; i++) {
            int index = currentIndex + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + dragOffset;
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            textPaint.setColor(center ? textColorCenter : textColorOut);
            canvas.drawText(itemText(adapter.getItem(index)), centerX, y + baselineShift, textPaint);
        }
    }

    private void dragBy(float dy) {
        dragOffset += dy;
        float itemHeight = itemHeight();
        while (dragOffset > itemHeight / 2 && canMove(-1)) {
            currentIndex = step(currentIndex, -1);
            dragOffset -= itemHeight;
        }
        while (dragOffset < -itemHeight / 2 && canMove(1)) {
            currentIndex = step(currentIndex, 1);
            dragOffset += itemHeight;
        }
        // At the ends of a non-cyclic list the items do not move past the middle.
        if (!canMove(-1) && dragOffset > 0) {
            dragOffset = 0;
        }
        if (!canMove(1) && dragOffset < 0) {
            dragOffset = 0;
        }
        invalidate();
    }

    private void moveBy(int steps) {
        int count = count();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            currentIndex = ((currentIndex + steps) % count + count) % count;
        } else {
            currentIndex = Math.max(0, Math.min(count - 1, currentIndex + steps));
        }
        invalidate();
    }

    /** Called when a gesture ends: tells the listener if the index changed. */
    private void settle() {
        invalidate();
        if (currentIndex != indexAtGestureStart) {
            indexAtGestureStart = currentIndex;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(currentIndex);
            }
        }
    }

    private boolean canMove(int direction) {
        int count = count();
        if (count == 0) {
            return false;
        }
        if (cyclic) {
            return count > 1;
        }
        int next = currentIndex + direction;
        return next >= 0 && next < count;
    }

    private int step(int index, int direction) {
        int count = count();
        return cyclic ? ((index + direction) % count + count) % count : index + direction;
    }

    private int clampIndex(int index) {
        int count = count();
        if (count == 0) {
            return 0;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return Math.max(1f, textSizePx * lineSpacingMultiplier);
    }

    private float widestText() {
        float widest = 0;
        int count = count();
        // Widths are measured for the first 500 items at most, so a longer list whose widest text
        // comes later may be measured too narrow; the library's wheel measures every item.
        for (int i = 0; i < count && i < 500; i++) {
            widest = Math.max(widest, textPaint.measureText(itemText(adapter.getItem(i))));
        }
        return widest;
    }

    private static String itemText(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            String text = ((IPickerViewData) item).getPickerViewText();
            return text == null ? "" : text;
        }
        // An Integer item is shown through its plain toString here, so 5 draws as "5", unlike the
        // library's wheel, which pads integers below ten to two digits ("05").
        return item.toString();
    }

    private float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}

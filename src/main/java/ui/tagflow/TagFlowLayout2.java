/*
 * ViewGroup that places children left to right and wraps to a new row when the next child, with
 * its horizontal margins, would overflow the width inside the padding. onMeasure sizes the layout
 * from those rows. onLayout rebuilds the row lists in its fields from scratch and then places each
 * row by gravity: -1 starts at the left padding, 0 centers the row, and 1 right-aligns it in
 * reverse order. Children must carry MarginLayoutParams, which the generateLayoutParams overrides
 * provide.
 */
package ui.tagflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.TextUtilsCompat;

import com.galbevo.commonbase.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TagFlowLayout2 extends ViewGroup {

    /**
     * Row alignment code read from the hc_tag_gravity attribute. In onLayout, only -1, 0 and 1 set
     * a starting x.
     */
    public int gravity;

    /**
     * Per-row views, heights and widths, index-aligned and rebuilt on every onLayout. currentLine
     * holds the row being filled, and is then reused for the row being placed.
     */
    public List<List<View>> lineViews = new ArrayList<>();
    public List<Integer> lineHeights = new ArrayList<>();
    public List<Integer> lineWidths = new ArrayList<>();
    public List<View> currentLine = new ArrayList<>();

    public TagFlowLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // TagFlowLayout设置的属性，
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        // An absent attribute gives -1, which is left alignment.
        gravity = typedArray.getInt(R.styleable.TagFlowLayout_hc_tag_gravity, -1);
        if(TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL){
            // When the default locale is right-to-left, -1 becomes 1 and
            // any other value, including 0, becomes -1.
            gravity = gravity == -1 ? 1 : -1;
        }
        typedArray.recycle();
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Margin params are required because onMeasure and onLayout cast every child's params to
        // MarginLayoutParams.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        lineViews.clear();
        lineHeights.clear();
        lineWidths.clear();
        currentLine.clear();
        int measuredWidth = getWidth(); // ViewGroup 的宽度，

        int lineWidth = 0;
        int lineHeight = 0;
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Example: a width of 300 with 10 padding on each side leaves 280. Two children of 100
            // plus 5+5 margins fill 220, so a third would reach 330 and starts a new row. A first
            // child wider than 280 closes an empty row of height 0 before it.
            if (lineWidth + childWidth + lp.leftMargin + lp.rightMargin > measuredWidth - getPaddingLeft() - getPaddingRight()) {  // 换行
                lineHeights.add(lineHeight);
                lineViews.add(currentLine);
                lineWidths.add(lineWidth);

                lineWidth = 0;
                // The new row starts from this child's height, and the Math.max below leaves it
                // unchanged.
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                currentLine = new ArrayList<>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            currentLine.add(child);
        }

        // 最后一行的处理，
        lineHeights.add(lineHeight);
        // The loop never closes the last row, so it is added here, even when no child is visible.
        lineWidths.add(lineWidth);
        lineViews.add(currentLine);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineNums = lineViews.size();

        for (int i = 0; i < lineNums; i++) {
            currentLine = lineViews.get(i);
            int currentLineHeight = lineHeights.get(i);
            int currentLineWidth = lineWidths.get(i);

            switch (gravity) {
                case -1:
                    left = getPaddingLeft();
                    break;
                case 0: // 居中，
                    // Example: a content width of 280 and a row 180 wide give (280 - 180) / 2 + 10
                    // = 60.
                    left = (measuredWidth - getPaddingLeft() - getPaddingRight() - currentLineWidth) / 2 + getPaddingLeft();
                    break;
                case 1: // 居右，行内顺序反转
                    left = measuredWidth - currentLineWidth - getPaddingRight();
                    // Example: width 300, row 180 and right padding 10 start the row at 110.
                    // Reversing puts the first child at the right edge. The lists are rebuilt on
                    // each pass, so the reversal never builds up across layouts.
                    java.util.Collections.reverse(currentLine);
                    break;
            }

            for (int j = 0; j < currentLine.size(); j++) {
                View child = currentLine.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Rows stack by their tallest child, including vertical margins.
            top += currentLineHeight;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int measuredWidth = 0;
        int measuredHeight = 0;

        int currentMeasuredWidth = 0;
        int currentMeasuredHeight = 0;

        int viewCount = getChildCount();

        for (int i = 0; i < viewCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                // When the last child is GONE, the final row is closed here, since the check below
                // is skipped.
                if (i == viewCount - 1) {
                    measuredWidth = Math.max(currentMeasuredWidth, measuredWidth);
                    measuredHeight += currentMeasuredHeight;
                }
                continue;
            }
            // measureChild subtracts this layout's padding from the parent spec before measuring
            // the child.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Same wrapping test as in onLayout, but against the spec size rather than the final
            // width.
            if (currentMeasuredWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) { // 换行, 记录当前行的内容，
                measuredWidth = Math.max(measuredWidth, currentMeasuredWidth);
                measuredHeight += currentMeasuredHeight;
                //开启下一个行测量
                currentMeasuredWidth = childWidth;
                currentMeasuredHeight = childHeight;
            } else {
                currentMeasuredWidth += childWidth;
                currentMeasuredHeight = Math.max(currentMeasuredHeight,childHeight);
                //继续测量
            }

            // 处理最后一行，
            if (i == viewCount - 1) {
                measuredWidth = Math.max(currentMeasuredWidth, measuredWidth);
                measuredHeight += currentMeasuredHeight;
            }
        }

        // In any mode but EXACTLY, the size becomes content plus padding and is not clamped to the
        // spec size. EXACTLY keeps the spec size as given.
        if(widthMode != View.MeasureSpec.EXACTLY){
            measuredWidth = measuredWidth + getPaddingLeft() + getPaddingRight();
            widthSize = measuredWidth;
        }
        if(heightMode != View.MeasureSpec.EXACTLY){
            measuredHeight = measuredHeight + getPaddingTop() + getPaddingBottom();
            heightSize = measuredHeight;
        }
        setMeasuredDimension(widthSize, heightSize);
    }
}

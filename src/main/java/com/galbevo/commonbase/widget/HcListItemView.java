/*
 * Builds a settings-style row in code rather than from a layout. The constructor adds three
 * single-line TextViews in a fixed order (label, value, arrow), then applies the XML attributes.
 * The setters afterwards change the texts, the value colour and the arrow's visibility directly on
 * those children.
 */
package com.galbevo.commonbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbevo.commonbase.R;

/**
 * A settings-style row: a label on the left, a value on the right and an optional arrow after it.
 * hc_leftText, hc_rightText and hc_isNeedArrow (default true) give the initial state.
 */
public class HcListItemView extends LinearLayout {

    private final TextView tvLeft;
    private final TextView tvRight;
    private final TextView tvArrow;

    public HcListItemView(Context context) {
        this(context, null);
    }

    public HcListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(50));
        // The default 15dp side padding applies only when the layout gave neither left nor right
        // padding; a layout that sets either side keeps its own values.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(15), getPaddingTop(), dp(15), getPaddingBottom());
        }

        tvLeft = text(15, Color.parseColor("#333333"));
        // Width 0 with weight 1 makes the label take all leftover width, pushing the value and
        // arrow to the end; a long label ellipsizes instead of crowding them out.
        addView(tvLeft, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvRight = text(14, Color.parseColor("#999999"));
        tvRight.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.leftMargin = dp(10);
        addView(tvRight, rightParams);
        tvArrow = text(20, Color.parseColor("#CCCCCC"));
        // The single right-pointing angle quotation mark serves as the arrow, so no drawable is
        // needed.
        tvArrow.setText("\u203A");
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.leftMargin = dp(6);
        addView(tvArrow, arrowParams);

        // With no attributes, as from the code constructor, the texts stay empty and the arrow
        // stays visible, matching the hc_isNeedArrow default of true.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HcListItemView);
            tvLeft.setText(ta.getString(R.styleable.HcListItemView_hc_leftText));
            tvRight.setText(ta.getString(R.styleable.HcListItemView_hc_rightText));
            setIsNeedArrow(ta.getBoolean(R.styleable.HcListItemView_hc_isNeedArrow, true));
            ta.recycle();
        }
    }

    public void setLeftText(CharSequence text) {
        tvLeft.setText(text);
    }

    public void setRightText(CharSequence text) {
        tvRight.setText(text);
    }

    /** With setRightText this makes rightText a Kotlin property ({@code item.rightText = ...}). */
    public CharSequence getRightText() {
        return tvRight.getText();
    }

    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }

    public void setIsNeedArrow(boolean needArrow) {
        // GONE rather than INVISIBLE, so the arrow's 6dp margin drops out too and the value sits
        // at the row's end.
        tvArrow.setVisibility(needArrow ? VISIBLE : GONE);
    }

    private TextView text(int sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }

    private int dp(float dp) {
        // Rounds the pixel size: 15dp at density 2.0 gives 30px, and at density 1.5 gives 22.5,
        // which rounds to 23.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }
}

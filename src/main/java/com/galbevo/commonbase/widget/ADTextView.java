package com.galbevo.commonbase.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.galbevo.commonbase.entity.ADTxtBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of text that rotates through a list: every few seconds the current line slides up and
 * the next one comes in from below, wrapping round at the end. A single item just stays.
 */
public class ADTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private static final long INTERVAL_MS = 3000;
    private static final long SLIDE_MS = 400;

    private final List<String> texts = new ArrayList<>();
    private int index;
    private int textGravity = Gravity.START | Gravity.CENTER_VERTICAL;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            index = (index + 1) % texts.size();
            setText(texts.get(index));
            postDelayed(this, INTERVAL_MS);
        }
    };

    public ADTextView(Context context) {
        this(context, null);
    }

    public ADTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setGravity(textGravity);
        return tv;
    }

    /**
     * The lines to rotate through. An item that is an {@link ADTxtBean} shows its getText(), any
     * other item (e.g. a String) its string value. Restarts at the first line.
     */
    public void setTexts(List<?> items) {
        stop();
        texts.clear();
        if (items != null) {
            for (Object item : items) {
                texts.add(item instanceof ADTxtBean ? ((ADTxtBean) item).getText() : String.valueOf(item));
            }
        }
        index = 0;
        setCurrentText(texts.isEmpty() ? "" : texts.get(0));
        start();
    }

    /** Gravity of the text, e.g. Gravity.RIGHT; the line stays centred vertically unless given. */
    public void setTextGravity(int gravity) {
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.CENTER_VERTICAL;
        }
        textGravity = gravity;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setGravity(gravity);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    private void start() {
        removeCallbacks(next);
        if (texts.size() > 1 && isAttachedToWindow()) {
            postDelayed(next, INTERVAL_MS);
        }
    }

    private void stop() {
        removeCallbacks(next);
    }

    private Animation slide(float fromY, float toY) {
        TranslateAnimation a = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(SLIDE_MS);
        return a;
    }
}

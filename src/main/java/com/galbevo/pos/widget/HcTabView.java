/*
 * Keeps two pieces of state, the tabs list, whose order matches the child views, and
 * selectedPosition; refreshTabs repaints every tab from them. setTitles must run first, because
 * until it does, tabs is empty and select rejects every position. setTitles resets the selection
 * to 0 without calling the listener, which hears only about changes made through select.
 */
package com.galbevo.pos.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of segment buttons (e.g. 半年 / 一年). setTitles builds one button per title with the first
 * selected; tapping another button selects it and reports its position to the listener.
 */
public class HcTabView extends LinearLayout {

    /**
     * The selected tab is filled with this colour and has white text; the other tabs get a grey
     * border, a transparent fill and grey text.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#FF5A32");
    private static final int NORMAL_TEXT_COLOR = Color.parseColor("#666666");

    private final List<TextView> tabs = new ArrayList<>();
    private int selectedPosition;
    private OnHcTabSelectListener listener;

    public HcTabView(Context context) {
        this(context, null);
    }

    public HcTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTitles(String... titles) {
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < titles.length; i++) {
            // A final copy of i is captured so each click handler selects its own tab.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tab.setPadding(dp(12), dp(4), dp(12), dp(4));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Only the tabs after the first get an 8dp left margin, so the row starts flush.
            if (i > 0) {
                params.leftMargin = dp(8);
            }
            addView(tab, params);
            tabs.add(tab);
        }
        selectedPosition = 0;
        refreshTabs();
    }

    public void setHcTabSelectListener(OnHcTabSelectListener listener) {
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Selecting the tab already selected does nothing.
     */
    public void select(int position) {
        // A position that equals the current one, is negative or is too large returns early, so
        // the listener fires only on a real change; with three tabs, select(3) and select(-1) do
        // nothing.
        if (position == selectedPosition || position < 0 || position >= tabs.size()) {
            return;
        }
        selectedPosition = position;
        refreshTabs();
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    private void refreshTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            boolean selected = i == selectedPosition;
            // Each tab gets a new drawable of its own, because stroke and fill differ between the
            // selected tab and the others.
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(12));
            background.setStroke(dp(1), selected ? SELECTED_COLOR : NORMAL_TEXT_COLOR);
            background.setColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
            tab.setBackground(background);
            tab.setTextColor(selected ? Color.WHITE : NORMAL_TEXT_COLOR);
        }
    }

    private int dp(float value) {
        // applyDimension returns a float and the cast drops the fraction: dp(12) at density 1.5
        // gives 18, and dp(1) at density 0.75 gives 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnHcTabSelectListener {
        void onTabSelect(int position);
    }
}

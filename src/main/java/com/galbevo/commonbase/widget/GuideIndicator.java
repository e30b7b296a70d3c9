/*
 * Horizontal row of ImageView dots that follows a ViewPager's page changes once it is registered
 * as that pager's listener. The constructor reads the selected and unselected drawables (falling
 * back to library defaults) and then prepares the layout and the dot list. setCount rebuilds one
 * dot per page. onPageSelected swaps the images of the old and new dots and records the new
 * position.
 */
package com.galbevo.commonbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.galbevo.commonbase.R;

import app.config.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    public int count;   //number of indicators
    public int dotWidth = DensityUtils.dp2px(10.0F);
    public int dotHeight = DensityUtils.dp2px(4.0F);
    public int dotMargin = DensityUtils.dp2px(4.0F);

    public int selectedRes, unSelectedRes;
    public List<ImageView> indicators;
    /**
     * Kept across rebuilds, so buildIndicators marks the dot at this index as selected.
     */
    public int currentIndex = 0;   //start with first indicator

    public GuideIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * build indicators
     */
    public final void buildIndicators() {
        // Clearing the list and the views first lets setCount be called again without leftover
        // dots.
        indicators.clear();
        removeAllViews();

        for (int i = 0; i < count; ++i) {
            ImageView next = new ImageView(getContext());
            next.setScaleType(ImageView.ScaleType.FIT_XY);
            next.setAdjustViewBounds(true);
            // The width wraps the drawable and the height is fixed at dotHeight, with dotMargin on
            // each side, so adjacent dots are 2 × dotMargin apart.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dotHeight);
            layoutParams.leftMargin = layoutParams.rightMargin = dotMargin;
            // If currentIndex is not below count, every dot starts unselected.
            if (i == currentIndex) {
                next.setImageResource(selectedRes);
            } else {
                next.setImageResource(unSelectedRes);
            }
            indicators.add(next);
            addView(next, layoutParams);
        }
    }

    public final void setupLayout() {
        setOrientation(HORIZONTAL);
        indicators = new ArrayList<>();
    }

    public final void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.GuideIndicator);
        selectedRes = ta.getResourceId(R.styleable.GuideIndicator_selectedRes, R.drawable.guide_indicator_selected);
        unSelectedRes = ta.getResourceId(R.styleable.GuideIndicator_unSelectedRes, R.drawable.guide_indicator_unselected);
        ta.recycle();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Both currentIndex and position index into indicators, so each must be below the current
        // count.
        if (currentIndex == position) return; //nothing to  do
        indicators.get(currentIndex).setImageResource(unSelectedRes);
        indicators.get(position).setImageResource(selectedRes);
        currentIndex = position;
    }

    public void setCount(int count) {
        this.count = count;
        // Rebuilds at once; it needs the list created by setupLayout.
        buildIndicators();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public GuideIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // setupLayout has to run before any setCount, since it creates the indicators list that
        // buildIndicators fills.
        readAttributes(attrs);
        setupLayout();
    }
}

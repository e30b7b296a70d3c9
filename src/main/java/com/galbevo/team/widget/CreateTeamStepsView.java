/*
 * Draws a three-step progress indicator for a team application, made of three labels, three circle
 * CheckBoxes and two connecting line CheckBoxes, all inflated from one layout into this
 * RelativeLayout. setSetp maps a step index to one of three fixed states. In each state, the steps
 * up to and including the current one get the dark text color and checked circles, the line into
 * each reached step is checked, and the remaining steps stay light and unchecked. All child
 * lookups go through findCachedView, which memoizes findViewById.
 */
package com.galbevo.team.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galbevo.team.R;

import java.util.HashMap;

/**
 * @description 申请组队步骤
 */

public final class CreateTeamStepsView extends RelativeLayout {
    public CreateTeamStepsView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        applyAttributes(attributeSet);
        // attachToRoot true adds the layout's children directly under this view, so findViewById
        // on this view reaches txtOne, circleOne and the others.
        LayoutInflater.from(context).inflate(R.layout.team_create_step_view, this, true);
        setupViews();
    }

    /**
     * This is the constructor used for XML inflation; it passes 0 for defStyleAttr, so no default
     * style attribute applies.
     */
    public CreateTeamStepsView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Looks up each id once and keeps the View in a map created on first use; a null result is
     * stored too, so a missing id is looked up again each time.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * A raw map keyed by boxed view ids and filled only through findCachedView.
     */
    public HashMap viewCache;
    public final void applyAttributes(AttributeSet attributeSet){

    }

    public final void setupViews(){

    }

    /**
     * Step 0 shows step one and step 1 shows step two; any other value, such as 2, 7 or -1, falls
     * to the default and shows all three steps as reached.
     */
    public final void setSetp(int step) {
        switch (step) {
            case 0:
                showStepOne();
                return;
            case 1:
                showStepTwo();
                return;
            default:
                showStepThree();
                return;
        }
    }

    /**
     * In the first state only txtOne is dark and only circleOne is checked; both lines stay
     * unchecked because no later step is reached.
     */
    public final void showStepOne() {
        ((TextView) findCachedView(R.id.txtOne)).setTextColor(ContextCompat.getColor(getContext(), R.color.custom_txt_color));
        ((TextView) findCachedView(R.id.txtTwo)).setTextColor(ContextCompat.getColor(getContext(), R.color.custom_light_txt_color));
        ((TextView) findCachedView(R.id.txtThree)).setTextColor(ContextCompat.getColor(getContext(), R.color.custom_light_txt_color));
        CheckBox checkBox = (CheckBox) findCachedView(R.id.circleOne);
        checkBox.setChecked(true);
        CheckBox checkBox2 = (CheckBox) findCachedView(R.id.circleTwo);
        checkBox2.setChecked(false);
        CheckBox checkBox3 = (CheckBox) findCachedView(R.id.circleThree);
        checkBox3.setChecked(false);
        CheckBox checkBox4 = (CheckBox) findCachedView(R.id.lineOne);
        checkBox4.setChecked(false);
        CheckBox checkBox5 = (CheckBox) findCachedView(R.id.lineTwo);
        checkBox5.setChecked(false);
    }

    /**
     * In the final state all three labels are dark, and all three circles and both lines are
     * checked.
     */
    public final void showStepThree() {
        ((TextView) findCachedView(R.id.txtOne)).setTextColor(ContextCompat.getColor(getContext(), R.color.custom_txt_color));
        ((TextView) findCachedView(R.id.txtTwo)).setTextColor(ContextCompat.getColor(getContext(), R.color.custom_txt_color));
        ((TextView) findCachedView(R.id.txtThree)).setTextColor(ContextCompat.getColor(getContext(), R.color.custom_txt_color));
        CheckBox checkBox = (CheckBox) findCachedView(R.id.circleOne);
        checkBox.setChecked(true);
        CheckBox checkBox2 = (CheckBox) findCachedView(R.id.circleTwo);
        checkBox2.setChecked(true);
        CheckBox checkBox3 = (CheckBox) findCachedView(R.id.circleThree);
        checkBox3.setChecked(true);
        CheckBox checkBox4 = (CheckBox) findCachedView(R.id.lineOne);
        checkBox4.setChecked(true);
        CheckBox checkBox5 = (CheckBox) findCachedView(R.id.lineTwo);
        checkBox5.setChecked(true);
    }

    /**
     * In the middle state the first two labels are dark and circles one and two are checked.
     * lineOne is checked because it leads into step two, and lineTwo stays unchecked because step
     * three is not reached.
     */
    public final void showStepTwo() {
        ((TextView) findCachedView(R.id.txtOne)).setTextColor(ContextCompat.getColor(getContext(), R.color.custom_txt_color));
        ((TextView) findCachedView(R.id.txtTwo)).setTextColor(ContextCompat.getColor(getContext(), R.color.custom_txt_color));
        ((TextView) findCachedView(R.id.txtThree)).setTextColor(ContextCompat.getColor(getContext(), R.color.custom_light_txt_color));
        CheckBox checkBox = (CheckBox) findCachedView(R.id.circleOne);
        checkBox.setChecked(true);
        CheckBox checkBox2 = (CheckBox) findCachedView(R.id.circleTwo);
        checkBox2.setChecked(true);
        CheckBox checkBox3 = (CheckBox) findCachedView(R.id.circleThree);
        checkBox3.setChecked(false);
        CheckBox checkBox4 = (CheckBox) findCachedView(R.id.lineOne);
        checkBox4.setChecked(true);
        CheckBox checkBox5 = (CheckBox) findCachedView(R.id.lineTwo);
        checkBox5.setChecked(false);
    }
}

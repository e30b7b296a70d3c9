// Stand-in for Android-PickerView 4.1.9 (com.contrarywind:Android-PickerView, not served by any registry),
// written for this app. One wheel per field (year, month, day, hours, minutes, seconds); the fields
// switched off by setType are hidden but keep the starting date's value. Each wheel lists only the
// values that stay inside setRangDate given the fields above it; it starts at setDate (or now).
// In a custom layout the wheels are found by the ids year, month, day, hour, min, second.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] IDS = {"year", "month", "day", "hour", "min", "second"};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final WheelView[] wheels;
    /** The selected value of each field (month 0-based, as in Calendar). */
    private final int[] values = new int[FIELDS.length];
    /** The value shown by item 0 of each wheel. */
    private final int[] lows = new int[FIELDS.length];
    private final Calendar start;
    private final Calendar end;
    private final Calendar initial;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        Calendar s = pickerOptions.startDate;
        Calendar e = pickerOptions.endDate;
        if (s != null && e != null && s.after(e)) {
            Calendar t = s;
            s = e;
            e = t;
        }
        start = s;
        end = e;
        initial = pickerOptions.date != null ? (Calendar) pickerOptions.date.clone() : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = initial.get(FIELDS[i]);
        }

        boolean[] shown = new boolean[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            shown[i] = pickerOptions.type != null && i < pickerOptions.type.length && pickerOptions.type[i];
        }
        wheels = setUpWheels(IDS, shown);
        OnItemSelectedListener onChange = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                readWheels();
            }
        };
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                wheels[i].setVisibility(shown[i] ? View.VISIBLE : View.GONE);
                wheels[i].setOnItemSelectedListener(onChange);
            }
        }
        refresh();
    }

    /** Builds the date from the wheels and passes it to onTimeSelect. */
    @Override
    public void returnData() {
        readWheels();
        if (mPickerOptions.timeSelectListener != null) {
            Calendar chosen = (Calendar) initial.clone();
            chosen.set(values[0], values[1], values[2], values[3], values[4], values[5]);
            mPickerOptions.timeSelectListener.onTimeSelect(chosen.getTime(), selectionView());
        }
    }

    /** Takes each wheel's shown value, then brings the fields back inside the range. */
    private void readWheels() {
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                values[i] = lows[i] + wheels[i].getCurrentItem();
            }
        }
        refresh();
    }

    /**
     * From the year down, limits each field to what the fields above it allow (days in the month,
     * the range's ends), clamps its value and refills its wheel.
     */
    private void refresh() {
        for (int i = 0; i < FIELDS.length; i++) {
            int lo = lowest(i);
            int hi = highest(i);
            if (start != null && sameAbove(start, i)) {
                lo = Math.max(lo, start.get(FIELDS[i]));
            }
            if (end != null && sameAbove(end, i)) {
                hi = Math.min(hi, end.get(FIELDS[i]));
            }
            if (hi < lo) {
                hi = lo;
            }
            values[i] = Math.max(lo, Math.min(hi, values[i]));
            lows[i] = lo;
            if (wheels[i] != null) {
                List<String> items = new ArrayList<>();
                for (int v = lo; v <= hi; v++) {
                    items.add((FIELDS[i] == Calendar.MONTH ? v + 1 : v) + LABELS[i]);
                }
                wheels[i].setAdapter(new ArrayWheelAdapter<>(items));
                wheels[i].setCurrentItem(values[i] - lo);
            }
        }
    }

    private int lowest(int i) {
        switch (FIELDS[i]) {
            case Calendar.YEAR:
                return start != null ? start.get(Calendar.YEAR) : DEFAULT_START_YEAR;
            case Calendar.DAY_OF_MONTH:
                return 1;
            default:
                return 0;
        }
    }

    private int highest(int i) {
        switch (FIELDS[i]) {
            case Calendar.YEAR:
                return end != null ? end.get(Calendar.YEAR) : DEFAULT_END_YEAR;
            case Calendar.MONTH:
                return 11;
            case Calendar.DAY_OF_MONTH:
                Calendar month = (Calendar) initial.clone();
                month.clear();
                month.set(values[0], values[1], 1);
                return month.getActualMaximum(Calendar.DAY_OF_MONTH);
            case Calendar.HOUR_OF_DAY:
                return 23;
            default:
                return 59;
        }
    }

    /** Whether every field above field i has the same value in the selection and in c. */
    private boolean sameAbove(Calendar c, int i) {
        for (int j = 0; j < i; j++) {
            if (values[j] != c.get(FIELDS[j])) {
                return false;
            }
        }
        return true;
    }
}

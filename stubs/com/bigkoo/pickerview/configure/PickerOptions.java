// Stand-in for Android-PickerView 4.1.9 (com.contrarywind:Android-PickerView, not served by any registry),
// written for this app. The settings a builder collects and its picker view reads.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    /** Shown fields of the time picker: year, month, day, hours, minutes, seconds. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public int layoutRes;
    public CustomListener customListener;

    /** Unset (null) values leave the wheel's own default. */
    public Integer dividerColor;
    public Integer textColorCenter;
    public Integer textColorOut;
    /** In sp. */
    public Integer contentTextSize;
    public Float lineSpacingMultiplier;

    public boolean cyclic;
    public boolean outSideCancelable = true;
    public boolean isDialog;
}

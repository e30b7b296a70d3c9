// Stand-in for Android-PickerView 4.1.9 (com.contrarywind:Android-PickerView, not served by any registry),
// written for this app.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Receives the date read from the time picker's wheels by returnData(). */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}

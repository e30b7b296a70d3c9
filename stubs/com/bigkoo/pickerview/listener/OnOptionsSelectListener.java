// Stand-in for Android-PickerView 4.1.9 (com.contrarywind:Android-PickerView, not served by any registry),
// written for this app.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Receives the selected index of each options wheel (0 for wheels that are not used). */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}

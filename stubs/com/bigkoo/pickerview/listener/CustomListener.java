// Stand-in for Android-PickerView 4.1.9 (com.contrarywind:Android-PickerView, not served by any registry),
// written for this app.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Called once with the view inflated from setLayoutRes, so the app can wire its own buttons. */
public interface CustomListener {
    void customLayout(View v);
}

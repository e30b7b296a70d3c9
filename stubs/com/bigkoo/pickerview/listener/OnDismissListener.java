// Stand-in for Android-PickerView 4.1.9 (com.contrarywind:Android-PickerView, not served by any registry),
// written for this app.
package com.bigkoo.pickerview.listener;

/** Called when a picker closes; the argument is the picker itself. */
public interface OnDismissListener {
    void onDismiss(Object o);
}

// Stand-in for Android-PickerView 4.1.9 (com.contrarywind:Android-PickerView, not served by any registry),
// written for this app.
// Not a type of the real library: the app names it in two places where the real library has
// CustomListener. It has the same single method, and extends CustomListener so setLayoutRes takes it.
package com.bigkoo.pickerview.listener;

public interface OnCustomViewListener extends CustomListener {
}

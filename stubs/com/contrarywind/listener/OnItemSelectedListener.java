// Stand-in for WheelView 4.1.0 (com.contrarywind:wheelview, not served by any registry), written for this app.
package com.contrarywind.listener;

/** Told the wheel's new index after the user has moved it. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}

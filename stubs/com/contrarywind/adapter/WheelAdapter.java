// Stand-in for WheelView 4.1.0 (com.contrarywind:wheelview, not served by any registry), written for this app.
package com.contrarywind.adapter;

/** The items a WheelView shows. */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}

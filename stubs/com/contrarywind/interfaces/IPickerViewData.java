// Stand-in for WheelView 4.1.0 (com.contrarywind:wheelview, not served by any registry), written for this app.
package com.contrarywind.interfaces;

/** An item that tells a wheel which text to show for it. */
public interface IPickerViewData {
    String getPickerViewText();
}

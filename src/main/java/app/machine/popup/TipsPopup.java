/*
 * Popup that shows the fixed machine tips layout, centred horizontally, with no data, listeners or
 * state of its own.
 */
package app.machine.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.galbevo.machine.R;

import razerdp.basepopup.BasePopupWindow;

public final class TipsPopup extends BasePopupWindow {
    public TipsPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.machine_tips_popup);
    }
}

package app.machine.popup;

import android.content.Context;
import android.view.View;

import com.galbevo.machine.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Popup whose content is inflated from R.layout.machine_tips_popup.
 */
public final class TipsPopup extends BasePopupWindow {
    public TipsPopup(Context context) {
        super(context);
        setPopupGravity(1);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.machine_tips_popup);
        return view;
    }
}

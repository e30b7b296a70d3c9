package app.machine.popup;

import android.content.Context;
import android.view.View;

import com.galbevo.machine.R;

import o.a.c_2;

/**
 * Popup whose content is inflated from R.layout.machine_tips_popup.
 */
public final class TipsPopup extends c_2 {
    public TipsPopup(Context context) {
        super(context);
        A0(1);
    }

    @Override
    public View h() {
        View view = F(R.layout.machine_tips_popup);
        return view;
    }
}

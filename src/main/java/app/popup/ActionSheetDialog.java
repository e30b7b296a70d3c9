package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.galbevo.rxpay.R;

public class ActionSheetDialog extends o.a.c_2 {

    private View.OnClickListener clickListener;

    public ActionSheetDialog(@NonNull Context context) {
        super(context);
        A0(Gravity.BOTTOM);
        r0(false);
        t0(false);
    }

    /**
     * Clicks are bound here, not in the constructor. Until this is called the buttons have no
     * listeners, and calling it again rebinds all three.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        bindClicks();
    }

    private void bindClicks() {
        // Photo and camera clicks go straight to the listener. The dialog is not closed here.
        K(R.id.btn_photo).setOnClickListener(clickListener);
        K(R.id.btn_camera).setOnClickListener(clickListener);
        K(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog first, then passes the same click on, so the listener can tell
                // cancel apart by view id.
                G();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public Animation g0() {
        return W(0, 1, 300);
    }

    @Override
    public View h() {
        return F(2131493385);
    }

    @Override
    public Animation i0() {
        // Mirrors g0's arguments, over the same 300.
        return W(1, 0, 300);
    }
}

package app.keyboard;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.galbevo.commonbusiness.R;
import com.galbevo.commonbusiness.widget.KeyBoardPwdView;

import h.v.d.Intrinsics;

import o.a.BasePopupWindow;

public final class PasswordKeyboardPopup extends BasePopupWindow {
    public KeyBoardClickListener keyBoardListener;

    /**
     * Passes the listener on to the keyboard view inside the popup, replacing the view's previous
     * listener too.
     */
    public final void setKeyBoardListener(KeyBoardClickListener keyBoardClickListener) {
        this.keyBoardListener = keyBoardClickListener;
        ((KeyBoardPwdView) K(R.id.keyBoard)).setKeyBoardClickListener(this.keyBoardListener);
    }

    public PasswordKeyboardPopup(Context context) {
        super(context);
        Intrinsics.f(context, "context");
        A0(80);
        u0(null);
        r0(false);
        s0(false);
    }

    @Override
    public Animation g0() {
        // Show and hide animations mirror each other with the same duration.
        return W(0.0F, 1.0F, 500);
    }

    @Override
    public View h() {
        View F = F(R.layout.business_popup_keyboard);
        Intrinsics.b(F, "createPopupById(R.layout.business_popup_keyboard)");
        return F;
    }

    @Override
    public Animation i0() {
        return W(1.0F, 0.0F, 500);
    }
}

/*
 * Popup pinned to the bottom of the screen that holds a password keyboard view and slides up on
 * show and down on dismiss. Its layout comes from onCreateContentView, and key presses go to the
 * listener most recently given to setKeyBoardListener.
 */
package app.keyboard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.galbevo.commonbusiness.R;
import com.galbevo.commonbusiness.widget.KeyBoardPwdView;

import kotlin.jvm.internal.Intrinsics;

import razerdp.basepopup.BasePopupWindow;

public final class PasswordKeyboardPopup extends BasePopupWindow {
    public KeyBoardClickListener keyBoardListener;

    /**
     * Stores the listener and passes it to the keyboard view, which is found by id in the popup's
     * layout.
     */
    public final void setKeyBoardListener(KeyBoardClickListener keyBoardClickListener) {
        this.keyBoardListener = keyBoardClickListener;
        ((KeyBoardPwdView) findViewById(R.id.keyBoard)).setKeyBoardClickListener(this.keyBoardListener);
    }

    public PasswordKeyboardPopup(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        setPopupGravity(Gravity.BOTTOM);
        setBackground(null);
        // Touches outside the keyboard do not close it, so dismissal has to come from code.
        setAllowDismissWhenTouchOutside(false);
        setAllowInterceptTouchEvent(false);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // Moves the popup from its resting place down by its own full height over 500 ms; the show
        // animation runs the same path in reverse.
        return getTranslateVerticalAnimation(0.0F, 1.0F, 500);
    }

    @Override
    public View onCreateContentView() {
        View contentView = createPopupById(R.layout.business_popup_keyboard);
        Intrinsics.checkExpressionValueIsNotNull(contentView, "createPopupById(R.layout.business_popup_keyboard)");
        return contentView;
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1.0F, 0.0F, 500);
    }
}

/*
 * Shows a bottom-anchored popup with photo, camera and cancel buttons that slides up when shown
 * and back down when dismissed. Outside touches and the back key are both disabled, so the popup
 * closes only through the cancel button or a call to dismiss or dismissPopup. Callers pass one
 * listener to setClickListener, which attaches it to all three buttons. The photo and camera
 * buttons leave the popup open, while cancel closes it and then forwards the click.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.galbevo.rxpay.R;

import razerdp.basepopup.BasePopupWindow;

public class ActionSheetDialog extends BasePopupWindow {

    private View.OnClickListener clickListener;

    public ActionSheetDialog(@NonNull Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        setAllowDismissWhenTouchOutside(false);
        setBackPressEnable(false);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        // Binding runs again on every call, so a later listener replaces the earlier one on the
        // photo and camera buttons. Until this is called, those two buttons have no listener.
        bindClicks();
    }

    private void bindClicks() {
        findViewById(R.id.btn_photo).setOnClickListener(clickListener);
        findViewById(R.id.btn_camera).setOnClickListener(clickListener);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before forwarding means the shared listener already sees the popup
                // closing when it handles the cancel click.
                dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 300);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_action_sheet);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Mirrors onCreateDismissAnimation's arguments, over the same 300.
        return getTranslateVerticalAnimation(1, 0, 300);
    }

    // Other names the callers use for showPopupWindow and dismiss.

    public void showPopup() {
        showPopupWindow();
    }

    public void dismissPopup() {
        dismiss();
    }
}

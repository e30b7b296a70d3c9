/*
 * Shows a centered popup over a translucent black backdrop that fades in and out; its only
 * control, the cancel icon, dismisses it.
 */
package app.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.galbevo.rxpay.R;

import razerdp.basepopup.BasePopupWindow;

public class FadeDialog extends BasePopupWindow implements View.OnClickListener {

    public FadeDialog(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        // #A5000000 is black with alpha 0xA5, which is 165 of 255 or about 65% opaque.
        setBackgroundColor(Color.parseColor("#A5000000"));
        initViews();
    }

    private void initViews() {
        findViewById(R.id.iv_cancel).setOnClickListener(this);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_fade);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultAlphaAnimation(true);
    }


    /**
     * Only the cancel icon is registered in initViews, so any other id reaching this method is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_cancel) {
            dismiss();
        }
    }
}

/*
 * Centered dialog showing a pass or fail result for a verification step, with a message from the
 * caller. Outside taps cannot close it, so it is closed through the confirm button.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbevo.rxpay.R;

public final class VerifyResultPopup extends razerdp.basepopup.BasePopupWindow implements View.OnClickListener {

    public VerifyResultPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setAllowDismissWhenTouchOutside(false);
        bindClickListeners();
    }

    public final void bindClickListeners() {
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_verify_name_result);
    }

    /**
     * The success flag picks both the image and the title; msg is shown in either case.
     */
    public final void showResult(boolean success, String msg) {
        ImageView imgResult = findViewById(R.id.img_result);
        TextView tvResult = findViewById(R.id.tv_result);
        TextView tvMsg = findViewById(R.id.tv_msg);
        if (success) {
            imgResult.setImageResource(R.mipmap.bg_success);
            tvResult.setText("认证成功");
        } else {
            imgResult.setImageResource(R.mipmap.bg_fail);
            tvResult.setText("认证失败");
        }
        tvMsg.setText(msg);
    }

    @Override
    public void onClick(View v) {
        // A null view gives a null id, which the next check tests before unboxing.
        Integer id = v != null ? v.getId() : null;
        if (id != null && id == R.id.btn_confirm) {
            dismiss();
        }
    }
}

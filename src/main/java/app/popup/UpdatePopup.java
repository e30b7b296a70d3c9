/*
 * Centered update dialog that outside taps cannot close. showUpdateInfo fills the title and notes
 * and decides whether the close icon shows. setClickListener gives the close icon and the update
 * button one shared listener. The trailing methods are plain aliases for those calls and for show
 * and dismiss.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.UpdateInfoBean;

public class UpdatePopup extends razerdp.basepopup.BasePopupWindow {

    public UpdatePopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setAllowDismissWhenTouchOutside(false);
    }

    public void showUpdateInfo(UpdateInfoBean updateInfo) {

        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        ImageView imgClose = findViewById(R.id.img_close);

        tvTitle.setText(updateInfo.getTitle());
        tvContent.setText(updateInfo.getUpdateContent());

        // Status 1 shows the close icon and 2 hides it. Any other value leaves its visibility as
        // it was.
        int updateStatus = updateInfo.getUpdateStatus();
        if (1 == updateStatus) {
            imgClose.setVisibility(View.VISIBLE);
        } else if (2 == updateStatus) {
            imgClose.setVisibility(View.GONE);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        ImageView imgClose = findViewById(R.id.img_close);
        TextView tvUpdate = findViewById(R.id.tv_update);

        // Both views share one listener, so the listener must tell them apart by view id.
        imgClose.setOnClickListener(clickListener);
        tvUpdate.setOnClickListener(clickListener);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_update);
    }

    // Other names the callers use for the members above.

    public void setUpdateInfo(UpdateInfoBean updateInfo) {
        showUpdateInfo(updateInfo);
    }

    public void setOnUpdateClickListener(View.OnClickListener clickListener) {
        setClickListener(clickListener);
    }

    public void showPopup() {
        showPopupWindow();
    }

    public void dismissPopup() {
        dismiss();
    }
}

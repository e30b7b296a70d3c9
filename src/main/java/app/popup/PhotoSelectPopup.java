/*
 * Bottom sheet that lets the user take or choose one photo and hands the picker's result to a
 * listener. The constructor configures the shared ImagePicker singleton and registers the popup
 * with the host for request codes 100 and 101. A button press closes the sheet and asks for camera
 * and storage permission. If granted, it starts ImageGridActivity with the matching code, and the
 * host routes the result back through onActivityResult. Outside taps and the back key cannot close
 * it.
 */
package app.popup;

import android.Manifest;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import app.base.ui.ActivityResultListener;
import app.base.ui.BaseActivity;
import app.config.util.PickerImageLoader;

import com.galbevo.rxpay.R;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

public class PhotoSelectPopup extends razerdp.basepopup.BasePopupWindow implements View.OnClickListener, ActivityResultListener {

    /**
     * Host activity that launches the picker and delivers results for codes 100 and 101.
     */
    public BaseActivity host;

    /**
     * May stay null; each use checks it first.
     */
    public Listener listener;

    public PhotoSelectPopup(BaseActivity context, boolean crop) {
        super(context);
        host = context;
        setPopupGravity(Gravity.BOTTOM);
        setAllowDismissWhenTouchOutside(false);
        setBackPressEnable(false);
        bindClickListeners();

        // 图片选择器配置
        com.lzy.imagepicker.ImagePicker imagePicker = com.lzy.imagepicker.ImagePicker.getInstance();
        // These settings go to the process-wide picker singleton, so later users of ImagePicker
        // see them unless they set their own.
        imagePicker.setImageLoader(new PickerImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(crop);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        // Crop frame of 400 by 400 when crop is enabled.
        imagePicker.setFocusWidth(200 * 2);
        imagePicker.setFocusHeight(200 * 2);

        context.addActivityResultCallback(100, this);
        context.addActivityResultCallback(101, this);
    }

    public final void bindClickListeners() {
        findViewById(R.id.cv_take_photo).setOnClickListener(this);
        findViewById(R.id.cv_select_photo).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_photo);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 300);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 300);
    }

    @Override
    public void onClick(View v) {
        // Every button closes the sheet before its own action runs.
        dismiss();
        switch (v.getId()) {
            case R.id.cv_take_photo:
                requestPermission(100);
                break;
            case R.id.cv_select_photo:
                requestPermission(101);
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    // Cancel is reported as request and result codes of -1 with no data.
                    listener.onResult(-1, -1, null);
                }
                break;
        }
    }

    public final void requestPermission(int requestCode) {
        // RxPermissions emits one Boolean that is true only when both permissions are granted.
        new com.tbruyelle.rxpermissions2.RxPermissions(host)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> onPermissionResult(requestCode, granted));
    }

    private void onPermissionResult(int requestCode, Boolean granted) throws Exception {
        // On denial nothing happens and the listener is not told.
        if (granted) {
            openPicker(requestCode);
        }
    }

    public final void openPicker(int requestCode) {
        if (requestCode == 100) {
            Intent intent = new Intent(host, ImageGridActivity.class);
            // The TAKE extra is the only difference from the 101 path below.
            intent.putExtra("TAKE", true);
            host.startActivityForResult(intent, requestCode);
        } else if (requestCode == 101) {
            Intent intent = new Intent(host, ImageGridActivity.class);
            host.startActivityForResult(intent, requestCode);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the request code, result code and data through unchanged.
        if (listener != null) {
            listener.onResult(requestCode, resultCode, data);
        }
    }

    public interface Listener {
        void onResult(int requestCode, int resultCode, Intent data);
    }
}

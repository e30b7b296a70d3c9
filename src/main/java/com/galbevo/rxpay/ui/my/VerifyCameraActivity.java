/*
 * Runs a full-screen camera used to capture a verification photo. On creation it makes the status
 * bar transparent, asks for camera permission and shows an alignment tip chosen by the
 * "fileBizType" intent extra. The CameraKitView is driven from the activity's start, resume, pause
 * and stop callbacks. Tapping the shutter decodes the captured bytes and rewrites them as a
 * quality-100 JPEG in the app's external files directory. That file's absolute path is returned as
 * the "photo" extra with RESULT_OK, while the back view finishes with RESULT_CANCELED.
 */
package com.galbevo.rxpay.ui.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camerakit.CameraKitView;
import com.gyf.immersionbar.ImmersionBar;
import com.galbevo.rxpay.R;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.HashMap;

public final class VerifyCameraActivity extends BaseActivity<Presenter> {
    /**
     * Holds the "fileBizType" extra, read in setupTipText.
     */
    public String fileBizType;
    public HashMap _$_findViewCache;

    /**
     * Dispatches on the view id; any id other than rlBack or takePhotoView is ignored.
     */
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                setResult(RESULT_CANCELED);
                break;
            case R.id.takePhotoView:
                ((CameraKitView) _$_findCachedViewById(R.id.cameraKitView)).captureImage(new CameraKitView.ImageCallback() {
                    @Override
                    public final void onImage(CameraKitView cameraKitView, byte[] data) {
                        try {
                            // decodeByteArray returns null for bytes it cannot decode. The
                            // compress call then throws a NullPointerException, which passes
                            // through the catch block and is rethrown.
                            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                            // Names the file pic_<current millis>.jpg, so successive captures get
                            // distinct names unless two land in the same millisecond.
                            File file = new File(VerifyCameraActivity.this.getExternalFilesDir(null), "pic_" + new Date().getTime() + ".jpg");
                            FileOutputStream out = new FileOutputStream(file);
                            try {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            } finally {
                                // Closing in finally releases the stream even when compress
                                // throws.
                                out.close();
                            }
                            Intent intent = new Intent();
                            // Callers read the saved image's absolute path from the "photo" extra.
                            intent.putExtra("photo", file.getAbsolutePath());
                            com.orhanobut.logger.Logger.d("=== save photo path %s", file.getAbsolutePath());
                            VerifyCameraActivity.this.setResult(RESULT_OK, intent);
                            VerifyCameraActivity.this.finish();
                        } catch (Throwable throwable) {
                            // Any failure, including an IOException from the stream, leaves the
                            // callback as the original throwable.
                            throw rethrowUnchecked(throwable);
                        }
                    }

                    // Lets checked exceptions leave the callback unchanged without declaring them
                    private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                        // The cast to T is erased, so the original throwable is thrown unchanged.
                        // The RuntimeException return type exists only so callers can write
                        // "throw".
                        throw (T) thrown;
                    }
                });
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_verify_camera);
        ImmersionBar.with(this).transparentStatusBar().titleBarMarginTop((RelativeLayout) _$_findCachedViewById(R.id.rlBack)).statusBarDarkFont(true, 0.2f).init();
        // A denied permission only produces a toast; the screen stays open.
        new RxPermissions(this).request("android.permission.CAMERA").subscribe(new Consumer<Boolean>() {
            @Override
            public final void accept(Boolean granted) {
                if (!granted) {
                    showToast("没有相机权限,请打开相机权限");
                }
            }
        });
        setupTipText();
    }

    @Override
    public void onPause() {
        ((CameraKitView) _$_findCachedViewById(R.id.cameraKitView)).onPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((CameraKitView) _$_findCachedViewById(R.id.cameraKitView)).onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        ((CameraKitView) _$_findCachedViewById(R.id.cameraKitView)).onStart();
    }

    @Override
    public void onStop() {
        ((CameraKitView) _$_findCachedViewById(R.id.cameraKitView)).onStop();
        super.onStop();
    }

    public final void setupTipText() {
        this.fileBizType = getIntent().getStringExtra("fileBizType");
        String bizType = this.fileBizType;
        // Dispatches on the string's hash and then confirms with equals. Any other value, or a
        // hash match with different text, leaves tvTip at its layout text. A missing extra makes
        // hashCode throw a NullPointerException.
        switch (bizType.hashCode()) {
            case -1461235414:
                if (bizType.equals("settleFrontBankCard")) {
                    ((TextView) _$_findCachedViewById(R.id.tvTip)).setText("请将银行卡正面与扫描框对齐，并保持设备稳定");
                    return;
                }
                return;
            case -1107682024:
                if (bizType.equals("frontCertIdCard")) {
                    ((TextView) _$_findCachedViewById(R.id.tvTip)).setText("请将身份证正面与扫描框对齐，并保持设备稳定");
                    return;
                }
                return;
            case 920284758:
                if (bizType.equals("backCertIdCard")) {
                    ((TextView) _$_findCachedViewById(R.id.tvTip)).setText("请将身份证反面与扫描框对齐，并保持设备稳定");
                    return;
                }
                return;
            default:
                return;
        }
    }

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}

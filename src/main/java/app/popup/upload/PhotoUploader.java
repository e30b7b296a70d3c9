/*
 * Picks a photo for one UpLoadPhotoView, previews it and uploads it, reporting the outcome to an
 * optional UploadListener. pickPhoto chooses the source from the view's fileBizType. ID card sides
 * and the settlement bank card front go to VerifyCameraActivity under request code 100; everything
 * else goes to ImageGridActivity under 101. The picked image comes back through the PhotoCallback
 * methods, each of which loads a Glide preview and calls uploadPhoto. The upload runs on the io
 * scheduler, and its result is handled on the main thread, where the view switches between
 * loading, idle and preview states.
 */
package app.popup.upload;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.rxpay.entity.UploadImgBackBean;
import com.galbevo.rxpay.ui.my.VerifyCameraActivity;
import com.galbevo.rxpay.widget.UploadPhotoView.UpLoadPhotoView;
import com.lzy.imagepicker.ui.ImageGridActivity;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Rotate;

import app.common.ImageUploader;
import app.config.util.PickerImageLoader;
import app.config.network.ResponseObserver;
import app.config.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class PhotoUploader implements PhotoCallback {

    public UpLoadPhotoView photoView;
    public UploadListener callback;

    public boolean uploading;

    public com.lzy.imagepicker.ImagePicker picker;

    public PhotoUploader(UpLoadPhotoView photoView) {
        this.photoView = photoView;
    }

    public void pickPhoto() {
        // fileBizType must be non-null, since equals is called on it.
        String fileBizType = photoView.getFileBizType();
        if (fileBizType.equals("frontCertIdCard") || fileBizType.equals("backCertIdCard")
                || fileBizType.equals("settleFrontBankCard")) {
            // The view's context must be a FragmentActivity for RxPermissions to attach to it.
            new com.tbruyelle.rxpermissions2.RxPermissions((FragmentActivity) photoView.getContext())
                    .request(Manifest.permission.CAMERA)
                    .subscribe(granted -> openCamera(fileBizType, granted));
        } else {
            // Reconfigures the shared picker singleton on every call, so crop is off here whatever
            // PhotoSelectPopup last set.
            picker = com.lzy.imagepicker.ImagePicker.getInstance();
            picker.setImageLoader(new PickerImageLoader());
            picker.setMultiMode(false);
            picker.setShowCamera(true);
            picker.setCrop(false);
            // This branch casts without the instanceof check used in openCamera, so the context
            // must be an Activity.
            Intent intent = new Intent(photoView.getContext(), ImageGridActivity.class);
            intent.putExtra("TAKE", true);
            ((Activity) photoView.getContext()).startActivityForResult(intent, 101);
        }
    }

    private void openCamera(String fileBizType, Boolean granted) throws Exception {
        if (granted) {
            Intent intent = new Intent(photoView.getContext(), VerifyCameraActivity.class);
            intent.putExtra("fileBizType", fileBizType);
            // With a non-Activity context nothing is started and no message is shown.
            if (photoView.getContext() instanceof Activity) {
                ((Activity) photoView.getContext()).startActivityForResult(intent, 100);
            }
        } else {
            ToastUtils.show("需要授权才能拍照");
        }
    }

    @Override
    public void onPhotosPicked(ArrayList<com.lzy.imagepicker.bean.ImageItem> items) {
        // An empty list is ignored; only the first item is used.
        if (items.size() > 0) {
            com.lzy.imagepicker.bean.ImageItem item = items.get(0);
            // Glide's disk cache is skipped for this preview load.
            com.bumptech.glide.Glide.with(photoView.getContext())
                    .load(Uri.fromFile(new File(item.path)))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(photoView.getPhotoView());

            uploadPhoto(item.path);
        }
    }

    @Override
    public void onPathPicked(String path) {
        // Unlike onPhotosPicked, this preview applies Rotate(-90) to the camera image.
        com.bumptech.glide.Glide.with(photoView.getContext())
                .load(path)
                .transform(new Rotate(-90))
                .into(photoView.getPhotoView());

        uploadPhoto(path);
    }

    public final void uploadPhoto(String path) {
        photoView.showLoading();

        // subscribeOn moves the upload to the io scheduler, and observeOn brings results back to
        // the main thread, where the callbacks below update the view.
        ImageUploader.uploadCompressedFile(path, photoView.getFileBizType(),
                photoView.getOcrType(), 2_097_152L).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<ResponseInfo<UploadImgBackBean>>() {
            @Override
            public void onNext(ResponseInfo<UploadImgBackBean> value) {
                uploading = false;
                // A code of 0 counts as success. Any other code shows the server message and
                // counts as failure.
                if (value.getCode() == 0) {
                    photoView.showIdle();
                    if (callback != null) {
                        callback.onSuccess(value.getData());
                    }
                } else {
                    photoView.showPhotoPreview();
                    ToastUtils.show(value.getMsg());
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                uploading = false;
                photoView.showPhotoPreview();
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * The listener is optional; uploads run the same way with or without it.
     */
    public void setCallback(UploadListener callback) {
        this.callback = callback;
    }

    public interface UploadListener {
        void onSuccess(UploadImgBackBean bean);

        void onFailure();
    }
}

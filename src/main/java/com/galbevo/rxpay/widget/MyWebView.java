/*
 * A BridgeWebView that sets up its web settings and sends each page file request through an action
 * sheet. The sheet leads to an image picker (camera or gallery) or, for video accept types, a
 * video selector. The chosen file comes back as a FileProvider content Uri to whichever web
 * callback is waiting. The view also passes load progress and scroll changes to optional
 * listeners, and hands downloads to another app with an ACTION_VIEW intent. Its code casts the
 * stored context to Activity, CommonWebActivity or FragmentActivity, so it must be hosted by a
 * matching activity.
 */
package com.galbevo.rxpay.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import app.base.ui.ActivityResultListener;
import app.config.util.PickerImageLoader;
import app.config.util.AppUtils;
import app.popup.ActionSheetDialog;
import app.popup.GlideImageLoader;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.web.CommonWebActivity;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyWebView extends BridgeWebView implements View.OnClickListener {

    /**
     * Sheet created by launchImagePicker; onClick ignores clicks while it is still null.
     */
    public ActionSheetDialog imagePicker;
    /**
     * Multi-Uri callback waiting on onShowFileChooser; deliverResult and cancelFileChooser clear
     * it after answering, so it gets one value at most.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Single-Uri callback from the openFileChooser overloads; deliverResult uses it only when
     * filePathCallback is null.
     */
    public ValueCallback<Uri> fileCallback;
    /**
     * Set by initWebView and used for dialogs, intents and the picker launches, which cast it to
     * an activity type.
     */
    public Context context;
    public ProgressListener progressListener;
    public OnScrollChangedCallback onScrollChangedCallback;

    /**
     * Called from the constructor, so every instance gets these settings, the download listener
     * and the chrome client before any page loads.
     */
    public final void initWebView(Context context) {
        this.context = context;
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);//设置WebView是否支持Javascript//getSetting通过WebView对象获得一个WebSettings对象
        // Pages and resources are fetched from the network rather than the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置WebView的缓存模式
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setDatabaseEnabled(true);
        // https页面不加载http资源，与Android 5.0以后的默认做法相同
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        String userAgentString = settings.getUserAgentString();
        // The default user agent keeps its text and gains a marker with the app's version name, so
        // every request from this view carries it.
        userAgentString += " ?rxf_android=v_" + AppUtils.getVersionName();
        settings.setUserAgentString(userAgentString);
        this.setDownloadListener(new MyDownloadListener());
        this.setWebChromeClient(new MyWebChromeClient());
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        this.onScrollChangedCallback = onScrollChangedCallback;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Each button and the cancel path call the callback with retain false, so the choice
            // is not remembered and the next request prompts again.
            new AlertDialog.Builder(context)
                    .setMessage(origin + " wants to use your location")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            // show() does not block, so this super call runs before the user answers.
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The listener is optional; newProgress is WebView's 0 to 100 value.
            if (progressListener != null) {
                progressListener.onProgressChanged2(newProgress);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The callback is stored before a picker opens; returning true below tells WebView it
            // will be answered through deliverResult or cancelFileChooser.
            MyWebView.this.filePathCallback = filePathCallback;
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            // Only the first accept type is read, and a null or empty list gives "". For example,
            // "video/mp4" opens the video selector, while "" or "application/pdf" falls back to
            // the image picker.
            String acceptType = (acceptTypes != null && acceptTypes.length > 0 && acceptTypes[0] != null) ? acceptTypes[0] : "";

            if (acceptType.contains("image")) {
                launchImagePicker();
            } else if (acceptType.contains("video")) {
                launchPictureSelector();
            } else {
                launchImagePicker();
            }


            return true;
        }

        // Single-Uri file chooser entry points
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            fileCallback = uploadMsg;
            launchImagePicker();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            fileCallback = uploadMsg;
            launchImagePicker();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            fileCallback = uploadMsg;
            launchImagePicker();
        }
    }

    public class MyDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            android.util.Log.i("tag", "url=" + url);
            Log.i("tag", "userAgent=" + userAgent);
            Log.i("tag", "contentDisposition=" + contentDisposition);
            Log.i("tag", "mimetype=" + mimetype);
            Log.i("tag", "contentLength=" + contentLength);
            // The download is not fetched here; the URL is opened by whatever app handles
            // ACTION_VIEW for it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                ((Activity) context).startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w("tag", "no activity to handle download", e);
            }
        }
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return onScrollChangedCallback;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) onScrollChangedCallback.onScrolled(l, t, oldl, oldt);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * Code 100 is the camera button and 101 the gallery button; the only difference is the "TAKE"
     * extra. Other codes do nothing. If the context is not a CommonWebActivity, nothing is
     * launched and the waiting callback stays set.
     */
    public final void startPicker(int requestCode) {
        if (requestCode == 100) {
            Intent intent = new Intent(context, ImageGridActivity.class);
            intent.putExtra("TAKE", true);
            if (context instanceof CommonWebActivity) {
                ((CommonWebActivity) context).startActivityWithCallback(intent, 100, new ActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        handlePickerResult(resultCode, data);
                    }
                });
            }
        } else if (requestCode == 101) {
            Intent intent = new Intent(context, ImageGridActivity.class);
            if (context instanceof CommonWebActivity) {
                ((CommonWebActivity) context).startActivityWithCallback(intent, 101, new ActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        handlePickerResult(resultCode, data);
                    }
                });
            }
        }
    }

    /**
     * A file is delivered only when the result code is RESULT_CODE_ITEMS, data is present and the
     * list is non-empty. Only the first item is used, and any other outcome cancels the request.
     */
    public final void handlePickerResult(int resultCode, Intent data) {
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images.size() == 0) {
                    cancelFileChooser();
                    return;
                }
                String imagePath = images.get(0).path;
                File file = new File(imagePath);
                // The authority is the package name plus ".fileprovider", so a package "a.b" gives
                // "a.b.fileprovider". getUriForFile throws IllegalArgumentException when no
                // provider with that authority covers the path.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                deliverResult(uri);
            } else {
                cancelFileChooser();
            }
        } else {
            cancelFileChooser();
        }
    }

    /**
     * Only one callback is answered, with the multi-Uri one taking priority and receiving a
     * one-element array.
     */
    public void deliverResult(Uri uri) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(new Uri[]{uri});
            filePathCallback = null;
        } else if (fileCallback != null) {
            fileCallback.onReceiveValue(uri);
            fileCallback = null;
        }
    }

    /**
     * Both callbacks are answered with null and cleared, which ends the page's request so the
     * chooser can be opened again.
     */
    public void cancelFileChooser() {
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /**
     * ImagePicker is a shared instance, so it is reconfigured on every launch for a single
     * uncropped image with the camera shown. This view is the sheet's click listener.
     */
    public final void launchImagePicker() {
        ImagePicker picker = ImagePicker.getInstance();
        picker.setImageLoader(new PickerImageLoader());
        picker.setShowCamera(true);
        picker.setSelectLimit(1);
        picker.setMultiMode(false);
        picker.setCrop(false);

        imagePicker = new ActionSheetDialog(context);
        imagePicker.setClickListener(this);
        imagePicker.showPopupWindow();
    }

    public final void launchPictureSelector() {
        // This cast requires a FragmentActivity context; only video is offered in the gallery.
        PictureSelectionModel model = PictureSelector.create(((FragmentActivity) context))
                .openGallery(PictureMimeType.ofVideo());
        model.selectionMode(1);
        model.imageEngine(GlideImageLoader.getInstance());
        model.forResult(new OnResultCallbackListener<LocalMedia>() {

            @Override
            public void onResult(List<LocalMedia> result) {
                // Only the first selected item is delivered, through the same FileProvider
                // conversion as the image path.
                String imagePath = result.get(0).getPath();
                File file = new File(imagePath);
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                deliverResult(uri);
            }

            @Override
            public void onCancel() {
                cancelFileChooser();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (imagePicker == null) return;
        imagePicker.dismiss();
        int id = view.getId();
        if (id == R.id.btn_camera) {
            startPicker(100);
        } else if (id == R.id.btn_photo) {
            startPicker(101);
        } else if (id == R.id.btn_cancel) {
            cancelFileChooser();
        }
    }

    /**
     * Receives the 0 to 100 progress value forwarded by onProgressChanged.
     */
    public interface ProgressListener {
        void onProgressChanged2(int progress);
    }

    public interface OnScrollChangedCallback {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

}

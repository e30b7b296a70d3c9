package app.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 网页选文件：页面要录像（accept 为 video/*，如人脸核身）时由这里调起相机录像，结果交回页面；
 * 其它选择请求不认领，由宿主页面自己处理。
 */
public final class WebFileChooser {

    /**
     * Request code of the recording; the hosts use 3, 4, 100 and 101 for their own requests.
     */
    private static final int REQUEST_RECORD_VIDEO = 1201;

    private static final WebFileChooser INSTANCE = new WebFileChooser();

    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> uploadMessage;
    private boolean canRecord;

    private WebFileChooser() {
    }

    public static WebFileChooser getInstance() {
        return INSTANCE;
    }

    /**
     * Lets the page run scripts and play media, and notes whether the device has a camera to
     * record with.
     */
    public void init(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAllowFileAccess(true);
        canRecord = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Claims a video request of the page (Android 5 and later): records with the camera and
     * answers callback with the video. Returns false, keeping nothing, for any other request.
     */
    public boolean handleShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, Activity activity,
                                         WebChromeClient.FileChooserParams params) {
        if (!wantsVideo(params.getAcceptTypes()) || !startRecording(activity)) {
            return false;
        }
        filePathCallback = callback;
        return true;
    }

    /**
     * The same for the single-file callback of older WebViews; acceptType may list several types
     * separated by commas.
     */
    public boolean handleOpenFileChooser(ValueCallback<Uri> callback, String acceptType, Activity activity) {
        if (acceptType == null || !wantsVideo(acceptType.split(",")) || !startRecording(activity)) {
            return false;
        }
        uploadMessage = callback;
        return true;
    }

    /**
     * Answers the pending callback with the recorded video, or with null when the recording was
     * cancelled. False for results of other requests.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_RECORD_VIDEO) {
            return false;
        }
        deliver(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
        return true;
    }

    private boolean wantsVideo(String[] acceptTypes) {
        if (!canRecord || acceptTypes == null) {
            return false;
        }
        for (String type : acceptTypes) {
            if (type.trim().startsWith("video/")) {
                return true;
            }
        }
        return false;
    }

    /**
     * False when no camera app can record. A request still waiting is answered with null first,
     * since the page expects one answer per request.
     */
    private boolean startRecording(Activity activity) {
        try {
            activity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_RECORD_VIDEO);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        deliver(null);
        return true;
    }

    private void deliver(Uri video) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(video != null ? new Uri[]{video} : null);
            filePathCallback = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(video);
            uploadMessage = null;
        }
    }
}

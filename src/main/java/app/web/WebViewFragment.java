/*
 * Hosts a WebView for a URL passed in the fragment arguments, with file uploads, a long-press
 * image menu and a JavaScript exit hook. File-chooser requests from the page go first to the
 * WebFileChooser singleton. Requests it declines are stored here in filePathCallback or
 * uploadMessage, and a PhotoSelectPopup opens. The answer comes later through onResult,
 * handleChooserResult, then deliverResult or cancelFileChooser. Each stored callback is answered
 * once, with a Uri or null, and then cleared. Long-pressing an image or link offers to download it
 * with Glide or to copy its address.
 */
package app.web;

import com.galbevo.rxpay.R;
import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.rxpay.web.AdaptWebActivity;

import app.base.ui.BaseFragment;
import app.config.util.ToastUtils;
import ui.popup.SelectListDialog;
import app.popup.PhotoSelectPopup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class WebViewFragment extends BaseFragment implements PhotoSelectPopup.Listener {


    /**
     * Stores the URL under the key "path", which onCreate reads back. Passing it through
     * setArguments lets the URL survive when the system recreates the fragment.
     */
    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("path", url);
        fragment.setArguments(args);
        return fragment;
    }

    private String url;
    private WebView webView;

    /*openFileChooser 上传文件的回调*/
    public ValueCallback<Uri> uploadMessage;
    /*onShowFileChooser 上传文件的回调*/
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * Where captureImage asks the camera to write its photo; it is set just before the camera
     * intent starts.
     */
    public Uri captureUri;

    private PhotoSelectPopup photoPopup;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (WebFileChooser.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments come from newInstance; a fragment created any other way keeps url null.
            url = getArguments().getString("path");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.fragment_web_view, container, false);
        // The WebView is looked up directly by id in the inflated layout, before ButterKnife binds
        // any annotated views.
        webView = inflate.findViewById(io.dcloud.R.id.webview);
        ButterKnife.bind(this, inflate);
        initWebView();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        // WebFileChooser is given this WebView before the clients are installed, so its handlers
        // are ready when the page first asks for a file.
        WebFileChooser.getInstance().init(webView, requireContext());
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                Log.d("faceVerify", "accept is " + fileChooserParams.getAcceptTypes()[0] + "---url---" + webView.getUrl());
                // Returning true tells the WebView that this code has taken valueCallback and will
                // answer it.
                if (WebFileChooser.getInstance().handleShowFileChooser(webView, valueCallback, requireActivity(), fileChooserParams)) {
                    return true;
                }
                // 取消上一次未完成的选择
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                // Only URLs containing "wimift" open the picker. For any other URL the callback is
                // not stored and false is returned, so the WebView ends the request itself.
                if (webView.getUrl().contains("wimift")) {
                    filePathCallback = valueCallback;
                    startPhotoPicker();
                    return true;
                }

                return false;
            }

            // Unlike onShowFileChooser, these overloads carry no @Override and receive a
            // single-Uri callback, which deliverResult answers without wrapping it in an array.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                if (WebFileChooser.getInstance().handleOpenFileChooser(uploadMsg, acceptType, requireActivity())) {
                    return;
                }

                uploadMessage = uploadMsg;

                startPhotoPicker();

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                        String capture) {
                if (WebFileChooser.getInstance().handleOpenFileChooser(uploadMsg, acceptType, requireActivity())) {
                    return;
                }
                uploadMessage = uploadMsg;
                startPhotoPicker();
            }

        });

        requestMediaPermissions();
        webView.loadUrl(url);
        // Page JavaScript reaches JsBridge as the global __JSBridge__; only its
        // @JavascriptInterface method exit can be called from the page.
        webView.addJavascriptInterface(new JsBridge(), "__JSBridge__");
        setupLongClick();
    }

    /**
     * Answers whichever callback is pending, checking the Uri[] form first; if both are set,
     * uploadMessage stays pending. For example, with only uploadMessage set, the result passes
     * through as a single Uri.
     */
    public void deliverResult(Uri result) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(new Uri[]{result});
            filePathCallback = null;
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }

    }

    /**
     * Sends null to both pending callbacks, which the WebView treats as a cancelled choice, and
     * clears them so each is answered only once.
     */
    public void cancelFileChooser() {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }

        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }

    }

    public void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Started from the activity rather than the fragment, with code 101, so the gallery result
        // is delivered to the activity's onActivityResult.
        activity.startActivityForResult(intent, 101);

    }

    public void captureImage() {
        // One fixed file in the external cache is reused: any previous photo is deleted and an
        // empty file is created for the camera to fill. An IOException is only printed, and the
        // intent still starts.
        File file = new File(requireActivity().getExternalCacheDir(), "output_image.jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            captureUri = Uri.fromFile(file);
        } else {
            captureUri = FileProvider.getUriForFile(requireActivity(), requireActivity().getPackageName()
                    + ".fileprovider", file);
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        // Started from the fragment with code 100, so the result arrives in this fragment's
        // onActivityResult.
        this.startActivityForResult(intent, 100);
    }

    private void requestMediaPermissions() {
        // Requested through the activity with code 101, the same number openGallery uses for its
        // intent.
        ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
    }

    private void setupLongClick() {
        // 设置长按监听
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The hit-test result describes what was under the last touch, so it must be read
                // here, during the long press.
                WebView.HitTestResult result = webView.getHitTestResult();
                // 判断是否是图片或链接类型
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    String imageUrl = result.getExtra();  // 得到图片或链接地址
                    showLongClickMenu(imageUrl);  // 显示上下文菜单
                    return true;
                }
                // Returning false lets the WebView run its default long-press handling.
                return false;
            }
        });
    }

    private void showLongClickMenu(String imageUrl) {
        // 定义长按后弹出的菜单项
        SelectListDialog menuDialog = new SelectListDialog(getContext());
        // Item order matters. Position 0 (save image) asks for storage permission and then
        // downloads; any other position (copy address) copies the URL.
        String[] strings = new String[]{"保存图片", "拷贝地址"};
        menuDialog.setItemClickListener(new SelectListDialog.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    // The menu hides only once permission is granted; a refusal leaves it open and
                    // shows a toast.
                    new com.tbruyelle.rxpermissions2.RxPermissions(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(agree -> {
                        if (agree) {
                            showLoading();
                            menuDialog.hide();
                            downloadImage(imageUrl);
                        } else {
                            ToastUtils.show("没有存储权限");
                        }
                    });
                } else {
                    // Copies the raw URL as plain text under the label "text".
                    ClipData clip = ClipData.newPlainText("text", imageUrl);
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getContext(), "拷贝成功", Toast.LENGTH_SHORT).show();
                    menuDialog.hide();
                }

            }
        });
        menuDialog.setItems(strings);
        menuDialog.show();
    }

    private void downloadImage(String imageUrl) {
        // 下载图片文件
        com.bumptech.glide.RequestBuilder<File> request = com.bumptech.glide.Glide.with(getContext())
                .downloadOnly();
        // Both the failure callback onLoadFailed and the success callback onResourceReady call dismissLoading, ending the
        // loading shown before the download.
        request
                .load(imageUrl)
                .into(new com.bumptech.glide.request.target.CustomTarget<File>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        dismissLoading();
                        Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable com.bumptech.glide.request.transition.Transition<? super File> transition) {
                        dismissLoading();
                        onImageSaved(resource);
                    }
                });

    }

    private void onImageSaved(File file) {
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // A requestCode of -1 is treated as a cancel, so both pending callbacks receive null.
        if (requestCode == -1) {
            cancelFileChooser();
            return;
        }
        if (WebFileChooser.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        // Results that WebFileChooser does not claim are read as the image picker's result.
        handleChooserResult(resultCode, data);
    }

    private void handleChooserResult(int resultCode, Intent data) {
        // Only resultCode 1004 with an Intent counts as a choice. Anything else cancels, so the
        // page's callback is never left waiting.
        if (resultCode == 1004 && data != null) {
            ArrayList<com.lzy.imagepicker.bean.ImageItem> result = (ArrayList<com.lzy.imagepicker.bean.ImageItem>) data.getSerializableExtra("extra_result_items");
            // An empty selection cancels instead of sending an empty answer.
            if (result.size() == 0) {
                cancelFileChooser();
                return;
            }
            // Only the first chosen image is sent, as a FileProvider content Uri; three picked
            // images still produce one Uri.
            String path = result.get(0).path;
            File file = new File(path);
            //生成文件的访问地址
            Uri imageUri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", file);
            deliverResult(imageUri);
        } else {
            cancelFileChooser();
        }
    }

    private void startPhotoPicker() {
        // The cast means this fragment must be hosted by AdaptWebActivity; any other host throws
        // ClassCastException here.
        photoPopup = new PhotoSelectPopup((AdaptWebActivity) requireActivity(), false);
        // The popup reports back through this fragment's onResult.
        photoPopup.setListener(this);
        photoPopup.showPopupWindow();
    }

    String pendingUrl = "";

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Handles the code that requestMediaPermissions and openGallery use. WebFileChooser is
            // re-initialized with the application context and pendingUrl is loaded, whatever was
            // granted.
            case 101:
                WebFileChooser.getInstance().init(webView, BaseApplication.getInstance());
                webView.loadUrl(pendingUrl);
                break;
            // Codes 3 and 4 open the camera or the gallery only if the first permission was
            // granted; otherwise a long toast explains which permission is needed.
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    captureImage();
                } else {
                    Toast.makeText(requireActivity(), "需要同意相机拍照权限", Toast.LENGTH_LONG).show();
                }
                break;
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery(requireActivity());
                } else {
                    Toast.makeText(requireActivity(), "需要同意相册存储权限", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    public final class JsBridge {


        @JavascriptInterface
        public void exit() {
            exitActivity();
        }

    }
}

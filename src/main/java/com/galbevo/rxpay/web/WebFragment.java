package com.galbevo.rxpay.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.main.MainActivity;
import com.galbevo.rxpay.widget.MyWebView;

import app.base.ui.BaseFragment;
import ui.popup.SelectListDialog;
import app.config.util.AppUtils;
import app.config.util.ImageSaveUtils;
import app.config.util.NetworkUtils;
import app.config.util.SpUtils;
import app.config.util.ServerConfigUtil;
import app.config.util.ToastUtils;
import app.di.component.WebFragmentComponent;
import app.di.module.WebFragmentModule;
import app.web.EmptyWebCallback;
import app.web.WebHost;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class WebFragment extends BaseFragment<EmptyWebCallback> implements WebHost, MyWebView.ProgressListener {

    /**
     * These bound views are filled in by WebFragment_ViewBinding and set back to null on unbind,
     * which is why several methods check them for null.
     */
    @BindView(io.dcloud.R.id.webview)
    public MyWebView webview;
    @BindView(R.id.my_progress_bar)
    public ProgressBar myProgressBar;
    @BindView(R.id.ll_error)
    public LinearLayout llError;

    /**
     * The start URL. It is loaded once in initWebView and is also the reference origin for
     * isTrustedPage.
     */
    public String path;
    /**
     * Cleared in onPageStarted, set in onReceivedError and read in onPageFinished, so it only
     * describes the most recent load.
     */
    public boolean loadError;

    /**
     * Returns false before the views are bound and after they are unbound, instead of failing on a
     * null web view.
     */
    public boolean canGoBack() {
        return webview != null && webview.canGoBack();
    }

    /**
     * Only the path goes into the bundle; onCreate reads it back under the same "path" key.
     */
    public static WebFragment newInstance(String title, String path) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Builds the dependency component with a module that wraps this fragment, then injects into
     * it.
     */
    @Override
    public void onPreInit() {
        WebFragmentComponent.WebFragmentBuilder builder = WebFragmentComponent.builder();
        builder.setWebFragmentModule(new WebFragmentModule(this));
        builder.build().injectWebFragment(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments, path stays null, and isTrustedPage will then refuse every
        // request.
        if (getArguments() != null) {
            path = getArguments().getString("path");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        // Binding must come before initWebView, because initWebView dereferences webview right
        // away.
        ButterKnife.bind(this, view);
        initWebView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public final void initWebView() {
        webview.loadUrl(path);
        webview.setProgressListener(this);
        // PageClient extends the bridge's client, so bridge URLs still reach the bridge after this
        // replaces the default client.
        webview.setWebViewClient(new PageClient(webview));
        registerCommonParams();

        initLongClickListener();
    }

    // 向网页提供公共参数
    public final void registerCommonParams() {
        webview.registerHandler("getCommonParams", new BridgeHandler() {
            @Override
            public void handler(String data, com.github.lzyzsd.jsbridge.CallBackFunction callback) {
                // If the check fails, the callback is never invoked, so the page's request gets no
                // reply at all.
                if (!isTrustedPage()) {
                    return;
                }
                // Values are read from stored preferences and device utilities each time the page
                // asks, so they reflect the current login.
                HashMap<String, Object> map = new HashMap<>();
                map.put("accessToken", SpUtils.getAccessToken());
                map.put("buddyNo", SpUtils.getString("BUDDY_NO"));
                map.put("loginName", SpUtils.getString("LOGIN_NAME"));
                map.put("sysSource", "Android");
                map.put("channel", "App");
                map.put("partnerCode", "10080");
                map.put("clientIP", NetworkUtils.getIpAddress());
                map.put("deviceId", AppUtils.getDeviceId());
                map.put("deviceToken", SpUtils.getString("PUSH_TOKEN"));
                map.put("appVersion", AppUtils.getVersionCode());
                // Joins model and OS release with an underscore; model "X1" on release "13" gives
                // "X1_13".
                map.put("deviceModel", Build.MODEL + "_" + Build.VERSION.RELEASE);

                // The map is serialized to a JSON object string. Because it is a HashMap, the
                // order of the keys is not fixed.
                callback.onCallBack(new Gson().toJson(map));
            }
        });

    }

    // 仅当当前页面与初始页面同源时才提供参数
    private boolean isTrustedPage() {
        // Only the scheme and host are compared; port and path are ignored. A start path of https
        // on host h matches any https page on h, but not an http page on h.
        String current = webview == null ? null : webview.getUrl();
        if (current == null || path == null) {
            return false;
        }
        Uri base = Uri.parse(path);
        Uri now = Uri.parse(current);
        // TextUtils.equals treats two nulls as equal, so two URLs with no host match if their
        // schemes match.
        return TextUtils.equals(base.getScheme(), now.getScheme())
                && TextUtils.equals(base.getHost(), now.getHost());
    }


    public final void openFile(File file) {
        // requireContext throws if the fragment is no longer attached when a download finishes.
        ImageSaveUtils.saveImage(file, requireContext());
    }

    @OnClick({R.id.tvReload, R.id.tvFinish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvReload:
                // Reloading starts a new load, which runs onPageStarted again and clears
                // loadError.
                webview.reload();
                break;
            case R.id.tvFinish:
                exitActivity();
                break;

        }
    }

    public final void initLongClickListener() {
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = webview.getHitTestResult();

                // getExtra gives the image URL for IMAGE_TYPE and the link's source URL for
                // SRC_ANCHOR_TYPE.
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
                        || result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE
                ) {
                    String imageUrl = result.getExtra();
                    showLongClickMenu(imageUrl);
                    // Returning true consumes the long press. Any other hit type returns false so
                    // the default long-press handling still runs.
                    return true;
                }
                return false;
            }
        });
    }

    public final void showLongClickMenu(String url) {
        SelectListDialog selectListDialog = new SelectListDialog(getContext());
        String[] items = new String[]{"保存图片", "拷贝地址"};
        selectListDialog.setItemClickListener(new SelectListDialog.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                // Item 0 saves the image; any other position copies the URL to the clipboard.
                if (position == 0) {
                    // The loading indicator shown here is dismissed in both the success and
                    // failure callbacks of saveImage.
                    showLoading();
                    saveImage(url);

                    selectListDialog.hide();
                } else {
                    // 复制地址
                    ClipData clipData = ClipData.newPlainText("text", url);
                    ClipboardManager clipboardManager = ((ClipboardManager) getContext()
                            .getSystemService(getContext().CLIPBOARD_SERVICE));
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(getContext(), "拷贝成功", Toast.LENGTH_SHORT).show();

                    selectListDialog.hide();
                }
            }
        });
        selectListDialog.setItems(items);

        selectListDialog.show();
    }

    public final void saveImage(final String url) {
        // downloadOnly makes Glide fetch the raw file into its disk cache without decoding it, and
        // the file is delivered to onResourceReady.
        RequestBuilder<File> requestBuilder = Glide.with(getContext()).downloadOnly();
        requestBuilder.load(url);
        requestBuilder.into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(File resource, com.bumptech.glide.request.transition.Transition<? super File> transition) {
                dismissLoading();
                openFile(resource);
            }

            // No bitmap or drawable is held by this target, so there is nothing to release here.
            @Override
            public void onLoadCleared(Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                dismissLoading();
                Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
            }
        });


    }

    @Override
    public void onProgressChanged2(int progress) {

        if (myProgressBar != null && webview != null) {

            // At 100 the bar is hidden. Any lower value shows the bar again if it was hidden, so a
            // new load brings it back.
            if (progress == 100) {
                myProgressBar.setVisibility(View.GONE);
            } else {
                if (View.GONE == myProgressBar.getVisibility()) {
                    myProgressBar.setVisibility(View.VISIBLE);
                }
                myProgressBar.setProgress(progress);
            }
        }
    }

    public void goBack() {
        // There is no null check here, so callers should check canGoBack first.
        webview.goBack();
    }


    // 用于拦截 App 内部的跳转
    public final boolean dispatchAppUrl(String url) {
        Activity activity = getActivity();
        if (activity == null) {
            // If the fragment is detached there is nothing to navigate with, so the web view loads
            // the URL itself.
            return false;
        }

        if (url.startsWith("app://")) {
            String action = Uri.parse(url).getHost();
            if (action.equals("login")) {
                // 前往登录页
                ServerConfigUtil.clearLoginInfo();
                // Login clears the stored login info, opens MainActivity with type 1, and finishes
                // the current activity. goHomePage opens MainActivity without finishing the
                // current activity.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                getActivity().finish();
                return true;
            } else if (action.equals("goHomePage")) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                return true;
            } else if (action.equals("finish")) {
                // 结束当前页面
                exitActivity();
                return true;
            } else if (action.equals("refreshPage")) {
                // 更新当前页面
                webview.reload();
                return true;
            }
            return true;
        }
        return false;
    }

    public class PageClient extends com.github.lzyzsd.jsbridge.BridgeWebViewClient {
        public PageClient(com.github.lzyzsd.jsbridge.BridgeWebView view) {
            super(view);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Resetting here keeps an error from an earlier load from showing the error panel for
            // a load that succeeds.
            loadError = false;

            // Only a toast is shown; the load still goes ahead.
            if (!NetworkUtils.isConnected(BaseApplication.getInstance())) {
                ToastUtils.show("网络连接失败，请检查您的网络设置");
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The error panel is decided once per load, when it finishes, based on whether any
            // error arrived during that load.
            if (loadError) {
                llError.setVisibility(View.VISIBLE);
            } else {
                llError.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadError = true;
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d("=== 加载的url 为 %s", url);

            try {
                // Java always supports UTF-8, so in practice the catch branch is not reached. Note
                // that decoding also turns '+' into a space.
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (url.startsWith("yy://return/")) {
                // Hands the page's reply data to the bridge so it can be matched to a pending
                // native callback.
                webview.handlerReturnData(url);

                return true;
            } else if (url.startsWith("yy://")) {
                // Any other bridge URL tells the bridge to fetch the messages the page has queued.
                webview.flushMessageQueue();

                return true;
            } else {
                return dispatchAppUrl(url);
            }

        }

        /**
         * The body is empty and super is not called, so history updates do nothing here.
         */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        }
    }
}

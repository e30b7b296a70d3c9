/*
 * Hosts one H5 page in a webview created by the io.dcloud engine, and forwards Android lifecycle,
 * key, menu, result and configuration events to the engine through entryProxy. onCreate takes the
 * launch URL from the "path" extra, or builds a default one from the access token. It stores that
 * URL in the static JSONUtil.launch_path and then initializes the engine with a WebCoreListener.
 * That listener's onCoreReady sets up the SDK, and its onCoreInitEnd creates the webview from
 * launch_path, so the URL is stored before EntryProxy.init. Webview state callbacks drive the
 * progress bar and loading dialog, and they reveal the page once loading completes.
 */
package com.galbevo.rxpay.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.galbevo.rxpay.R;

import app.base.ui.BaseActivity;
import app.config.util.SpUtils;
import app.config.util.Logger2;

import io.dcloud.EntryProxy;
import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;
import io.dcloud.common.util.JSONUtil;
import io.dcloud.feature.internal.sdk.SDK;

/**
 * 加载 5+H5 web 应用
 */
public class WebActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through WebActivity_ViewBinding, so it is null before
     * that call.
     */
    @BindView(R.id.progressBar)
    public ProgressBar myProgressBar;
    public FrameLayout container;
    /**
     * Created in onCreate; every forwarding override except onConfigurationChanged dereferences it
     * unchecked, so they rely on onCreate having run.
     */
    public EntryProxy entryProxy;

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any font scale other than 1 is undone by applying a Configuration filled by
        // setToDefaults, whose fontScale is 1. For example, a system setting of 1.15 still renders
        // text at scale 1. The whole configuration is replaced with defaults, not only the font
        // scale.
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code, result code and data travel to the engine packed in an Object array,
        // in that order.
        entryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onActivityResult, new Object[]{requestCode, resultCode, data});
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1) {
            // Called only for its side effect of resetting the font scale; the returned Resources
            // is discarded.
            getResources();
        }
        // Exceptions from the engine or from super.onConfigurationChanged are caught and only
        // printed.
        try {
            int orientation = this.getResources().getConfiguration().orientation;
            if (entryProxy != null) {
                entryProxy.onConfigurationChanged(this, orientation);
            }
            super.onConfigurationChanged(newConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        // An absent or empty extra selects the default URL below, in which the access token is
        // appended without URL encoding.
        String path = getIntent().getStringExtra("path");
        // The content fits below the system bars, the status bar is white with dark icons, and the
        // layout adjusts for the soft keyboard.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
        if (TextUtils.isEmpty(path)) {
            // launch_path is static and shared by the whole process, so whichever activity runs
            // onCreate last decides the URL the next engine webview loads.
            JSONUtil.launch_path = "https://h6.appsite.example/union/index.html?accessToken=" + SpUtils.getAccessToken();

        } else {
            JSONUtil.launch_path = path;
            Logger2.log("=== path %s", path);
        }
        container = findViewById(R.id.container);
        // The engine is set up only when this instance has no proxy yet. The empty FrameLayout is
        // added to container at full size.
        if (null == entryProxy) {
            FrameLayout group = new FrameLayout(this);
            // The listener receives container, which is where the webview is attached once it is
            // created.
            WebCoreListener coreListener = new WebCoreListener(this, container);
            entryProxy = EntryProxy.init(this, coreListener);
            // WEBVIEW mode pairs with the SDK.createWebview call in onCoreInitEnd, in contrast to
            // the WEBAPP mode and startWebApp used by WebAppActivity.
            entryProxy.onCreate(this, savedInstanceState, SDK.IntegratedMode.WEBVIEW, null);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(group, flp);
        }
        onLayoutReady();
    }

    public final void onLayoutReady() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The engine's return value decides whether the options menu is shown.
        return entryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onCreateOptionMenu, menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The engine is stopped only after the superclass has finished its own teardown.
        entryProxy.onStop(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The engine gets first chance at the key. If it reports the key as handled, the event is
        // consumed; otherwise the default Activity handling runs.
        boolean ishandled = entryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onKeyDown, new Object[]{keyCode, keyEvent});
        return ishandled ? ishandled : super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        boolean ishandled = entryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onKeyLongPress, new Object[]{keyCode, event});
        return ishandled ? ishandled : super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ishandled = entryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onKeyUp, new Object[]{keyCode, event});
        return ishandled ? ishandled : super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The flags must equal this exact three-flag combination to skip forwarding. An intent
        // that carries one extra flag is still passed to the engine.
        if (intent.getFlags() != (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)) {
            entryProxy.onNewIntent(this, intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        entryProxy.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        entryProxy.onResume(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Receives the engine's core status callbacks, creates the webview and moves it into
     * container. It also keeps the webview informed of every layout pass.
     */
    public class WebCoreListener implements ICore.ICoreStatusListener {

        public Activity activity = null;
        public ViewGroup container = null;
        /**
         * Null until onCoreInitEnd assigns the result of createWebview; the layout listener checks
         * for null before using it.
         */
        public IWebview webView = null;

        public WebCoreListener(Activity activity, ViewGroup container2) {
            this.activity = activity;
            container = container2;
            LinearLayout contentView = new LinearLayout(activity);
            container.setBackgroundColor(Color.WHITE);
            // Each global layout of container, such as a resize caused by the soft keyboard, is
            // passed to the webview once it exists.
            container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (webView != null) {
                        webView.onRootViewGlobalLayout(container);
                    }
                }
            });
        }

        @Override
        public boolean onCoreStop() {
            return false;
        }

        @Override
        public void onCoreReady(ICore core) {
            // A failure during SDK setup or feature requests is printed, and startup carries on.
            try {
                SDK.initSDK(core);
                SDK.requestAllFeature();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCoreInitEnd(ICore core) {
            try {
                String url = JSONUtil.launch_path;
                // The webview loads whatever launch_path holds at this moment. The returned
                // instance is stored in webView, which the type-1 branch and the layout listener
                // use.
                webView = SDK.createWebview(activity, url, "galbevo", new IWebviewStateListener() {
                    @Override
                    public Object onCallBack(int type, Object obj) {
                        switch (type) {
                            // The callback object is the new webview. Its main view stays
                            // invisible until type 1 arrives, and it is attached to container.
                            // Remote debugging is switched on only when the app carries
                            // FLAG_DEBUGGABLE.
                            case -1:
                                IWebview _webView = (IWebview) obj;
                                _webView.obtainFrameView().obtainMainView().setVisibility(View.INVISIBLE);
                                SDK.attach(container, _webView);
                                _webView.obtainWebview();
                                if ((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                                    WebView.setWebContentsDebuggingEnabled(true);
                                }
                                break;
                            case 0: // 加载进度条开始
                                myProgressBar.setVisibility(View.VISIBLE);
                                showLoading();
                                break;
                            case 1: // 加载完成
                                // Reveals the main view that was hidden in the -1 branch.
                                myProgressBar.setVisibility(View.GONE);
                                webView.obtainFrameView().obtainMainView().setVisibility(View.VISIBLE);
                                dismissLoading();
                                break;
                            case 3: // 加载中进度条
                                if (myProgressBar != null) {
                                    // obj is unboxed to int here, so a payload that is not an
                                    // Integer throws ClassCastException.
                                    myProgressBar.setProgress((int) obj);
                                }
                                break;
                        }
                        return null;
                    }
                });
            } catch (Exception e) {
                // Any failure while creating the webview is only logged, which leaves the page
                // blank.
                Log.e("WebActivity", e.getMessage());
            }

        }
    }
}

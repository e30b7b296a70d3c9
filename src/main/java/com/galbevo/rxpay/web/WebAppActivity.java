/*
 * Runs a packaged web app on the io.dcloud engine in WEBAPP mode. Static helpers start it from a
 * Fragment with a URL that carries the stored token, buddy number, login name and extra
 * parameters. onCreate saves that URL in the static JSONUtil.launch_path and initializes the
 * engine with an AppCoreListener. The listener starts the app at "/apps/galbevo" with
 * {"url":"/msg-tips"} as its arguments and moves the app's root view into container. State
 * callbacks toggle the progress bar and, after loading, reapply status bar styling following a
 * delay whose Disposable onDestroy disposes. Lifecycle, long-press, menu, result and configuration
 * events go to entryProxy, and finish always reports RESULT_OK.
 */
package com.galbevo.rxpay.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.galbevo.rxpay.R;

import io.reactivex.disposables.Disposable;

import app.config.H5Urls;
import app.base.ui.BaseActivity;
import app.config.util.ServerConfigUtil;
import app.config.util.SpUtils;
import app.config.util.TimerUtils;
import app.config.util.Logger2;

import io.dcloud.EntryProxy;
import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;
import io.dcloud.common.util.ImageLoaderUtil;
import io.dcloud.common.util.JSONUtil;
import io.dcloud.feature.internal.sdk.SDK;

import java.util.HashMap;
import java.util.Map;

public class WebAppActivity extends BaseActivity {

    public Disposable disposable;
    public ProgressBar progressBar;
    public FrameLayout container;
    public EntryProxy entryProxy = null;

    /**
     * Stores the handle and returns it. Only the most recent handle is kept, because each call
     * overwrites the field.
     */
    public static Disposable setDisposable(WebAppActivity webAppActivity, Disposable disposable) {
        webAppActivity.disposable = disposable;
        return disposable;
    }

    /**
     * A static entry point that lets the anonymous state callback schedule the delayed styling.
     */
    public static void scheduleImmersionBar(WebAppActivity activity) {
        activity.initImmersionBarDelayed();
    }

    public final void initImmersionBarDelayed() {
        // TimerUtils.delay is given 500 and reports its Disposable through onSubscribe. Storing
        // that handle lets onDestroy dispose the pending timer.
        TimerUtils.delay(500, new TimerUtils.TimerCallback(){
            @Override
            public void onSubscribe(Disposable d) {
                setDisposable(WebAppActivity.this, d);
            }

            @Override
            public void onTimeUp(long number) {
                // The styling is applied again with statusBarDarkFont, unlike the
                // autoDarkModeEnable setting that onCreate uses.
                ImmersionBar.with(WebAppActivity.this)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.white)
                        .statusBarDarkFont(true, 0.2f)
                        .keyboardEnable(true)
                        .init();
            }
        });
    }

    /**
     * Builds the query from the stored values, then appends each params entry with key and value
     * URL-encoded, then adds "#" and the unencoded path. For example, params {"id":"7"} with path
     * "/order" gives "?accessToken=…&buddyNo=…&loginName=…&id=7#/order", which is appended to
     * getWebUrl("/index.html"). An empty map adds nothing, a null map throws NullPointerException,
     * and HashMap order leaves the extra parameters in no fixed sequence.
     */
    public static void launchWebApp(String path, HashMap<String, String> params, Fragment fragment) {
        StringBuilder sb = new StringBuilder();
        sb.append("?accessToken=" + Uri.encode(SpUtils.getAccessToken()));
        sb.append("&buddyNo=" + Uri.encode(SpUtils.getString("BUDDY_NO")));
        sb.append("&loginName=" + Uri.encode(SpUtils.getString("LOGIN_NAME")));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append("&" + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue()));
        }
        String paramsString = sb.toString();
        paramsString += "#" + path;
        Intent intent = new Intent(fragment.getContext(), WebAppActivity.class);
        intent.putExtra("path", ServerConfigUtil.getWebUrl("/index.html") + paramsString);
        fragment.startActivity(intent);
    }

    /**
     * Builds the same URL as launchWebApp but starts the activity for a result. The fragment later
     * receives requestCode together with the RESULT_OK that finish sets.
     */
    public static void launchWebAppForResult(String path, HashMap<String, String> params, Fragment fragment, int requestCode) {
        StringBuilder sb = new StringBuilder();
        sb.append("?accessToken=" + Uri.encode(SpUtils.getAccessToken()));
        sb.append("&buddyNo=" + Uri.encode(SpUtils.getString("BUDDY_NO")));
        sb.append("&loginName=" + Uri.encode(SpUtils.getString("LOGIN_NAME")));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append("&" + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue()));
        }
        String paramsString = sb.toString();
        paramsString += "#" + path;
        Intent intent = new Intent(fragment.getContext(), WebAppActivity.class);
        intent.putExtra("path", ServerConfigUtil.getWebUrl("/index.html") + paramsString);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Same font reset as WebActivity.getResources: any fontScale other than 1 is replaced by a
        // default Configuration.
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees the result first, and then the engine receives the request code,
        // result code and data as an Object array.
        super.onActivityResult(requestCode, resultCode, data);
        entryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onActivityResult, new Object[]{requestCode, resultCode, data});
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called only to reset the font scale. Errors from the engine or from
        // super are then caught and printed.
        if (newConfig.fontScale != 1) {
            getResources();
        }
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
        setContentView(R.layout.activity_web_app);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .keyboardEnable(true)
                .init();

        // The same fallback as WebActivity applies: an empty extra selects a default URL with the
        // token appended unencoded.
        String path = getIntent().getStringExtra("path");
        if (TextUtils.isEmpty(path)) {
            JSONUtil.launch_path = "https://h6.appsite.example/union/index.html?accessToken=" + SpUtils.getAccessToken();
        } else {
            JSONUtil.launch_path = path;
            Logger2.log("=== path %s", path);
        }
        container = findViewById(R.id.container);
        // The id comes from the engine library's resources, so the layout has to define it. The
        // state callbacks use this view.
        progressBar = findViewById(io.dcloud.R.id.progressBar);
        if (null == entryProxy) {
            AppCoreListener coreListener = new AppCoreListener(this, container);
            entryProxy = EntryProxy.init(this, coreListener);
            // WEBAPP mode pairs with SDK.startWebApp in AppCoreListener.onCoreInitEnd.
            entryProxy.onCreate(this, savedInstanceState, SDK.IntegratedMode.WEBAPP, null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return entryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onCreateOptionMenu, menu);
    }

    @Override
    public void finish() {
        // The result is set before super.finish, so a caller using launchWebAppForResult receives
        // RESULT_OK with no data.
        this.setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    public void onDestroy() {
        this.setResult(Activity.RESULT_OK);
        super.onDestroy();
        // Cancels any delayed status bar styling still pending from the load-complete callback.
        if (disposable != null) {
            disposable.dispose();
        }
        entryProxy.onStop(this);
    }

    @Override
    public boolean onKeyLongPress(final int keyCode, final KeyEvent event) {
        // Long press is the only key event this class forwards to the engine; if the engine does
        // not handle it, default handling runs.
        boolean handled = entryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onKeyLongPress, new Object[]{keyCode, event});
        return handled ? handled : super.onKeyLongPress(keyCode, event);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent whose flags equal exactly these three is kept from the engine.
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

    /**
     * Receives core status callbacks, starts the web app and places its root view in container. It
     * is also passed to startWebApp as the splash provider.
     */
    public class AppCoreListener implements ICore.ICoreStatusListener, IOnCreateSplashView {

        public Activity activity;
        public ViewGroup container;
        /**
         * Null until startWebApp returns; the type-1 branch and the status listener's onStop use
         * it.
         */
        public IApp app = null;

        public AppCoreListener(Activity activity, ViewGroup container) {
            this.activity = activity;
            this.container = container;
        }

        @Override
        public boolean onCoreStop() {
            return false;
        }

        @Override
        public void onCoreReady(ICore iCore) {
            // Unlike WebActivity's listener, failures here are not caught. The image loader is
            // initialized only after the SDK is set up.
            SDK.initSDK(iCore);
            SDK.requestAllFeature();
            ImageLoaderUtil.initImageLoaderL(activity);
        }

        @Override
        public void onCoreInitEnd(ICore iCore) {
            // Gson turns the single entry into the JSON string {"url":"/msg-tips"}, which
            // startWebApp receives as the app's arguments.
            Map<String, String> map = new HashMap();
            map.put("url", "/msg-tips");
            Gson gson = new Gson();
            String jsonString = gson.toJson(map);
            app = SDK.startWebApp(activity, "/apps/galbevo", jsonString, new IWebviewStateListener() {
                @Override
                public Object onCallBack(int type, Object obj) {
                    switch (type) {
                        case -1:
                            IWebview webView = (IWebview) obj;
                            // The type -1 payload is a webview whose app root view is bound to
                            // this activity and hidden until type 1 arrives.
                            View view = webView.obtainApp().obtainWebAppRootView().obtainMainView();
                            webView.obtainApp().setWebAppActivity(WebAppActivity.this);
                            view.setVisibility(View.INVISIBLE);
                            // ViewGroup.addView throws IllegalStateException for a child that
                            // already has a parent, so the view is detached first.
                            if (view.getParent() != null) {
                                ((ViewGroup) view.getParent()).removeView(view);
                            }
                            // Index 0 places the view behind any children already in container.
                            container.addView(view, 0);
                            progressBar.setVisibility(View.VISIBLE);
                            break;
                        case 1: // 加载完成
                            // Reveals the root view, hides the progress bar and schedules the
                            // delayed status bar styling.
                            app.obtainWebAppRootView().obtainMainView().setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            scheduleImmersionBar(WebAppActivity.this);
                            break;
                        case 5:
                            // Type 5 only hides the progress bar; the root view's visibility is
                            // left unchanged.
                            progressBar.setVisibility(View.GONE);
                            break;
                    }
                    return null;
                }
            }, this);
            // Of these callbacks, only onStop acts: it takes the app's root view back out of
            // container.
            app.setIAppStatusListener(new IApp.IAppStatusListener() {

                @Override
                public void onStart() {

                }

                @Override
                public void onPause(IApp paramIApp1, IApp paramIApp2) {

                }

                @Override
                public String onStoped(boolean is_activity_stop_destroy, String cause) {
                    return null;
                }

                @Override
                public boolean onStop() {
                    container.removeView(app.obtainWebAppRootView().obtainMainView());
                    return false;
                }
            });
        }

        @Override
        public Object onCreateSplash(Context context) {
            return null;
        }

        @Override
        public void onCloseSplash() {

        }
    }
}

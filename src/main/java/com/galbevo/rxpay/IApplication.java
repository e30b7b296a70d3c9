/*
 * Application class that starts third-party SDKs when the process starts. onCreate runs the base
 * setup first, then initSdk. initSdk starts image loading, the debug bridge, a logger whose
 * adapter drops all output, analytics with logging off, and a debug toolkit whose web door opens
 * URLs in the common web page route. Push is pre-initialized every time, while crash reporting and
 * the other modules start only when the stored privacy agreement flag is true.
 */
package com.galbevo.rxpay;

import android.content.Context;

import com.didichuxing.doraemonkit.DoraemonKit;
import com.didichuxing.doraemonkit.kit.webdoor.WebDoorManager;
import com.facebook.stetho.Stetho;
import com.galbevo.commonbase.base.BaseApplication;
import com.umeng.commonsdk.UMConfigure;

import app.config.util.SpUtils;
import app.init.AppInitializer;
import app.push.PushInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public class IApplication extends BaseApplication {


    @Override
    public void onCreate() {
        super.onCreate();

        initSdk();
    }

    public final void initSdk() {
        Fresco.initialize(getApplicationContext());

        Stetho.initializeWithDefaults(this);
        // isLoggable returns false for every level and tag, so nothing sent through Logger reaches
        // the log.
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int level, String tag) {
                return false;
            }
        });

        initUmeng();

        DoraemonKit.install(this);

        DoraemonKit.setWebDoorCallback(new WebDoorManager.WebDoorCallback() {
            @Override
            public void overrideUrlLoading(Context context, String url) {
                // Each URL entered in the toolkit's web door is routed to the common web page,
                // with the URL as its path and a fixed title.
                Postcard postcard = ARouter.getInstance().build("/hclm/commonWeb");
                postcard.withString("path", url);
                postcard.withString("title", "测试");
                postcard.navigation();
            }
        });
    }

    public final void initUmeng() {

        UMConfigure.setLogEnabled(false);

        initPrivacySdk();
    }

    /**
     * 推送在同意隐私协议前预初始化，其余sdk在同意隐私协议后才初始化
     */
    public final void initPrivacySdk() {
        PushInitializer.preInit(BaseApplication.getInstance());

        //如果已经同意隐私协议，才初始化其余sdk
        if (SpUtils.getBoolean("PRIVACY_AGREE", false)) {
            // When the flag is still false these modules stay off for this process start, since
            // the flag is checked only here.
            AppInitializer.Companion companion = AppInitializer.Companion;
            companion.initCrashReport();
            companion.initModules();
        }
    }
}

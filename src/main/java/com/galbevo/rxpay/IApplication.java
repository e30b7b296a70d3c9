package com.galbevo.rxpay;

import android.content.Context;

import com.didichuxing.doraemonkit.DoraemonKit;
import com.didichuxing.doraemonkit.kit.webdoor.WebDoorManager;
import com.facebook.stetho.Stetho;
import com.galbevo.commonbase.base.BaseApplication;
import com.umeng.commonsdk.UMConfigure;

import app.core.base.util.SpUtils;
import app.init.AppInitializer;
import app.push.PushInitializer;
import e.h.f.a.a.c_2;
import e.r.a.a;
import e.r.a.f_2;

/**
 * Real application class, started through the Sophix entry stub.
 */
public class IApplication extends BaseApplication {


    @Override
    public void onCreate() {
        super.onCreate();

        initSdk();
    }

    public final void initSdk() {
        c_2.a(getApplicationContext());

        Stetho.initializeWithDefaults(this);
        // The callback returns false for every level and tag.
        f_2.a(new a() {
            @Override
            public boolean a(int level, String tag) {
                return false;
            }
        });

        // Umeng setup runs before the debug kit is installed.
        initUmeng();

        DoraemonKit.install(this);

        // URLs entered in the debug kit's web door open on the in-app "/hclm/commonWeb" route,
        // with the entered URL as "path".
        DoraemonKit.setWebDoorCallback(new WebDoorManager.WebDoorCallback() {
            @Override
            public void overrideUrlLoading(Context context, String s) {
                e.c.a.a.d.a postcard = e.c.a.a.e.a.c().a("/hclm/commonWeb");
                postcard.Q("path", s);
                postcard.Q("title", "测试");
                postcard.A();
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
        PushInitializer.preInit(BaseApplication.instance);

        //如果已经同意隐私协议，才初始化其余sdk
        if (SpUtils.getBoolean("PRIVACY_AGREE", false)) {
            AppInitializer.Companion companion = AppInitializer.Companion;
            companion.init();
            companion.initOthers();
        }
    }
}

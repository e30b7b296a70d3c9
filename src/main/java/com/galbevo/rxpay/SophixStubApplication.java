/*
 * Runs before the real application and prepares the hot-fix SDK. attachBaseContext first installs
 * MultiDex, then initSophix. initSophix reads the app's version code and configures the manager
 * with it. It also sets a listener that logs patch-load results, then initializes the manager.
 */
package com.galbevo.rxpay;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.multidex.MultiDex;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

/**
 * Sophix 热修复入口：在 attachBaseContext 中初始化 SDK，
 * 真正的 Application 由 RealApplicationStub 上的 @SophixEntry 指定。
 */
public class SophixStubApplication extends SophixApplication {

    public final void initSophix() {
        // If the package info lookup throws, "0.0.0" is kept; otherwise the integer version code
        // is used as text, so 42 becomes "42".
        String appVersion = "0.0.0";
        try {
            appVersion = String.valueOf(this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode);
        } catch (Exception e) {
        }
        final SophixManager instance = SophixManager.getInstance();
        instance.setContext(this).setAppVersion(appVersion).setSecretMetaData(null, null, null).setEnableDebug(false).setEnableFullLog()
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {

                    // Only codes 1 and 12 are logged; any other code is ignored.
                    @Override
                    public void onLoad(int mode, int code, String info, int handlePatchVersion) {
                        //补丁加载回调通知。
                        if (code == 1) {
                            Log.i("SophixStubApplication", "sophix load patch success!");
                        } else if (code == 12) {// 表明补丁加载成功，但是需要重启才能生效。
                            Log.i("SophixStubApplication", "sophix preload patch success. restart app to make effect.");
                        }
                    }
                }).initialize();
    }

    @Keep
    @SophixEntry(IApplication.class)
    public static class RealApplicationStub {
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before initSophix so classes in secondary dex files can be loaded
        // during SDK setup.
        MultiDex.install(this);
        initSophix();
    }
}

/*
 * Acts as the app-wide Application. When the base context attaches, it installs MultiDex. In
 * onCreate it publishes itself through a static field, builds the bus, registers the route table,
 * initializes ARouter and the data component, and then installs LeakCanary unless it is running in
 * LeakCanary's analyzer process.
 */
package com.galbevo.commonbase.base;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.multidex.MultiDex;

import app.config.base.bus.component.BusComponent;
import app.config.base.bus.module.BusModule;
import app.config.base.data.DataComponent;

import io.dcloud.application.DCloudApplication;

import java.util.ArrayList;

/**
 * application基类 用于初始化组件等
 */
public abstract class BaseApplication extends DCloudApplication {

    public static BaseApplication gInstance;

    public static Object extraData;

    public DataComponent dataComponent;

    /**
     * Returns null until onCreate has run, so any caller that reaches it earlier, such as view
     * inflation that needs a context, gets null.
     */
    public static BaseApplication getInstance() {
        return gInstance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    /**
     * If the DataComponent constructor throws, the error is only printed and the field stays null.
     * This getter then returns null, and the next call tries construction again.
     */
    public DataComponent getDataComponent() {
        if (dataComponent == null) {
            initDataComponent();
        }
        return dataComponent;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void initDataComponent() {
        try {
            dataComponent = new DataComponent(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initBus() {
        BusComponent.Builder builder = BusComponent.builder();
        builder.busModule(new BusModule(this));
        builder.build();
    }

    public void setExtraData(Object object) {
        extraData = object;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        gInstance = this;
        initBus();
        RouteTable.register();
        com.alibaba.android.arouter.launcher.ARouter.init(this);
        initDataComponent();

        // The analyzer process returns here before install, but every setup step above has already
        // run in that process too.
        if(com.squareup.leakcanary.LeakCanary.isInAnalyzerProcess(this)){
            return;
        }
        com.squareup.leakcanary.LeakCanary.install(this);
    }

    public static ArrayList<FragmentActivity> openActivities = new ArrayList<>();
}

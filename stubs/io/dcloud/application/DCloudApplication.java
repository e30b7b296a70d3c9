// Stand-in for the DCloud 5+ / uni-app offline SDK (io.dcloud, lib.5plus.base; not served by any registry), written for this app.
package io.dcloud.application;

import android.app.Application;
import android.content.Context;

/** Base Application of the web-app runtime. The app's BaseApplication extends it and calls super in both overrides. */
public class DCloudApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}

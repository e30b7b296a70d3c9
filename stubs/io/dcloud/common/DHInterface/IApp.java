// Stand-in for the DCloud 5+ / uni-app offline SDK (io.dcloud, lib.5plus.base; not served by any registry), written for this app.
package io.dcloud.common.DHInterface;

import android.app.Activity;

/** A running web app, as returned by SDK.startWebApp. */
public interface IApp {

    /** The frame holding the app's launch page; obtainMainView() is the root view to put on screen. */
    IFrameView obtainWebAppRootView();

    /** The activity that hosts the app (its web views pause, resume and stop with that activity). */
    void setWebAppActivity(Activity activity);

    void setIAppStatusListener(IAppStatusListener listener);

    interface IAppStatusListener {
        /** The app has started: its launch page finished loading for the first time. */
        void onStart();

        /** One app paused in favour of another. The stand-in runs a single app per activity and never calls it. */
        void onPause(IApp paused, IApp resumed);

        /** After the app has stopped; the return value is not used by the stand-in. */
        String onStoped(boolean isActivityStopDestroy, String cause);

        /** Before the app stops (its web view is then destroyed); the return value is not used by the stand-in. */
        boolean onStop();
    }
}

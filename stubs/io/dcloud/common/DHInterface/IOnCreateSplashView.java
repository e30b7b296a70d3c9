// Stand-in for the DCloud 5+ / uni-app offline SDK (io.dcloud, lib.5plus.base; not served by any registry), written for this app.
package io.dcloud.common.DHInterface;

import android.content.Context;

/** Supplies the splash shown over a web app until its launch page has loaded. */
public interface IOnCreateSplashView {
    /** Return a View to show as the splash, or null for none. */
    Object onCreateSplash(Context context);

    void onCloseSplash();
}

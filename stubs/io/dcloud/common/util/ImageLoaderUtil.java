// Stand-in for the DCloud 5+ / uni-app offline SDK (io.dcloud, lib.5plus.base; not served by any registry), written for this app.
package io.dcloud.common.util;

import android.content.Context;

/** Set-up of the runtime's image loader. */
public class ImageLoaderUtil {

    private static Context appContext;

    /**
     * Keeps the application context for the runtime's image loading. The stand-in has no native features that
     * load images, so nothing else is set up.
     */
    public static void initImageLoaderL(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}

// Stand-in for the DCloud 5+ / uni-app offline SDK (io.dcloud, lib.5plus.base; not served by any registry), written for this app.
package io.dcloud.common.util;

/** Holds the web app's launch path, which the host sets before starting the app. */
public class JSONUtil {
    /**
     * The page SDK.startWebApp opens: an absolute url is opened as is, a relative path is taken inside the
     * app's base path. Empty means index.html.
     */
    public static String launch_path;
}

// Stand-in for the DCloud 5+ / uni-app offline SDK (io.dcloud, lib.5plus.base; not served by any registry), written for this app.
package io.dcloud.common.DHInterface;

/**
 * Receives the load states of a runtime web view. The numbers are the ones the app's onCallBack switches on;
 * the names are this stand-in's.
 */
public interface IWebviewStateListener {

    /** The web view exists and may be attached; obj is the IWebview. Reported before the page starts loading. */
    int ON_WEBVIEW_READY = -1;
    /** The page started loading; obj is the url. */
    int ON_PAGE_STARTED = 0;
    /** The page finished loading; obj is the url. */
    int ON_PAGE_FINISHED = 1;
    /** Load progress; obj is an Integer 0..100. */
    int ON_PROGRESS_CHANGED = 3;
    /** The main page failed to load; obj is the error description. (The app only hides its progress bar here.) */
    int ON_RECEIVED_ERROR = 5;

    Object onCallBack(int type, Object obj);
}

// Stand-in for the DCloud 5+ / uni-app offline SDK (io.dcloud, lib.5plus.base; not served by any registry), written for this app.
package io.dcloud.common.DHInterface;

import android.view.View;

/** The view frame that holds a web view (and, for a web app, its splash). */
public interface IFrameView {
    /** The view to add to the activity's layout. */
    View obtainMainView();
}

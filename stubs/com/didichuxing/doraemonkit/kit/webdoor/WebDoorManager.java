// Stand-in for DoraemonKit (its served package is too heavy for this app's three calls).
package com.didichuxing.doraemonkit.kit.webdoor;

import android.content.Context;

public final class WebDoorManager {

    public interface WebDoorCallback {
        void overrideUrlLoading(Context context, String url);
    }

    private WebDoorManager() {
    }
}

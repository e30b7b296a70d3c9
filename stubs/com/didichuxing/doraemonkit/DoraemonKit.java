// Stand-in for DoraemonKit (its served package is too heavy for this app's three calls): an on-screen
// debug tool kit that is not rebuilt, so it shows no panel and no web door to enter a URL in.
package com.didichuxing.doraemonkit;

import android.app.Application;

import com.didichuxing.doraemonkit.kit.webdoor.WebDoorManager;

public final class DoraemonKit {

    private DoraemonKit() {
    }

    public static void install(Application app) {
    }

    public static void setWebDoorCallback(WebDoorManager.WebDoorCallback callback) {
    }
}

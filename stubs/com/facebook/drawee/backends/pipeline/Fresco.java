// Stand-in for Fresco (its served package loads native image libraries that do not run here, for one
// call): the app only initializes it; no view of the app draws through it.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public final class Fresco {

    private Fresco() {
    }

    public static void initialize(Context context) {
    }
}

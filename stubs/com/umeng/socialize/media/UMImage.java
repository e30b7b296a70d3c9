// Stand-in for the Umeng share SDK (not served by any registry; a sharing service is not rebuilt):
// an image to share (url, file, resource id, bitmap or bytes); the share stand-in hands it to no
// app, so nothing of it is kept.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends BaseMediaObject {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, File file) {
    }

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, byte[] bytes) {
    }
}

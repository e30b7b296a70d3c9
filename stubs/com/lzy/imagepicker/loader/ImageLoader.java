// Stand-in for ImagePicker 0.6.1 (com.lzy.imagepicker; not served by any registry), written for
// this app: how the picker would draw images, implemented by the app's PickerImageLoader. This
// stand-in leaves browsing to the system's picker, so it keeps the loader without drawing with it.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    /** Shows the image at {@code path} in a grid cell of the given size in pixels. */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    /** Shows the image at {@code path} full size for a preview. */
    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}

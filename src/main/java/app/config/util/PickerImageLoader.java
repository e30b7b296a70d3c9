package app.config.util;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

/**
 * 图片选择器的 Glide 加载器。
 */
public class PickerImageLoader implements ImageLoader {

    /**
     * A grid cell: the image at path (a file path or uri) cropped to fill the view.
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(path).centerCrop().into(imageView);
    }

    /**
     * The whole image, fitted into the view.
     */
    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(path).fitCenter().into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        Glide.get(AppUtils.app()).clearMemory();
    }
}

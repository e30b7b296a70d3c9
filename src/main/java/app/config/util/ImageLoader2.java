package app.config.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Glide 图片加载。
 */
public final class ImageLoader2 {

    private ImageLoader2() {
    }

    public static void load(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * Shows placeholderRes while loading and when the url is empty or fails.
     */
    public static void load(String url, ImageView imageView, int placeholderRes) {
        Glide.with(imageView).load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .fallback(placeholderRes)
                .into(imageView);
    }

    /**
     * Crops to the view and rounds the corners by radiusDp.
     */
    public static void loadWithSize(String url, ImageView imageView, int radiusDp) {
        Glide.with(imageView).load(url)
                .transform(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(radiusDp)))
                .into(imageView);
    }
}

/*
 * Banner image loader that treats each banner item as a static-resource bean and loads the image
 * found at its skey into the slide.
 */
package app.staticdata;

import android.content.Context;
import android.widget.ImageView;

import app.config.util.ImageLoader2;

import com.galbevo.commonbusiness.entity.StaticResources;
import com.youth.banner.loader.ImageLoader;

/**
 * desc : 轮播图的图片加载器
 */
public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // An item of any other type throws ClassCastException here.
        StaticResources.StaticCommonBean bean = (StaticResources.StaticCommonBean) path;
        String img = bean.getSkey();
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader2.loadWithSize(img, imageView, 8);
    }
}

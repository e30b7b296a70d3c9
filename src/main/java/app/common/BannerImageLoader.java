/*
 * Adapts the banner library's loader: each banner item is drawn from the skey of a
 * StaticCommonBean, and its image view gets horizontal padding.
 */
package app.common;

import com.galbevo.rxpay.R;
import android.content.Context;
import android.widget.ImageView;

import com.galbevo.commonbusiness.entity.StaticResources;
import com.youth.banner.loader.ImageLoader;

import app.config.util.ImageLoader2;

/**
 * 图片轮播加载
 */
public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path object must be a StaticCommonBean; any other type throws ClassCastException
        // here.
        StaticResources.StaticCommonBean staticCommonBean = (StaticResources.StaticCommonBean) path;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader2.loadWithSize(staticCommonBean.getSkey(), imageView, 5);
    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // The dimension is cast to int, and the padding goes on the left and right sides only.
        int padding = (int) context.getResources().getDimension(R.dimen.banner_padding);
        imageView.setPadding(padding, 0, padding, 0);
        return imageView;
    }
}

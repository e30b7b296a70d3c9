/*
 * Implements the picker library's ImageEngine with Glide and is shared as a lazily created
 * singleton. Folder thumbnails and grid cells load at fixed small sizes behind a placeholder, and
 * folder thumbnails are also redrawn as rounded-corner bitmaps. The preview loader reports loading
 * start and end to a callback. It then uses the decoded image's width and height to choose between
 * a plain ImageView and a zoomable subsampling view for long images. toBitmap rasterizes the
 * decoded Drawable for the rounded and preview paths.
 */
package app.popup;

import com.galbevo.rxpay.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public class GlideImageLoader implements ImageEngine {
    static GlideImageLoader instance;

    private GlideImageLoader() {
    }

    /**
     * This is double-checked lazy creation. The unlocked check skips locking once the instance
     * exists, and the second check inside the lock stops two threads that both saw null from
     * creating two instances.
     */
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    public void loadAsGifImage(Context context, String image, ImageView imageView) {
        // Unlike the ImageEngine overrides, this method forces GIF decoding so an animated source
        // plays in the view.
        Glide.with(context).asGif().load(image).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String img, ImageView imageView) {
        // With override(180, 180) and sizeMultiplier(0.5f), Glide requests a 90×90 center-cropped
        // result: 180 × 0.5 on each side.
        Glide.with(context)
                .asDrawable()
                .load(img)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .placeholder(R.drawable.ic_image_placeholder)
                .into(new ImageViewTarget<Drawable>(imageView) {
                    @Override
                    public void setResource(Drawable resource) {
                        // This custom target replaces Glide's default setter. The decoded drawable
                        // is rasterized by toBitmap and shown with 8 px rounded corners.
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), toBitmap(resource));
                        circularBitmapDrawable.setCornerRadius(8.0f);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback imageCompleteCallback) {
        // Both imageView and longImageView must be non-null, because setResource switches the
        // visibility of each one.
        Glide.with(context).load(url).into(new ImageViewTarget<Drawable>(imageView) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                if (imageCompleteCallback != null) {
                    imageCompleteCallback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (imageCompleteCallback != null) {
                    imageCompleteCallback.onHideLoading();
                }
            }

            @Override
            public void setResource(Drawable resource) {
                // Callback onHideLoading fires on success as well as in onLoadFailed.
                if (imageCompleteCallback != null) {
                    imageCompleteCallback.onHideLoading();
                }
                if (resource != null) {
                    // MediaUtils.isLongImg decides from the intrinsic width and height. Exactly
                    // one of the two views becomes VISIBLE and the other GONE.
                    boolean isLongImg = MediaUtils.isLongImg(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                    longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                    imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                    // 加载长图
                    if (isLongImg) {
                        longImageView.setQuickScaleEnabled(true);
                        longImageView.setZoomEnabled(true);
                        longImageView.setDoubleTapZoomDuration(100);
                        longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                        longImageView.setDoubleTapZoomDpi(2);
                        // The whole drawable is rasterized into one bitmap before it is handed
                        // over, so memory use grows with the image's full pixel size.
                        longImageView.setImage(ImageSource.bitmap(toBitmap(resource)), new ImageViewState(0, new PointF(0, 0), 0));
                    } else {
                        // 普通图片
                        imageView.setImageBitmap(toBitmap(resource));
                    }
                }
            }
        });
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells request 200×200 center-cropped images with the placeholder showing until the
        // load ends. Unlike folder thumbnails, no rounding or size multiplier is applied.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ic_image_placeholder)
                .into(imageView);
    }

    public Bitmap toBitmap(Drawable drawable) {
        // Drawables that are not opaque get ARGB_8888 to keep alpha. Opaque ones use RGB_565,
        // which stores 2 bytes per pixel instead of 4.
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;
        // The bitmap size comes from the drawable's intrinsic size. For example, a 1080×1920
        // drawable in ARGB_8888 takes 1080 × 1920 × 4 ≈ 8.3 MB. A drawable with no intrinsic size
        // reports -1, and createBitmap throws IllegalArgumentException for sizes of zero or less.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), config);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw; otherwise the drawable renders into whatever bounds it
        // already had, which may be empty.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}

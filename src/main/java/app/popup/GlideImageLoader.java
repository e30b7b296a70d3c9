package app.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Stateless singleton, created lazily under a class lock.
 */
public class GlideImageLoader implements e.o.a.a.v0.b_2 {
    static GlideImageLoader instance;

    private GlideImageLoader() {
    }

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

    @Override
    public void a(Context context, String image, ImageView imageView) {
        e.e.a.h_2<e.e.a.m.q.h.c_2> apply = e.e.a.b_2.v(context)
                .l();
        apply.x0(image).t0(imageView);
    }

    @Override
    public void b(Context context, String img, ImageView imageView) {
        e.e.a.h_2 load = e.e.a.b_2.v(context)
                .k();
        ((e.e.a.h_2) load.x0(img)
                .T(180, 180)
                .c()
                .b0(0.5f)
                .U(2131231289))
                .q0(new e.e.a.q.j.e_2<Drawable>(imageView) {
                    @Override
                    public void o(Drawable resource) {
                        // The drawable is rasterised first, so it needs a positive intrinsic size.
                        b.j.c.l.c_2 circularBitmapDrawable = b.j.c.l.d_2.a(context.getResources(), toBitmap(resource));
                        circularBitmapDrawable.e(8.0f);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public void c(Context context, String url, ImageView imageView) {
        e.e.a.b_2.v(context).s(url).t0(imageView);
    }

    @Override
    public void d(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, e.o.a.a.z0.e_2 imageCompleteCallback) {
        e.e.a.b_2.v(context).s(url).q0(new e.e.a.q.j.e_2<Drawable>(imageView) {
            @Override
            public void e(@Nullable Drawable placeholder) {
                super.e(placeholder);
                if (imageCompleteCallback != null) {
                    imageCompleteCallback.a();
                }
            }

            @Override
            public void d(@Nullable Drawable errorDrawable) {
                super.d(errorDrawable);
                if (imageCompleteCallback != null) {
                    imageCompleteCallback.b();
                }
            }

            @Override
            public void o(Drawable resource) {
                // Callback b fires on success as well as in d.
                if (imageCompleteCallback != null) {
                    imageCompleteCallback.b();
                }
                if (resource != null) {
                    boolean isLongImg = e.o.a.a.g1.h_2.q(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                    // Exactly one of the two views is visible.
                    longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                    imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                    // 加载长图
                    if (isLongImg) {
                        longImageView.setQuickScaleEnabled(true);
                        longImageView.setZoomEnabled(true);
                        longImageView.setDoubleTapZoomDuration(100);
                        longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                        longImageView.setDoubleTapZoomDpi(2);
                        longImageView.D0(e.o.a.a.h1.g.e_2.b(toBitmap(resource)), new e.o.a.a.h1.g.f_2(0, new PointF(0, 0), 0));
                    } else {
                        // 普通图片
                        imageView.setImageBitmap(toBitmap(resource));
                    }
                }
            }
        });
    }

    @Override
    public void e(Context context, String url, ImageView imageView) {
        e.e.a.b_2.v(context)
                .s(url)
                .T(200, 200)
                .c()
                .U(2131231289)
                .t0(imageView);
    }

    public Bitmap toBitmap(Drawable drawable) {
        // Opaque drawables use RGB_565, 2 bytes per pixel, instead of 4. A 100 × 200 image needs
        // 40,000 bytes rather than 80,000.
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;
        // createBitmap throws when an intrinsic size is -1 or 0, as with drawables that have no
        // fixed size.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}

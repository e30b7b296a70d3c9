/*
 * Builds share pages that overlay a QR code for one share link onto each static background image.
 * Each page loads its item's image as a bitmap through Glide into a custom target. When the bitmap
 * arrives, drawQrOnBitmap stamps a mutable copy with the QR code, and the result is re-encoded to
 * bytes and loaded into the page's ImageView. As in the other pagers, setStaticItems must come
 * first so pageViews has a slot per item. instantiateItem and destroyItem keep each slot set to
 * the live page or null.
 */
package home.pager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbusiness.entity.StaticResources;
import com.galbevo.rxpay.R;

import app.config.util.QrCodeUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Function: 静态二维码分享pagerAdapter
 */
public final class QrSharePagerAdapter extends PagerAdapter {

    public List<View> pageViews = new ArrayList<>();
    public List<StaticResources.StaticCommonBean> staticItems = new ArrayList<>();
    public String shareUrl;

    public QrSharePagerAdapter(String shareUrl) {
        super();
        this.shareUrl = shareUrl;
    }

    // 在图片固定区域绘制分享链接的二维码
    public final Bitmap drawQrOnBitmap(Bitmap srcBitmap) {
        // Canvas needs a mutable bitmap, which is why the caller passes a copy. The bitmap is
        // drawn on in place and returned as the same object.
        Canvas canvas = new Canvas(srcBitmap);
        // The QrCodeUtils bitmap is drawn whole, since the null source rect means all of it, into
        // the 160 by 160 rect from (428, 732) to (588, 892). These are absolute pixels of
        // srcBitmap, so the spot is the same whatever the background's size.
        canvas.drawBitmap(QrCodeUtils.createQrCode(shareUrl, 160), null, new Rect(428, 732, 588, 892), new Paint());
        return srcBitmap;
    }

    public final List<StaticResources.StaticCommonBean> getStaticItems() {
        return this.staticItems;
    }

    public final void setStaticItems(List<StaticResources.StaticCommonBean> listBeans) {
        this.staticItems = listBeans;
        // One null slot per item, so each position instantiateItem receives is a valid pageViews
        // index.
        for (StaticResources.StaticCommonBean bean : this.staticItems) {
            this.pageViews.add(null);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The slot is cleared so pageViews holds only pages that are currently attached.
        this.pageViews.set(position, null);
    }

    @Override
    public int getCount() {
        return this.staticItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.pos_home_page_static_qr_layout, container, false);
        container.addView(view);
        this.pageViews.set(position, view);
        StaticResources.StaticCommonBean item = this.staticItems.get(position);
        final ImageView imageView = view.findViewById(R.id.ic_recommend);
        // The request is tied to the application rather than to the page's host, so it is not
        // cancelled with an activity lifecycle.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(BaseApplication.getInstance()).asBitmap();
        requestBuilder.load(item.getSvalue());
        // A mutable copy of the loaded bitmap gets the QR drawn onto it and is re-encoded as PNG, where the quality
        // value of 100 has no effect. The bytes are then loaded into imageView.
        requestBuilder.into(new CustomTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // copy with mutable true gives a new ARGB_8888 bitmap. The canvas can draw on it,
                // and the bitmap Glide handed over is left untouched.
                resource = resource.copy(Bitmap.Config.ARGB_8888, true);
                drawQrOnBitmap(resource);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                if (resource != null) {
                    resource.compress(Bitmap.CompressFormat.PNG, 100, baos);
                }
                byte[] bytes = baos.toByteArray();

                // A second Glide request decodes the PNG bytes and fits them to imageView.
                Glide.with(BaseApplication.getInstance().getApplicationContext()).load(bytes).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // View does not override equals, so this is an identity match against the view returned by
        // instantiateItem.
        return view.equals(obj);
    }
}

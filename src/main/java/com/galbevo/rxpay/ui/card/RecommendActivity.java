/*
 * Shows the card-recommendation images from the static-resource repository in a swipeable pager
 * with a page indicator, and on save stamps a QR code onto the current page's image before writing
 * it out. initData reads the stored buddy number and then starts the load. The load callback sets
 * shareUrl and the adapter, and drawQrCode and onClick read both later, so a save tapped before
 * the callback has run finds no adapter and no image address. The QR content is shareUrl with
 * "&user_code=" and the buddy number appended, built the same way for the pager and for the saved
 * image.
 */
package com.galbevo.rxpay.ui.card;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.widget.GuideIndicator;
import com.galbevo.commonbusiness.entity.StaticResources;
import com.galbevo.rxpay.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.util.ImageSaver;
import app.config.util.SpUtils;
import app.config.util.QrCodeUtils;
import app.config.util.ToastUtils;
import app.staticdata.StaticResourceHolder;
import app.staticdata.StaticResourcesRepository;
import home.pager.QrSharePagerAdapter;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推荐办卡：轮播推荐图片，保存时在图片上绘制带推荐码的二维码
 */
public final class RecommendActivity extends BaseActivity<Presenter> {

    /**
     * findViewCached creates this map on first use; the keys are view ids and the values are the
     * views found for them.
     */
    public HashMap viewCache;

    public QrSharePagerAdapter adapter;
    public String buddyNo;

    /**
     * It starts empty, so QR content built before the resources arrive holds only the
     * "&user_code=" suffix rather than the text null.
     */
    public String shareUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        ImmersionBar.with(this).titleBarMarginTop((RelativeLayout) findViewCached(R.id.navigation_bar))
                .transparentStatusBar()
                .statusBarDarkFont(true, 0.2f)
                .init();

        setNavigationBar(true, "推荐办卡");

        initData();
    }

    public final void initData() {
        // buddyNo must be read before loadCardImages, because the load callback puts it into the
        // pager's QR address.
        buddyNo = SpUtils.getString("BUDDY_NO");
        loadCardImages();
    }

    public final void loadCardImages() {
        StaticResourcesRepository.loadStaticResources(new StaticResourcesRepository.StaticResourcesCallback() {
            // If the resources object or its image list is null, an empty list is used instead,
            // which gives a pager with no pages and an indicator count of zero.
            @Override
            public final void onLoaded(StaticResourceHolder holder) {
                final List<StaticResources.StaticCommonBean> cardRecImgList;
                final StaticResources resources = holder.getStaticResources();
                if (resources != null && resources.getCardRecImgList() != null) {
                    cardRecImgList = resources.getCardRecImgList();
                }else{
                    cardRecImgList = new ArrayList<>();
                }

                StaticResources.StaticCommonBean cardRecUrl = holder.getCardRecUrl();
                // A missing entry, or an entry with no value, leaves shareUrl empty, so drawQrCode
                // later encodes just "&user_code=" plus the buddy number.
                shareUrl = cardRecUrl != null && cardRecUrl.getSvalue() != null ? cardRecUrl.getSvalue() : "";
                String codeUrl = shareUrl + "&user_code=" + buddyNo;
                adapter = new QrSharePagerAdapter(codeUrl);
                if (adapter != null) {
                    // A missing image list was replaced by an empty one above, so this list is
                    // not null here.
                    if (cardRecImgList == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    adapter.setStaticItems(cardRecImgList);
                }
                ViewPager viewPager = (ViewPager) findViewCached(R.id.viewPager);
                viewPager.setAdapter(adapter);
                // The pager keeps up to three pages on each side of the current one alive instead
                // of rebuilding them on each swipe.
                viewPager.setOffscreenPageLimit(3);
                GuideIndicator guideIndicator = (GuideIndicator) findViewCached(R.id.guideIndicator);
                Integer size = null;
                if (cardRecImgList != null) {
                    size = cardRecImgList.size();
                } else {
                    size = null;
                }
                if (size == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    guideIndicator.setCount(size);
                    // The indicator listens for page changes so its highlighted position follows
                    // the pager; its count is the size of the same list handed to the adapter.
                    viewPager.addOnPageChangeListener(guideIndicator);
                }
            }
        });
    }

    /**
     * It draws onto srcBitmap itself, so that bitmap must be mutable or the Canvas constructor
     * throws. The QR code is generated at 160 pixels and drawn scaled into the square from (428,
     * 732) to (588, 892), in the source bitmap's own pixel coordinates. On a source image smaller
     * than that, the code is clipped or falls outside the bitmap. The method returns the same
     * bitmap it was given.
     */
    public final Bitmap drawQrCode(Bitmap srcBitmap) {
        int recId = 160;  // 二维码的大小
        int recX = 428;
        int recY = 732;

        Canvas canvas = new Canvas(srcBitmap);

        Bitmap qrCode = QrCodeUtils.createQrCode(shareUrl + "&user_code=" + buddyNo, recId);

        Rect rect = new Rect(recX, recY, recX + recId, recY + recId);
        Paint paint = new Paint();
        canvas.drawBitmap(qrCode, null, rect, paint);
        return srcBitmap;
    }

    /**
     * Only the save button is handled. It asks for write-storage permission; when permission is
     * granted it loads the current page's image as a bitmap, stamps the QR code on it and saves
     * it, and when permission is denied it shows a toast.
     */
    public final void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            new RxPermissions(this)
                    .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public final void accept(Boolean granted) {
                            if (granted == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }

                            if (granted.booleanValue()) {
                                // 当前页的推荐图片地址
                                String imageUrl = null;
                                if (adapter != null) {
                                    List<StaticResources.StaticCommonBean> items = adapter.getStaticItems();
                                    if (items != null && !items.isEmpty()) {
                                        ViewPager viewPager = (ViewPager) findViewCached(R.id.viewPager);
                                        // The pager's current page index selects the bean from the
                                        // adapter's list.
                                        StaticResources.StaticCommonBean bean = items.get(viewPager.getCurrentItem());
                                        if (bean != null) {
                                            imageUrl = bean.getSvalue();
                                        }
                                    }
                                }
                                // The request uses the application context, so the load is tied to
                                // the application rather than to this activity; if the adapter or
                                // its list was absent, imageUrl is still null here.
                                RequestBuilder<Bitmap> load = Glide.with(BaseApplication.getInstance()).asBitmap().load(imageUrl);

                                CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        // This draws on a mutable copy of the decoded bitmap, so
                                        // the saved file has the code stamped in.
                                        resource = resource.copy(Bitmap.Config.ARGB_8888, true);
                                        drawQrCode(resource);
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        if (resource != null) {
                                            resource.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                        }

                                        // ImageSaver receives the stamped copy, not the bitmap
                                        // Glide delivered.
                                        ImageSaver saver = new ImageSaver(RecommendActivity.this);
                                        saver.save(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable drawable) {
                                    }
                                };
                                load.into(target);

                            } else {
                                ToastUtils.show("没有存储权限");
                            }

                        }
                    });
        }
    }

    /**
     * Each id is looked up once and the result is reused. An id that findViewById can't resolve is
     * stored as null, so it is looked up again on every call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}

/*
 * Shows a pager of shareable pages and saves the visible page as an image. onCreate inflates the
 * layout and runs initView, which reads a BuddydetailBean from the application's data component
 * and builds the pager adapter from it. It then asks the static-resource repository for an image
 * list, and only a non-empty list gets the adapter filled and attached to the ViewPager. Saving
 * goes getShareView, then captureView, then saveBitmap or an ImageSaver, so the adapter must exist
 * and the current page must be laid out first.
 */
package com.galbevo.rxpay.ui.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.commonbusiness.entity.StaticResources;
import com.galbevo.rxpay.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.util.ImageSaver;
import app.config.util.BitmapUtils;
import app.config.util.ToastUtils;
import app.staticdata.StaticResourceHolder;
import app.staticdata.StaticResourcesRepository;

import home.pager.BuddyQrPagerAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class InviteFriendActivity extends BaseActivity<Presenter> {

    /**
     * Raw map from boxed resource id to looked-up View, created lazily by findCachedView.
     */
    public HashMap viewCache;

    public BuddydetailBean buddyDetail;

    /**
     * Null until initView runs; getPromoteAdapter and getShareView throw an uninitialized-property
     * exception if called earlier.
     */
    public BuddyQrPagerAdapter promoteAdapter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_friend_activity);
        setNavigationBar(true, "");
        // Must follow setContentView, otherwise the status-bar spacer lookup finds nothing; the
        // bar itself is made transparent.
        ImmersionBar.with(this).statusBarView(findCachedView(R.id.vStatus))
                .transparentStatusBar().statusBarDarkFont(false, 0.2f).init();
        initView();
    }

    public final void initView() {
        TextView tvRightRes = findViewById(R.id.tvRightRes);
        if(tvRightRes != null) {
            tvRightRes.setText("保存本地");
        }
        if(tvRightRes != null) {
            tvRightRes.setVisibility(View.VISIBLE);
        }
        LinearLayout llBack = findViewById(R.id.llBackRes);
        // The llBackRes click captures the current pager page and saves it through saveBitmap,
        // without the permission request that onClick makes.
        if(llBack != null) {
            llBack.setOnClickListener((v)-> {
                this.saveBitmap(this.captureView(this.getShareView()));
            });
        }
        BaseApplication application = BaseApplication.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(application, "BaseApplication.getInstance()");
        // A value must be stored under this key before the activity starts; a missing one fails
        // the not-null check below, and one of another type throws ClassCastException in the cast.
        Object buddyObject = application.getDataComponent().get("BUDDY_DETAIL_KEY");
        Intrinsics.checkExpressionValueIsNotNull(buddyObject, "BaseApplication.getInsta\u2026onstant.BUDDY_DETAIL_KEY)");
        this.buddyDetail = (BuddydetailBean) buddyObject;
        BuddydetailBean detail = this.buddyDetail;
        if(detail == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBuddydetailBean");
            throw null;
        }

        // The adapter exists before the resource load starts, so the callback finds it set.
        this.promoteAdapter = new BuddyQrPagerAdapter(detail);
        this.loadRecCodeImages();
    }

    public final void loadRecCodeImages() {

        StaticResourcesRepository.loadStaticResources(
                new StaticResourcesRepository.StaticResourcesCallback() {

                    @Override
                    public final void onLoaded(StaticResourceHolder holder) {
                        List<StaticResources.StaticCommonBean> recCodeImgList = null;

                        StaticResources resources = holder.getStaticResources();
                        if(resources != null) {
                            recCodeImgList = resources.getRecCodeImgList();
                        }

                        // An absent StaticResources or an empty list leaves the pager with no
                        // adapter.
                        if(recCodeImgList != null && recCodeImgList.size() != 0) {
                            InviteFriendActivity.getPromoteAdapter(InviteFriendActivity.this)
                                    .setStaticItems(recCodeImgList);
                            ViewPager viewPager = (ViewPager) InviteFriendActivity.this
                                    .findCachedView(R.id.viewPager);
                            BuddyQrPagerAdapter
                                    adapter = InviteFriendActivity.getPromoteAdapter(InviteFriendActivity.this);
                            viewPager.setAdapter(adapter);
                            // A limit of 3 keeps up to three pages on each side of the current one
                            // attached as the user swipes.
                            viewPager.setOffscreenPageLimit(3);
                            if(recCodeImgList.size() > 0) {
                                viewPager.setCurrentItem(0);
                            }

                        }
                    }

                });
    }

    /**
     * 进行截屏
     */
    public final Bitmap captureView(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Size follows the view's current layout: a 1080×1920 view at 4 bytes per ARGB_8888 pixel
        // needs 8,294,400 bytes; an unmeasured view has width or height 0, which createBitmap
        // rejects with IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        if(null != bitmap) {
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * 保存图片
     */
    public final void saveBitmap(Bitmap bitmap) {
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        Intrinsics.checkExpressionValueIsNotNull(this, "context");
        File cacheDir = this.getCacheDir();
        Intrinsics.checkExpressionValueIsNotNull(cacheDir, "context.cacheDir");
        String cachePath = cacheDir.getAbsolutePath();
        // Every save writes to the same name in the cache directory.
        String path = cachePath + "/share.jpg";
        if(BitmapUtils.saveBitmap(bitmap, path)) {
            File file = new File(path);

            try {
                // Inserting into MediaStore adds the image to the shared gallery; a
                // FileNotFoundException ends with the failure toast and skips the scan broadcast.
                MediaStore.Images.Media
                        .insertImage(this.getContentResolver(), file.getAbsolutePath(),
                                file.getName(), null);
            } catch (FileNotFoundException e) {
                Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                return;
            }

            this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                    Uri.fromFile(file)));
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }

    }

    public final void onClick(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        // Only ivShare is handled. Write-storage permission is requested on each click, and the
        // capture runs only after the answer arrives.
        if(v.getId() == R.id.ivShare) {
            (new RxPermissions(this)).request("android.permission.WRITE_EXTERNAL_STORAGE")
                    .subscribe(new Consumer<Boolean>() {

                        @Override
                        public final void accept(Boolean granted) {
                            // Null throws NullPointerException; false shows a no-permission toast
                            // instead of saving.
                            if(granted != null) {
                                if(granted) {
                                    InviteFriendActivity activity = InviteFriendActivity.this;
                                    Bitmap bitmap = activity
                                            .captureView(activity.getShareView());
                                    (new ImageSaver(InviteFriendActivity.this))
                                            .save(bitmap, false);
                                } else {
                                    ToastUtils.show("没有存储权限");
                                }

                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        }

                    });
        }

    }

    /**
     * Static accessor used from the load callback; throws if initView has not built the adapter.
     */
    public final static BuddyQrPagerAdapter getPromoteAdapter(InviteFriendActivity activity) {
        BuddyQrPagerAdapter adapter = activity.promoteAdapter;
        if(adapter != null) {
            return adapter;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mPromoteAdapter");
            throw null;
        }
    }

    public final View getShareView() {
        BuddyQrPagerAdapter adapter = this.promoteAdapter;
        if(adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPromoteAdapter");
            throw null;
        }

        ViewPager viewPager = (ViewPager) this.findCachedView(R.id.viewPager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
        // Uses the pager's current index (0 right after load) and takes that page's flShareView
        // child; a missing child fails the not-null check.
        View shareView = adapter.getPageView(viewPager.getCurrentItem()).findViewById(R.id.flShareView);
        Intrinsics.checkExpressionValueIsNotNull(shareView, "view.findViewById<ImageView>(R.id.flShareView)");
        return shareView;
    }

    public View findCachedView(int resId) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A miss calls findViewById and caches the result, even null, which is looked up again
        // next time because get returns null for it too.
        View view = (View) this.viewCache.get(resId);
        if(view == null) {
            view = this.findViewById(resId);
            this.viewCache.put(resId, view);
        }

        return view;
    }

}

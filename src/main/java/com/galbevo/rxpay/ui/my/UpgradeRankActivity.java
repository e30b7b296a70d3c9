/*
 * Shows the rank-upgrade screen for the current buddy and lets the user save it as an image. On
 * creation, bindData reads a BuddydetailBean from the application's data component under
 * "BUDDY_DETAIL_KEY". It fills the grade, greeting and referral-code text and loads the QR image,
 * then wires two buttons. Both buttons render the llShareView layout into a bitmap through
 * captureView. One writes that bitmap to the cache directory and inserts it into the system image
 * store; the other first asks for storage permission and then hands the bitmap to ImageSaver.
 */
package com.galbevo.rxpay.ui.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.commonbase.widget.HcLinearLayout;
import com.galbevo.commonbase.widget.HcTextView;
import com.galbevo.rxpay.R;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.util.BitmapUtils;
import app.config.util.ImageLoader2;
import app.config.util.ImageSaver;
import app.config.util.ToastUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

/**
 * 描述：升级职级页面
 */
public final class UpgradeRankActivity extends BaseActivity<Presenter> {
    /**
     * Set by bindData. It is null when the data component holds nothing under the key, in which
     * case the text and QR views keep their layout defaults.
     */
    public BuddydetailBean buddyDetail;
    public HashMap _$_findViewCache;

    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap, so it only gives a
     * real image after layout. A zero width or height makes Bitmap.createBitmap throw. At 4 bytes
     * per pixel, a 1080x1920 view costs about 8 MB.
     */
    public final Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public final void bindData() {
        BaseApplication instance = BaseApplication.getInstance();
        // The cast assumes the value stored under the key is a BuddydetailBean; any other type
        // throws ClassCastException.
        this.buddyDetail = (BuddydetailBean) instance.getDataComponent().get("BUDDY_DETAIL_KEY");
        BuddydetailBean buddydetailBean = this.buddyDetail;
        if (buddydetailBean != null) {
            TextView tvGrade = (TextView) _$_findCachedViewById(R.id.tvGrade);
            tvGrade.setText(buddydetailBean.getBuddyGradeMsg() + "职级");
            TextView tvUpMessage = (TextView) _$_findCachedViewById(R.id.upMessage);
            tvUpMessage.setText("HI," + buddydetailBean.getBuddyName() + "，你成功升级到" + buddydetailBean.getBuddyGradeMsg() + "职级！\n并荣获专属职级徽章");
            TextView tvReferralCode = (TextView) _$_findCachedViewById(R.id.upViewTjm);
            tvReferralCode.setText(buddydetailBean.getBuddyName() + "的推荐码：" + buddydetailBean.getBuddyNo());
            ImageLoader2.load(buddydetailBean.getReferenceQrCode(), (ImageView) _$_findCachedViewById(R.id.upCodeImg));
        }
        ((HcTextView) _$_findCachedViewById(R.id.protectImg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UpgradeRankActivity upgradeRankActivity = UpgradeRankActivity.this;
                HcLinearLayout hcLinearLayout = (HcLinearLayout) upgradeRankActivity._$_findCachedViewById(R.id.llShareView);
                upgradeRankActivity.saveBitmapToGallery(upgradeRankActivity.captureView(hcLinearLayout));
            }
        });
        ((HcTextView) _$_findCachedViewById(R.id.shareAchievement)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The permission result arrives asynchronously. The capture and save run only when
                // access is granted; otherwise a toast is shown.
                new RxPermissions(UpgradeRankActivity.this).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Consumer<Boolean>() {
                    @Override
                    public final void accept(Boolean granted) {
                        if (granted.booleanValue()) {
                            UpgradeRankActivity upgradeRankActivity = UpgradeRankActivity.this;
                            HcLinearLayout hcLinearLayout = (HcLinearLayout) upgradeRankActivity._$_findCachedViewById(R.id.llShareView);
                            Bitmap bitmap = upgradeRankActivity.captureView(hcLinearLayout);
                            new ImageSaver(UpgradeRankActivity.this).save(bitmap, false);
                        } else {
                            ToastUtils.show("没有存储权限");
                        }
                    }
                });
            }
        });
    }

    /**
     * Always writes the same cache file name, so each call overwrites the previous share.jpg
     * before copying it into MediaStore. A failed write shows the failure toast and skips the
     * copy.
     */
    public final void saveBitmapToGallery(Bitmap bitmap) {
        File cacheDir = getCacheDir();
        String path = cacheDir.getAbsolutePath() + "/share.jpg";
        if (BitmapUtils.saveBitmap(bitmap, path)) {
            File file = new File(path);
            try {
                // insertImage copies the file into the system image store. A FileNotFoundException
                // shows the failure toast and returns before the scanner broadcast.
                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            } catch (FileNotFoundException exception) {
                Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
                exception.printStackTrace();
                return;
            }
            // Let the media scanner pick up the saved file
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_upgrade_rank);
        setNavigationBar(true, "我的职级");
        setStatusBar(R.color.status_bar_white, true);
        // Runs after setContentView so that the view lookups in bindData find the inflated views.
        bindData();
    }

    /**
     * Returns the view for an id and memoizes it in a lazily created map. A null result is stored
     * too, but a null hit counts as a miss, so missing ids are looked up again on every call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}

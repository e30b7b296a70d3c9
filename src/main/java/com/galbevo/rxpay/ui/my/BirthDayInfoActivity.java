/*
 * Shows a birthday card for the current buddy and lets the user share it or save it as an image.
 * onCreate injects msgData through ARouter before showBirthInfo reads it. showBirthInfo fills the
 * name, referral code and QR image from the BuddydetailBean kept in the application's data
 * component, and fills the date from the JSON in msgData. Both actions first draw the clShareView
 * container into a bitmap with captureBitmap. Share asks for storage permission and passes the
 * bitmap to ShareHelper. Save writes the bitmap to a cache file and registers it with the media
 * store.
 */
package com.galbevo.rxpay.ui.my;

import android.content.Context;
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

import com.google.gson.Gson;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.commonbase.widget.HcFrameLayout;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.MsgJumpBean;

import com.alibaba.android.arouter.launcher.ARouter;
import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.util.BitmapUtils;
import app.config.util.ImageLoader2;
import app.config.util.ShareHelper;
import app.config.util.TimeUtils;
import app.config.util.ToastUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public final class BirthDayInfoActivity extends BaseActivity<Presenter> {

    /**
     * Replaced by ARouter injection in onCreate, and null if the extra is absent. showBirthInfo
     * checks for both null and empty.
     */
    public String msgData = "";
    public BuddydetailBean buddyDetail;
    public HashMap viewCache;

    // Draws the view into a new bitmap of the same size.
    public final Bitmap captureBitmap(View view) {
        Intrinsics.checkParameterIsNotNull(view, "");
        // The size comes from the laid-out view. Before layout the width or height is 0, and
        // createBitmap then throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public final void showBirthInfo() {
        // If no bean is stored, the three views keep their layout contents, and the date step
        // below still runs.
        BuddydetailBean bd = (BuddydetailBean) BaseApplication.getInstance().getDataComponent().getObject("BUDDY_DETAIL_KEY");
        this.buddyDetail = bd;
        if (bd != null) {
            TextView tvName = (TextView) getCachedView(R.id.birth_name);
            Intrinsics.checkExpressionValueIsNotNull(tvName, "");
            tvName.setText("" + bd.getBuddyName());
            TextView tvReferralCode = (TextView) getCachedView(R.id.birth_tjm);
            Intrinsics.checkExpressionValueIsNotNull(tvReferralCode, "");
            tvReferralCode.setText("" + bd.getBuddyNo());
            ImageView ivQrCode = (ImageView) getCachedView(R.id.birth_qr_code);
            ImageLoader2.load(bd.getReferenceQrCode(), ivQrCode);
        }
        if (msgData != null && msgData.length() > 0) {
            // msgData must be JSON in which data.params.date exists. Gson throws on malformed
            // text, and a missing level yields a null that the next getter is then called on.
            MsgJumpBean data = new Gson().fromJson(msgData, MsgJumpBean.class);
            TextView tvTime = (TextView) getCachedView(R.id.birth_time);
            Intrinsics.checkExpressionValueIsNotNull(tvTime, "");
            // The output pattern yyyy.MM.dd prints a four-digit year, then month and day, joined
            // by dots.
            tvTime.setText(TimeUtils.formatDate(data.getData().getParams().getDate(), "", "yyyy.MM.dd"));
        }
    }

    public final void saveBitmapToGallery(Bitmap bitmap) {

        Intrinsics.checkParameterIsNotNull(bitmap, "");
        Context context = getActivityContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "");
        // The file name is fixed, so each save overwrites the previous cached image before it is
        // copied into the gallery.
        String path = context.getCacheDir().getAbsolutePath() + "/share.jpg";
        if (BitmapUtils.saveBitmap(bitmap, path)) {
            File file = new File(path);
            try {
                // insertImage copies the file into the media store. On FileNotFoundException a
                // toast is shown and the method returns before the scan broadcast.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            } catch (FileNotFoundException e) {
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                return;
            }

            // Asks the media scanner to index the cached file.
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        }
    }

    public final void onClick(View view) {
        // A null view gives a null id, which matches neither branch, so nothing happens.
        Integer id = view != null ? view.getId() : null;
        if (id != null && id == R.id.tvShare) {
            (new RxPermissions(this)).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Consumer<Boolean>() {
                @Override public final void accept(Boolean granted) {
                    if (!granted) {
                        ToastUtils.show("没有存储权限");
                    } else {
                        // The card is captured after the permission result, on the callback's
                        // thread, at the view's current size.
                        final Bitmap bitmap = captureBitmap((HcFrameLayout) BirthDayInfoActivity.this.getCachedView(R.id.clShareView));
                        final ShareHelper shareHelper = new ShareHelper(BirthDayInfoActivity.this);
                        shareHelper.shareBitmap(bitmap, false);
                    }

                }
            });
        } else if (id != null && id == R.id.ivSave) {
            Bitmap bitmap = captureBitmap((HcFrameLayout) getCachedView(R.id.clShareView));
            saveBitmapToGallery(bitmap);
        }

    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birth_info);
        // Must run before showBirthInfo, which reads the injected msgData.
        ARouter.getInstance().inject(this);
        setNavigationBar(true, "");
        setStatusBar(R.color.color_FFFFFF, false);
        showBirthInfo();
    }

    // Looks a view up once by id and keeps it for later calls.
    public View getCachedView(int id) {
        // The map is created on the first lookup. Later lookups for the same id return the stored
        // view.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}

/*
 * Shows the current user's referral QR code, name with number, and avatar. onCreate sets the
 * layout, makes the status bar transparent with light icons over the vStatus view, then calls
 * showBuddyInfo. showBuddyInfo reads a BuddydetailBean from the application's data component under
 * BUDDY_DETAIL_KEY and loads its images and text into views found through the cached lookup.
 */
package com.galbevo.rxpay.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.util.ImageLoader2;

import com.gyf.immersionbar.ImmersionBar;
import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.rxpay.R;

import java.util.HashMap;

public final class MyQrCodeActivity extends BaseActivity<Presenter> {
    public HashMap viewCache;
    public BuddydetailBean mBuddydetailBean;

    public final void showBuddyInfo() {
        this.mBuddydetailBean = (BuddydetailBean) BaseApplication.getInstance().getDataComponent().get("BUDDY_DETAIL_KEY");
        BuddydetailBean bean = this.mBuddydetailBean;

        // If nothing is stored under the key, the screen keeps the layout's own content and the
        // field stays null.
        if (bean != null) {
            String qrCodeUrl = bean.getReferenceQrCode();
            ImageView ivQrCode = (ImageView) this.findCachedView(R.id.ivQrCode);
            ImageLoader2.load(qrCodeUrl, ivQrCode);
            TextView tvName = (TextView) this.findCachedView(R.id.tvName);
            // Name and number are joined by two spaces, for example "Lee" and "A1" give "Lee  A1".
            tvName.setText(bean.getBuddyName() + "  " + bean.getBuddyNo());
            ImageLoader2.load(bean.getAvatarImgUrl(), (ImageView) this.findCachedView(R.id.ivHead), R.drawable.ic_default_avatar);
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_my_qr_code);
        // The chain must end with init() for these settings to apply; statusBarDarkFont(false,
        // ...) keeps the status-bar icons light over the vStatus view.
        ImmersionBar.with(this).statusBarView(findCachedView(R.id.vStatus)).transparentStatusBar().statusBarDarkFont(false, 0.2F).init();
        setNavigationBar(true, "");
        showBuddyInfo();
    }

    // Looks up a view by id once and keeps it for later calls
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A null lookup result is cached as well, but the null test means it is searched again on
        // the next call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}

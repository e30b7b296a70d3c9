/*
 * Security settings screen that sends row clicks to other screens and asks for confirmation before
 * clearing the cache, logging out or switching the gesture password. Rows for changing the card or
 * phone, viewing real-name info and setting or recovering the pay password depend on the REAL_FLAG
 * preference, and show a real-name prompt when it does not allow them. onCreate must run initView
 * first, because onClick and showGesturePopup use popups that only initView creates. buddyDetail
 * comes from a sticky EventBus event and supplies the pay-password flag. gestureEnabled mirrors
 * the IS_NEED_GESTURE preference.
 */
package com.galbevo.rxpay.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Switch;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.util.ServerConfigUtil;
import app.config.util.SpUtils;
import ui.popup.TipMsgPopup;
import app.staticdata.StaticResourceHolder;

import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.commonbase.entity.TipMsgBean;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.main.MainActivity;
import com.galbevo.rxpay.ui.start.GesturePwSetActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import kotlin.Pair;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.internals.AnkoInternals;

public final class SecuritySettingActivity extends BaseActivity<Presenter> {
    public HashMap viewCache;

    /**
     * Set only by onMessageEvent; the pay-password row reads it.
     */
    public BuddydetailBean buddyDetail;
    public TipMsgPopup cleanCachePopup;
    public TipMsgPopup logoutPopup;
    public TipMsgPopup openGesturePopup;
    public TipMsgPopup verifyPopup;
    /**
     * Replaced in initView by the stored preference, which also defaults to true.
     */
    public boolean gestureEnabled = true;

    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public final void onMessageEvent(BuddydetailBean bean) {
        this.buddyDetail = bean;
    }

    /**
     * Returns 0 when the preference was never written; 1 is treated as verified.
     */
    public final int getRealNameFlag() {
        return SpUtils.getInt("REAL_FLAG", 0);
    }

    /**
     * Used by the clean-cache confirmation; it clears cache through ServerConfigUtil, then opens
     * MainActivity with extra type 1.
     */
    public final void logoutAndGoMain() {
        StaticResourceHolder.Companion.getInstance();
        ServerConfigUtil.clearCache();
        startActivity(AnkoInternals.createIntent(this, MainActivity.class, new Pair[]{new Pair("type", 1)}));
    }

    /**
     * Builds the real-name prompt without showing it; onClick shows it for rows that need
     * verification, and its confirm button opens VerifyRealNameActivity before closing.
     */
    public final void showVerifyPopup() {
        this.verifyPopup = new TipMsgPopup(this);
        TipMsgBean bean = new TipMsgBean();
        bean.setTipContent("你还未实名认证,请先实名");
        bean.setTipSure("");
        this.verifyPopup.bindData(bean);
        this.verifyPopup.setClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_cancel:
                        verifyPopup.dismiss();
                        break;
                    case R.id.ll_sure:
                        startVerifyRealName();
                        verifyPopup.dismiss();
                }

            }
        });
    }

    /**
     * Binds fresh text on every call so the prompt matches the current state: it asks to turn the
     * gesture password off when it is on, and on when it is off.
     */
    public final void showGesturePopup() {
        TipMsgBean bean = new TipMsgBean();
        if (this.gestureEnabled) {
            bean.setTipContent("是否关闭手势密码");
        } else {
            bean.setTipContent("是否打开手势密码");
        }

        // openGesturePopup is created in initView, so this needs initView to have run.
        this.openGesturePopup.bindData(bean);
        this.openGesturePopup.showPopupWindow();
    }

    public final void startVerifyRealName() {
        Intent intent = new Intent(this, VerifyRealNameActivity.class);
        this.startActivity(intent);
    }

    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_gesture:
                this.showGesturePopup();
                break;
            case R.id.rl_about:
                this.startActivity(AnkoInternals.createIntent(this, AboutAppActivity.class, new Pair[0]));
                break;
            case R.id.rl_change_card:
                // Card and phone changes proceed only for flag 1 and open VerifyLoginPwdActivity
                // with types 1 and 2.
                if (this.getRealNameFlag() == 1) {
                    this.startActivity(AnkoInternals.createIntent(this, VerifyLoginPwdActivity.class, new Pair[]{new Pair<>("type", 1)}));
                    break;
                }
                this.verifyPopup.showPopupWindow();
                break;
            case R.id.rl_change_phone:
                if (this.getRealNameFlag() == 1) {
                    this.startActivity(AnkoInternals.createIntent(this, VerifyLoginPwdActivity.class, new Pair[]{new Pair<>("type", 2)}));
                    break;
                }
                this.verifyPopup.showPopupWindow();
                break;
            case R.id.rl_change_pwd:
                this.startActivity(AnkoInternals.createIntent(this, ModifyPwdActivity.class, new Pair[0]));
                break;
            case R.id.rl_clean_cache:
                this.cleanCachePopup.showPopupWindow();
                break;
            case R.id.rl_forget_pay_pwd:
                // The pay-password rows test for flag 0 instead, so a flag such as 2 lets them
                // proceed while the card, phone and real-name rows show the prompt.
                if (this.getRealNameFlag() == 0) {
                    this.verifyPopup.showPopupWindow();
                    break;
                }
                // Recovering the pay password opens VerifyLoginPwdActivity with type 3.
                this.startActivity(AnkoInternals.createIntent(this, VerifyLoginPwdActivity.class, new Pair[]{new Pair<>("type", 3)}));
                break;
            case R.id.rl_logout:
                this.logoutPopup.showPopupWindow();
                break;
            case R.id.rl_pay_pwd:
                if (this.getRealNameFlag() == 0) {
                    this.verifyPopup.showPopupWindow();
                    break;
                }
                // Routes by ARouter path and passes the pay-password flag from buddyDetail, so a
                // BuddydetailBean must have been received first.
                Postcard postcard = ARouter.getInstance().build("/hclm/payPwd");
                postcard.withInt("type", this.buddyDetail.isPwdSetFlag());
                postcard.navigation();
                break;
            case R.id.rl_real_name:
                if (this.getRealNameFlag() == 1) {
                    this.startActivity(AnkoInternals.createIntent(this, RealNameInfoActivity.class, new Pair[0]));
                    break;
                }
                this.verifyPopup.showPopupWindow();
                break;
            case R.id.rl_unRegister:
                this.startActivity(AnkoInternals.createIntent(this, CancelAccountActivity.class, new Pair[0]));
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the layout is set does not touch views, because the handler here only
        // stores the bean.
        EventBus.getDefault().register(this);
        this.setContentView(R.layout.activity_security_setting);
        this.setStatusBar(R.color.color_FF5356, true);
        this.setNavigationBar(true, "");
        this.initView();
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base class tears down, so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public final void initView() {
        this.cleanCachePopup = new TipMsgPopup(this);
        TipMsgBean bean = new TipMsgBean();
        // The prompt tells the user that clearing the cache means logging in again.
        bean.setTipContent("是否清理缓存，清理缓存之后将重新登录");
        bean.setTipTitle("");
        this.cleanCachePopup.bindData(bean);
        this.cleanCachePopup.setContentGravity(Gravity.CENTER);
        this.cleanCachePopup.setClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_cancel:
                        cleanCachePopup.dismiss();
                        return;
                    case R.id.ll_sure:
                        logoutAndGoMain();
                        cleanCachePopup.dismiss();
                        return;
                }

            }
        });
        // Read before the switch is set below, so the switch shows the stored state.
        this.gestureEnabled = SpUtils.getBoolean("IS_NEED_GESTURE", true);
        this.openGesturePopup = new TipMsgPopup(this);
        this.openGesturePopup.setContentGravity(Gravity.CENTER);
        this.openGesturePopup.setClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_cancel:
                        openGesturePopup.dismiss();
                        break;
                    case R.id.ll_sure:
                        // Turning the gesture password off writes false and calls
                        // ServerConfigUtil.disableGesture; turning it on writes true first and
                        // then opens GesturePwSetActivity with TYPE 1.
                        if (gestureEnabled) {
                            gestureEnabled = false;
                            SpUtils.putBoolean("IS_NEED_GESTURE", false);
                            ServerConfigUtil.disableGesture(SecuritySettingActivity.this);
                        } else {
                            gestureEnabled = true;
                            SpUtils.putBoolean("IS_NEED_GESTURE", true);
                            SecuritySettingActivity.this.startActivity(AnkoInternals.createIntent(SecuritySettingActivity.this,
                                    GesturePwSetActivity.class, new Pair[]{new Pair("TYPE", 1)}));
                        }

                        // The switch is synced only after a confirmed toggle; cancelling leaves
                        // both the switch and the preference unchanged.
                        Switch gestureSwitch = (Switch) findCachedViewById(R.id.switch_gesture);
                        gestureSwitch.setChecked(gestureEnabled);
                        openGesturePopup.dismiss();
                }

            }
        });
        Switch gestureSwitch = (Switch) this.findCachedViewById(R.id.switch_gesture);
        gestureSwitch.setChecked(this.gestureEnabled);
        TipMsgBean bean1 = new TipMsgBean();
        this.logoutPopup = new TipMsgPopup(this);
        this.logoutPopup.setContentGravity(Gravity.CENTER);
        bean1.setTipContent("确定退出登录");
        this.logoutPopup.bindData(bean1);
        this.logoutPopup.setClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_cancel:
                        logoutPopup.dismiss();
                        break;
                    case R.id.ll_sure:
                        // A confirmed logout calls ServerConfigUtil.logout and then opens
                        // MainActivity with extra type 1.
                        ServerConfigUtil.logout();
                        SecuritySettingActivity.this.startActivity(AnkoInternals.createIntent(SecuritySettingActivity.this,
                                MainActivity.class, new Pair[]{new Pair("type", 1)}));
                }

            }
        });
        // Built last, so verifyPopup exists before any row click can need it.
        this.showVerifyPopup();
    }

    /**
     * Same id-keyed lookup cache as in RealNameInfoActivity: a null result is stored but looks
     * like a miss, so that id is searched again next time.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

}

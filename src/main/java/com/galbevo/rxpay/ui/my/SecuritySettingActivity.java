package com.galbevo.rxpay.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.module.base.util.AppConfig;
import app.module.base.util.ServerConfigUtil;
import app.module.base.util.SpUtils;
import ui.popup.TipMsgPopup;
import app.staticdata.StaticResourceHolder;

import com.galbevo.commonbase.entity.BuddydetailBean;
import com.galbevo.commonbase.entity.TipMsgBean;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.main.MainActivity;
import com.galbevo.rxpay.ui.start.GesturePwSetActivity;

import h.h_2;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

public final class SecuritySettingActivity extends BaseActivity<Presenter> {
    public HashMap viewCache;

    public BuddydetailBean buddyDetail;
    public TipMsgPopup cleanCachePopup;
    public TipMsgPopup logoutPopup;
    public TipMsgPopup openGesturePopup;
    public TipMsgPopup verifyPopup;
    public boolean gestureEnabled = true;

    @l.b.a.j_2(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public final void onMessageEvent(BuddydetailBean bean) {
        this.buddyDetail = bean;
    }

    public final int getRealNameFlag() {
        return SpUtils.getInt("REAL_FLAG", 0);
    }

    public final void logoutAndGoMain() {
        StaticResourceHolder.Companion.getInstance();
        ServerConfigUtil.clearCache();
        startActivity(l.c.a.d.a.a(this, MainActivity.class, new h_2[]{}));
    }

    public final void showVerifyPopup() {
        this.getActivityContext();
        this.verifyPopup = new TipMsgPopup(this);
        TipMsgBean bean = new TipMsgBean();
        bean.setTipContent("你还未实名认证,请先实名");
        bean.setTipSure("");
        this.verifyPopup.bindData(bean);
        this.verifyPopup.setClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                switch (it.getId()) {
                    case R.id.tv_cancel:
                        verifyPopup.G();
                        break;
                    case R.id.tv_confirm:
                        startVerifyRealName();
                        verifyPopup.G();
                }

            }
        });
    }

    public final void showGesturePopup() {
        TipMsgBean bean = new TipMsgBean();
        if (this.gestureEnabled) {
            bean.setTipContent("是否关闭手势密码");
        } else {
            bean.setTipContent("是否打开手势密码");
        }

        this.openGesturePopup.bindData(bean);
        this.openGesturePopup.C0();
    }

    public final void startVerifyRealName() {
        this.getActivityContext();
        Intent intent = new Intent(this, VerifyRealNameActivity.class);
        this.startActivity(intent);
    }

    public final void onClick(View view) {
        switch (view.getId()) {
            case 2131296676:
                this.showGesturePopup();
                break;
            case 2131297269:
                this.startActivity(l.c.a.d.a.a(this, AboutAppActivity.class, new h_2[0]));
                break;
            case 2131297274:
                if (this.getRealNameFlag() == 1) {
                    this.startActivity(l.c.a.d.a.a(this, VerifyLoginPwdActivity.class, new h_2[]{}));
                    break;
                }
                this.verifyPopup.C0();
                break;
            case 2131297275:
                if (this.getRealNameFlag() == 1) {
                    this.startActivity(l.c.a.d.a.a(this, VerifyLoginPwdActivity.class, new h_2[]{}));
                    break;
                }
                this.verifyPopup.C0();
                break;
            case 2131297276:
                this.startActivity(l.c.a.d.a.a(this, ModifyPwdActivity.class, new h_2[0]));
                break;
            case 2131297277:
                this.cleanCachePopup.C0();
                break;
            case 2131297281:
                if (this.getRealNameFlag() == 0) {
                    this.verifyPopup.C0();
                    break;
                }
                this.startActivity(l.c.a.d.a.a(this, VerifyLoginPwdActivity.class, new h_2[]{}));
                break;
            case 2131297286:
                this.logoutPopup.C0();
                break;
            case 2131297291:
                if (this.getRealNameFlag() == 0) {
                    this.verifyPopup.C0();
                    break;
                }
                e.c.a.a.d.a postcard = e.c.a.a.e.a.c().a("");
                postcard.M("type", this.buddyDetail.isPwdSetFlag());
                postcard.A();
                break;
            case 2131297292:
                if (this.getRealNameFlag() == 1) {
                    this.startActivity(l.c.a.d.a.a(this, RealNameInfoActivity.class, new h_2[0]));
                    break;
                }
                this.verifyPopup.C0();
                break;
            case 2131297302:
                this.startActivity(l.c.a.d.a.a(this, CancelAccountActivity.class, new h_2[0]));
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        l.b.a.c_2.c().n(this);
        this.setContentView(R.layout.activity_security_setting);
        this.setStatusBar(R.color.color_FF5356, true);
        this.setNavigationBar(true, "");
        this.initView();
    }

    @Override
    public void onDestroy() {
        l.b.a.c_2.c().q(this);
        super.onDestroy();
    }

    public final void initView() {
        this.getActivityContext();
        this.cleanCachePopup = new TipMsgPopup(this);
        TipMsgBean bean = new TipMsgBean();
        bean.setTipContent("是否清理缓存，清理缓存之后将重新登录");
        bean.setTipTitle("");
        this.cleanCachePopup.bindData(bean);
        this.cleanCachePopup.setContentGravity(17);
        this.cleanCachePopup.setClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                switch (it.getId()) {
                    case R.id.tv_cancel:
                        cleanCachePopup.G();
                        return;
                    case R.id.tv_confirm:
                        logoutAndGoMain();
                        cleanCachePopup.G();
                        return;
                }

            }
        });
        this.gestureEnabled = AppConfig.getBoolean("IS_NEED_GESTURE", true);
        this.getActivityContext();
        this.openGesturePopup = new TipMsgPopup(this);
        this.openGesturePopup.setContentGravity(17);
        this.openGesturePopup.setClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                switch (it.getId()) {
                    case R.id.tv_cancel:
                        openGesturePopup.G();
                        break;
                    case R.id.tv_confirm:
                        if (gestureEnabled) {
                            gestureEnabled = false;
                            AppConfig.putBoolean("IS_NEED_GESTURE", false);
                            SecuritySettingActivity.this.getActivityContext();
                            ServerConfigUtil.disableGesture(SecuritySettingActivity.this);
                        } else {
                            gestureEnabled = true;
                            AppConfig.putBoolean("IS_NEED_GESTURE", true);
                            SecuritySettingActivity.this.startActivity(l.c.a.d.a.a(SecuritySettingActivity.this,
                                    GesturePwSetActivity.class, new h_2[]{}));
                        }

                        Switch gestureSwitch = (Switch) findCachedViewById(R.id.switch_gesture);
                        gestureSwitch.setChecked(gestureEnabled);
                        openGesturePopup.G();
                }

            }
        });
        Switch gestureSwitch = (Switch) this.findCachedViewById(R.id.switch_gesture);
        gestureSwitch.setChecked(this.gestureEnabled);
        TipMsgBean bean1 = new TipMsgBean();
        this.getActivityContext();
        this.logoutPopup = new TipMsgPopup(this);
        this.logoutPopup.setContentGravity(17);
        bean1.setTipContent("确定退出登录");
        this.logoutPopup.bindData(bean1);
        this.logoutPopup.setClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                switch (it.getId()) {
                    case R.id.tv_cancel:
                        logoutPopup.G();
                        break;
                    case R.id.tv_confirm:
                        ServerConfigUtil.logout();
                        SecuritySettingActivity.this.startActivity(l.c.a.d.a.a(SecuritySettingActivity.this,
                                MainActivity.class, new h_2[]{}));
                }

            }
        });
        this.showVerifyPopup();
    }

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

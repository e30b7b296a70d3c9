/*
 * Shows the installed version, checks the server for an update, and opens the agreement pages.
 * initData writes the version name and asks StaticResourcesRepository for the service agreement
 * and privacy entries, keeping their svalue strings. It then calls checkVersion, which runs the
 * update query on the io scheduler and handles the reply on the main thread, bound to the activity
 * lifecycle. A loading indicator covers the request and is dismissed on both reply and error. When
 * the server reports an update, the update row becomes a button that opens the download address in
 * a browser.
 */
package com.galbevo.rxpay.ui.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.UpdateInfoBean;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import app.base.ui.BaseActivity;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseObserver;
import app.config.util.AppUtils;
import app.staticdata.StaticResourceHolder;
import app.staticdata.StaticResourcesRepository;
import app.service.locator.ServiceLocator;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AboutAppActivity extends BaseActivity {

    @BindView(R.id.tv_ver_name) public TextView tvVerName;
    @BindView(R.id.tv_new_ver) public TextView tvNewVer;
    @BindView(R.id.rl_update) public RelativeLayout rlUpdate;
    @BindView(R.id.v_red) public View vRed;
    /**
     * Set only from the static-resource callback. It stays null until that callback runs, or if
     * the holder has no matching entry.
     */
    public String serviceAgreementUrl;
    public String privacyPolicyUrl;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        ButterKnife.bind(this);
        setNavigationBar(true, "");
        // Content is laid out below the status bar, and the status bar uses dark text on the white
        // colour.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.color_FFFFFF).statusBarDarkFont(true, 0.2f).init();
        initData();
    }

    public final void initData() {
        String versionName = "" + AppUtils.getVersionName();
        tvVerName.setText(versionName);
        StaticResourcesRepository.loadStaticResources(new StaticResourcesRepository.StaticResourcesCallback() {
            @Override public void onLoaded(StaticResourceHolder staticResources) {
                if (staticResources.getIntroduce() != null) {
                    serviceAgreementUrl = staticResources.getIntroduce().getSvalue();
                }
                if (staticResources.getPrivacy() != null) {
                    privacyPolicyUrl = staticResources.getPrivacy().getSvalue();
                }
            }
        });
        checkVersion();
    }

    public final void checkVersion() {
        showLoading();
        ServiceLocator.getLocalService()
                .getUpdateInfo(RequestBodyUtils.createBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ResponseObserver<ResponseInfo<UpdateInfoBean>>() {
                    @Override public void onNext(ResponseInfo<UpdateInfoBean> t) {
                        dismissLoading();
                        // Only a reply with code 0 changes the screen. Any other code hides the
                        // loader and leaves the version text and update row as they were.
                        if (t.getCode() == 0) {
                            UpdateInfoBean updateInfo = t.getData();
                            // With updateStatus 0 a fixed message is shown. Any other value shows
                            // the red dot and wires the row to the download address.
                            if (updateInfo.getUpdateStatus() == 0) {
                                tvNewVer.setText("已是最新版本");
                            } else {
                                tvNewVer.setText("");
                                vRed.setVisibility(View.VISIBLE);
                                // The row gets its listener only here, so before a reply, or when
                                // no update is reported, tapping it does nothing in this class.
                                rlUpdate.setOnClickListener(new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        openUrlInBrowser(updateInfo.getDownloadUrl());
                                    }
                                });
                            }
                        }
                    }

                    @Override public void onError(Throwable e) {
                        dismissLoading();
                    }
                });
    }

    /**
     * Passes the address to whichever app handles ACTION_VIEW, then finishes this screen so that
     * going back does not return to it.
     */
    public final void openUrlInBrowser(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
        finish();
    }

    /**
     * Both texts open the same "/hclm/commonWeb" route with the stored address as "path". The
     * agreement opens only when its address is non-empty. The privacy entry opens with whatever
     * privacyPolicyUrl holds.
     */
    @OnClick({ R.id.tv_service_agreement, R.id.tv_privacy_policy }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_service_agreement:
                if (!TextUtils.isEmpty(serviceAgreementUrl)) {
                    Postcard postcard = ARouter.getInstance().build("/hclm/commonWeb");
                    postcard.withString("path", serviceAgreementUrl);
                    postcard.withString("title", "星辰合作协议");
                    postcard.navigation();
                }
                break;
            case R.id.tv_privacy_policy:
                Postcard postcard = ARouter.getInstance().build("/hclm/commonWeb");
                postcard.withString("path", privacyPolicyUrl);
                postcard.withString("title", "");
                postcard.navigation();
                break;
        }
    }
}

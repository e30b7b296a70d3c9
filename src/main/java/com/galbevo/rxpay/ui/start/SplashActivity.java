/*
 * Runs the launch screen. On first launch it shows a privacy agreement with tappable links;
 * otherwise it checks for an app update and then routes to the main or login screen. start picks
 * the path from the stored agreement flag and a device check. The first-launch path also loads the
 * link URLs, refreshing cached static resources when their version changes. Agreeing stores the
 * flag, starts crash reporting and modules, and then joins the update path, which either shows an
 * update dialog or navigates onward after a delay that onDestroy disposes.
 */
package com.galbevo.rxpay.ui.start;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import butterknife.ButterKnife;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseObserver;
import ui.popup.TipMsgPopup;
import app.base.ui.BaseActivity;
import app.config.util.AppUtils;
import app.config.util.SpUtils;
import app.config.util.TimeUtils;
import app.config.util.TimerUtils;
import api.client.ApiClient;
import app.staticdata.StaticResourceHolder;
import app.staticdata.StaticResourcesRepository;
import app.service.locator.ServiceLocator;
import app.init.AppInitializer;
import app.popup.UpdatePopup;
import com.gyf.immersionbar.ImmersionBar;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.entity.TipMsgBean;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.ResourceVesionBean;
import com.galbevo.rxpay.entity.UpdateInfoBean;
import com.galbevo.rxpay.ui.login.LoginActivity;
import com.galbevo.rxpay.ui.main.MainActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    public TipMsgPopup privacyDialog;
    /**
     * Both are filled by fetchPrivacyUrls and read when a dialog link is tapped. Each keeps its
     * previous value, null at first, when the loaded holder lacks that entry.
     */
    public String privacyUrl, serviceUrl;
    /**
     * Holds the server static version joined with the app version code. It is set in
     * checkStaticVersion but persisted only after fetchStaticVersion succeeds, so a failed fetch
     * leaves the stored version unchanged.
     */
    public String staticVersion = "";
    public UpdatePopup updateDialog;
    /**
     * Handle of the pending navigation delay from scheduleHomeNavigation; it stays null until that
     * runs.
     */
    public Disposable disposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true, 0.2f).init();
        start();
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Downloads static resources only when the server version differs from the stored one. Every
     * outcome, including non-zero codes and errors, ends in fetchPrivacyUrls, so the dialog links
     * get URLs.
     */
    public final void checkStaticVersion() {
        ServiceLocator.getLocalService().getResourceVersion(RequestBodyUtils.createBody())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .subscribe(new Observer<ResponseInfo<ResourceVesionBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // not used
                    }

                    @Override
                    public void onNext(ResponseInfo<ResourceVesionBean> info) {
                        if (info.getCode() == 0) {
                            // Appending the version code forces a refresh after an app upgrade.
                            // For example, static version 3 with version code 12 gives "312",
                            // which no longer matches a stored "311".
                            staticVersion = info.getData().getStaticVersion() + "" + AppUtils.getVersionCode();
                            if (!staticVersion.equals(SpUtils.getString("APP_STATIC_VERSION"))) {
                                fetchStaticVersion();
                            } else {
                                fetchPrivacyUrls();
                            }
                        } else {
                            fetchPrivacyUrls();
                        }
                    }

                    // On failure the stored resources are read for the agreement links.
                    @Override
                    public void onError(Throwable t) {
                        fetchPrivacyUrls();
                    }

                    @Override
                    public void onComplete() {
                        // not used
                    }
                });
    }

    /**
     * The response passes through StaticResourcesRepository.mapper before it reaches onNext.
     */
    public final void fetchStaticVersion() {
        ApiClient.getApi().queryStaticResources(RequestBodyUtils.createBody())
                .map(StaticResourcesRepository.mapper)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilDestroy())
                .subscribe(new ResponseObserver<StaticResourceHolder>() {
                    @Override
                    public void onNext(StaticResourceHolder holder) {
                        SpUtils.putString("APP_STATIC_VERSION", staticVersion);
                        fetchPrivacyUrls();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base ResponseObserver handling runs first, and the links are then
                        // loaded anyway.
                        super.onError(t);
                        fetchPrivacyUrls();
                    }
                });
    }

    public final void start() {
        updateDialog = new UpdatePopup(this);
        // Without a stored agreement, the update check waits until the user agrees. Devices
        // matching isOppoOldDevice skip the dialog and go straight to the update check.
        if (!SpUtils.getBoolean("PRIVACY_AGREE", false) && !isOppoOldDevice()) {
            checkStaticVersion();
            showPrivacyDialog();
        } else {
            checkUpdate();
        }
    }

    /**
     * Decides whether to show the update dialog. A non-zero code, another status, an error or no
     * reply within 8 seconds all go to scheduleHomeNavigation.
     */
    public final void checkUpdate() {
        ServiceLocator.getLocalService().getUpdateInfo(RequestBodyUtils.createBody())
                .timeout(8, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ResponseObserver<ResponseInfo<UpdateInfoBean>>() {
                    @Override
                    public void onNext(ResponseInfo<UpdateInfoBean> info) {
                        if (info.getCode() == 0) {
                            UpdateInfoBean data = info.getData();
                            int updateStatus = data.getUpdateStatus();
                            // Status 2 shows the dialog on every launch. Status 1 shows it at most
                            // once per day for a given version.
                            if (updateStatus == 2) {
                                showUpdateDialog(data);
                            } else if (updateStatus == 1) {
                                int version = data.getVersion();
                                int updateVersion = SpUtils.getInt("UPDATE_VERSION", 0);
                                String today = TimeUtils.getTime(new Date(), "yyyyMMdd");
                                // For example, stored version 5 with today's date and server
                                // version 5 skips the dialog. Stored version 4 instead records 5
                                // and today, then shows it.
                                if (version == updateVersion) {
                                    if (!SpUtils.getString("UPDATE_TIME").equals(today)) {
                                        SpUtils.putInt("UPDATE_VERSION", version);
                                        SpUtils.putString("UPDATE_TIME", today);
                                        showUpdateDialog(data);
                                    } else {
                                        scheduleHomeNavigation();
                                    }
                                } else {
                                    SpUtils.putInt("UPDATE_VERSION", version);
                                    SpUtils.putString("UPDATE_TIME", today);
                                    showUpdateDialog(data);
                                }
                            } else {
                                scheduleHomeNavigation();
                            }
                        } else {
                            scheduleHomeNavigation();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        scheduleHomeNavigation();
                    }
                });
    }

    /**
     * Builds the agreement popup, which cannot be closed with Back. Its two bracketed titles are
     * clickable spans that open the in-app web page with serviceUrl or privacyUrl.
     */
    public final void showPrivacyDialog() {
        privacyDialog = new TipMsgPopup(this);
        TipMsgBean bean = new TipMsgBean();
        bean.setTipTitle("隐私政策");
        bean.setBackPressEnable(false);
        final String PRIVACY = "感谢下载和使用云易付APP！我们非常重视您的个人信息和隐私保护。为了更好的保障您的权益，请您认真阅读《服务协议》和《隐私政策》的全部内容。同意并接受全部条款后开始使用我们的产品和服务。";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(PRIVACY);

        // 50..56 covers 《服务协议》, 57..63 covers 《隐私政策》
        int START_LEFT1 = 50;
        // Each span covers start up to but not including end. These offsets are tied to the exact
        // message text, so editing the text means recounting them.
        final int END_LEFT1 = 56;
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                com.alibaba.android.arouter.facade.Postcard request = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/hclm/commonWeb");
                // The URL is read at tap time, so values that fetchPrivacyUrls sets after the
                // dialog appears are still used.
                request.withString("path", serviceUrl);
                request.withString("title", "云易付协议");
                request.navigation();
            }
        }, START_LEFT1, END_LEFT1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_tb)), START_LEFT1, END_LEFT1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int START_LEFT2 = 57;
        final int END_LEFT2 = 63;
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                com.alibaba.android.arouter.facade.Postcard request = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/hclm/commonWeb");
                request.withString("path", privacyUrl);
                request.withString("title", "隐私政策");
                request.navigation();
            }
        }, START_LEFT2, END_LEFT2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.base_tb)), START_LEFT2, END_LEFT2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        bean.setTipSure("同意");
        bean.setTipCancel("不同意");
        privacyDialog.setTipMsg(bean);
        privacyDialog.getContentText().setText(builder);
        // LinkMovementMethod routes taps on the TextView to the ClickableSpans; without it the
        // links would not react.
        privacyDialog.getContentText().setMovementMethod(LinkMovementMethod.getInstance());

        privacyDialog.setOnTipClickListener(v -> {
            switch (v.getId()) {
                case com.galbevo.commonbase.R.id.ll_cancel:
                    // Declining closes the splash without storing anything, so the dialog appears
                    // again on the next launch.
                    finish();
                    privacyDialog.dismissPopup();
                    break;
                case com.galbevo.commonbase.R.id.ll_sure:
                    // The flag makes later launches go straight to checkUpdate. Crash reporting
                    // and modules are started here, after consent, and the update path then
                    // continues.
                    SpUtils.putBoolean("PRIVACY_AGREE", true);
                    AppInitializer.Companion init = AppInitializer.Companion;
                    init.initCrashReport();
                    init.initModules();
                    privacyDialog.dismissPopup();
                    checkUpdate();
                    break;
                default:
                    break;
            }
        });
        privacyDialog.showPopup();
    }

    /**
     * Lower-cases the manufacturer so case does not matter, and matches only SDK level 22
     * (Lollipop MR1) or lower.
     */
    public final boolean isOppoOldDevice() {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        com.orhanobut.logger.Logger.d("=== 手机 类型 %s", manufacturer);
        return manufacturer.equals("oppo") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * Copies the login and privacy entries' values into serviceUrl and privacyUrl. A field stays
     * unchanged when its entry is null.
     */
    public final void fetchPrivacyUrls() {
        StaticResourcesRepository.loadStaticResources(new StaticResourcesRepository.StaticResourcesCallback() {
            @Override
            public void onLoaded(StaticResourceHolder holder) {
                if (holder.getLogin() != null) {
                    serviceUrl = holder.getLogin().getSvalue();
                }
                if (holder.getPrivacy() != null) {
                    privacyUrl = holder.getPrivacy().getSvalue();
                }
            }
        });
    }

    /**
     * Close dismisses the popup and navigates immediately, with no 1.5 s delay. The update button
     * opens the download link, and other view ids are ignored.
     */
    public final void showUpdateDialog(UpdateInfoBean bean) {
        updateDialog.setUpdateInfo(bean);
        updateDialog.setOnUpdateClickListener(v -> {
            switch (v.getId()) {
                case com.galbevo.rxpay.R.id.img_close:
                    updateDialog.dismissPopup();
                    navigateHome();
                    break;
                case com.galbevo.rxpay.R.id.tv_update:
                    openInBrowser(bean.getDownloadUrl());
                    break;
                default:
                    break;
            }
        });
        updateDialog.showPopup();
    }

    public final void openInBrowser(String downloadUrl) {
        Uri uri = Uri.parse(downloadUrl);
        // An ACTION_VIEW intent lets the system choose the app for the URL. Finishing keeps the
        // splash from showing again when the user returns.
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        finish();
    }

    public final void navigateHome() {
        Intent intent;
        if (SpUtils.isLogin()) {
            intent = new Intent(this, MainActivity.class);
            // The optional body extra is forwarded only to the main screen; the login route drops
            // it.
            String body = getIntent().getStringExtra("body");
            if (!TextUtils.isEmpty(body)) {
                intent.putExtra("body", body);
            }
        } else {
            // 跳转登录页面
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Keeps the splash visible for 1500 ms before navigating. The handle is saved so onDestroy can
     * dispose the delay if the activity is destroyed first.
     */
    public final void scheduleHomeNavigation() {
        TimerUtils.delay(1500, new TimerUtils.TimerCallback() {
            @Override
            public void onTimeUp(long time) {
                navigateHome();
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }
        });
    }

}

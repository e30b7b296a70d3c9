/*
 * Drives a registration screen: the user enters a phone number, an SMS verification code, a
 * referral code and a password, accepts the agreements, and submits them to the remote service.
 * onCreate binds views, starts a fetch of the agreement URLs, attaches text watchers that restyle
 * the register button, asks the local service for update info, and builds the clickable agreement
 * text. Requesting a code disables the code label and starts a countdown. Its Disposable is kept
 * in timerDisposable so the countdown or onDestroy can stop it. Validation and server errors
 * appear in tvTip or as toasts, and a successful registration finishes the activity.
 */
package com.galbevo.rxpay.ui.login;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.widget.HcRelativeLayout;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.CodeRebackBean;
import com.galbevo.rxpay.entity.UpdateInfoBean;

import app.base.ui.BaseActivity;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseObserver;
import app.config.util.MoneyUtils;
import app.config.util.SpUtils;
import app.config.util.TimerUtils;
import app.config.util.ToastUtils;
import app.service.locator.ServiceLocator;
import app.staticdata.StaticResourceHolder;
import app.staticdata.StaticResourcesRepository;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class RegisterActivity extends BaseActivity {

    /**
     * Tracks whether etPwd currently shows plain text; togglePasswordVisibility picks the
     * transformation from the old value and then flips it.
     */
    public boolean passwordVisible = false;

    /**
     * These views are assigned by RegisterActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and unbind sets them back to null.
     */
    @BindView(R.id.tv_code)
    public TextView tvCode;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.et_recommend_code)
    public EditText etRecommendCode;
    @BindView(R.id.et_pwd)
    public EditText etPwd;
    @BindView(R.id.iv_eye)
    public ImageView ivEye;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.tv_regitser)
    public TextView tvRegitser;
    @BindView(R.id.cv_agree)
    public CheckBox cvAgree;
    @BindView(R.id.bt_register)
    public Button btRegister;
    @BindView(R.id.txt_agree)
    public TextView txtAgree;

    /**
     * Referral label and container that checkAppUpdate hides when it prefills the referral code.
     */
    @BindView(R.id.txt_tui)
    public TextView txtTui;
    @BindView(R.id.rl_tui)
    public HcRelativeLayout rlTui;

    /**
     * Handle for the running countdown, assigned in the timer's onSubscribe; the countdown
     * disposes it at tick 60, and onDestroy disposes it if the screen closes earlier.
     */
    public Disposable timerDisposable;
    /**
     * Agreement and privacy page addresses, filled asynchronously by fetchAgreementUrls; while one
     * is still empty, a tap on its link starts another fetch instead of navigating.
     */
    public String userAgreementUrl;
    public String privacyPolicyUrl;

    /**
     * Called by every text watcher and by the agreement checkbox listener. It only swaps the
     * background between the enabled and disabled drawables; the button stays clickable, so
     * submitRegister still relies on validateInput. All four trimmed fields must be non-empty and
     * the box checked, e.g. a blank referral field keeps the disabled look even when everything
     * else is filled.
     */
    public final void refreshRegisterButton() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String tuiCode = etRecommendCode.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();

        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)
                && !TextUtils.isEmpty(tuiCode) && !TextUtils.isEmpty(pwd) && cvAgree.isChecked()) {
            btRegister.setBackgroundResource(R.drawable.bg_fab_c12_gradient_btn_enabled);
        } else {
            btRegister.setBackgroundResource(R.drawable.bg_fab_c12_gradient_btn_disabled);
        }
    }

    /**
     * Checks the untrimmed phone text, sets or clears the tip, then sends the code request on the
     * io scheduler and handles the reply on the main thread; bindToLifecycle ties the subscription
     * to this activity.
     */
    public void requestVerifyCode() {
        String phone = etPhone.getText().toString();
        if (!MoneyUtils.isValidPhone(phone)) {
            showTip(1, "手机号填写有误");
            return;
        } else {
            showTip(0, "");
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("operLoginName", phone);
        // The phone goes to SpUtils under LOGIN_NAME before the request is sent, so it is stored
        // even if the request fails.
        SpUtils.putString("LOGIN_NAME", phone);
        map.put("codeType", 1);
        map.put("buddyNo", "");
        showLoading();
        ServiceLocator.getRemoteService()
                .sendVerifyCode(RequestBodyUtils.toRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<ResponseInfo<CodeRebackBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseInfo<CodeRebackBean> value) {
                        dismissLoading();
                        // Code 0 starts the resend countdown and blocks taps on tvCode until it
                        // ends; 992001 puts the server message in the tip line; any other code
                        // shows it as a toast.
                        if (value.getCode() == 0) {
                            tvCode.setClickable(false);
                            startCountdown();
                            showToast("短信发送成功");
                        } else if (value.getCode() == 992001) {
                            showTip(1, value.getMsg());
                        } else {
                            ToastUtils.show(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures only hide the loading indicator; no message is shown.
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reads this package's versionCode from PackageManager; returns 0 if the lookup throws
     * NameNotFoundException.
     */
    public final int getVersionCode() {
        int versionCode = 0;
        PackageManager man = this.getPackageManager();
        try {
            PackageInfo info = man.getPackageInfo(this.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before the calls below, since each of them touches bound views.
        ButterKnife.bind(this);
        setStatusBar(R.color.white, true);
        setNavigationBar(true, "");
        // initData attaches the text watchers before checkAppUpdate can prefill the referral
        // field, so that prefill also refreshes the button.
        initData();
        checkAppUpdate();
        setupAgreementText();
    }

    @Override
    public void onDestroy() {
        // Stops a countdown that is still running, so its ticks no longer touch tvCode after
        // destruction.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_code, R.id.bt_register, R.id.iv_eye, R.id.txt_agree})
    public void onViewClicked(View v) {
        // Quick repeat taps are dropped for the code, register and agreement views; iv_eye is not
        // listed, so every tap on it toggles.
        if (isFastDoubleClick(v, R.id.tv_code, R.id.bt_register, R.id.txt_agree)) {
            return;
        }
        // txt_agree has no case: taps on its links are handled by the ClickableSpans from
        // setupAgreementText.
        switch (v.getId()) {
            case R.id.bt_register:
                submitRegister();
                break;
            case R.id.iv_eye:
                togglePasswordVisibility();
                break;
            case R.id.tv_code:
                requestVerifyCode();
                break;
        }
    }

    /**
     * Fetches update info with an 8 second timeout. If the installed versionCode is greater than
     * the version in the reply, the referral label and row are hidden and the referral field is
     * set to a fixed code. That code satisfies the non-empty check in refreshRegisterButton.
     * Errors are ignored.
     */
    public final void checkAppUpdate() {
        ServiceLocator.getLocalService().getUpdateInfo(RequestBodyUtils.buildEmpty()).timeout(8, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ResponseObserver<ResponseInfo<UpdateInfoBean>>() {
                    @Override
                    public void onNext(ResponseInfo<UpdateInfoBean> value) {
                        if (value.getCode() == 0) {
                            UpdateInfoBean info = value.getData();
                            if (getVersionCode() > info.getVersion()) {
                                txtTui.setVisibility(View.GONE);
                                rlTui.setVisibility(View.GONE);
                                etRecommendCode.setText("K0002560");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Set up the agreement text
     */
    public final void setupAgreementText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("我已阅读并同意《示例宝服务协议》、《示例宝隐私政策》");
        // Range 7 to 16 covers the first bracketed title with both brackets: indexes 0 to 6 are
        // the lead-in phrase, the opening bracket is at 7 and the closing one at 15, and the end
        // index is exclusive.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // With no URL loaded yet, the tap starts a fetch and does not navigate; a later
                // tap opens the page once onLoaded has stored the URL.
                if (!TextUtils.isEmpty(userAgreementUrl)) {
                    Postcard postcard = ARouter.getInstance().build("/hclm/commonWeb");
                    postcard.withString("path", userAgreementUrl);
                    postcard.withString("title", "示例宝协议");
                    postcard.navigation();
                } else {
                    fetchAgreementUrls();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default link underline; the colour comes from the separate
                // ForegroundColorSpan over the same range.
                ds.setUnderlineText(false);
            }
        }, 7, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.enableButtonStart)), 7, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Range 17 to 26 covers the second bracketed title: index 16 is the separator, 17 the
        // opening bracket and 25 the closing one.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(privacyPolicyUrl)) {
                    Postcard postcard = ARouter.getInstance().build("/hclm/commonWeb");
                    postcard.withString("path", privacyPolicyUrl);
                    postcard.withString("title", "隐私政策");
                    postcard.navigation();
                } else {
                    fetchAgreementUrls();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 17, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.enableButtonStart)), 17, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtAgree.setText(builder);
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        txtAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Picks the transformation from the state before the flip: hidden switches to
     * HideReturnsTransformationMethod (plain text), visible switches back to
     * PasswordTransformationMethod.
     */
    public final void togglePasswordVisibility() {
        if (!passwordVisible) {
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the transformation is replaced.
        etPwd.setSelection(etPwd.getText().toString().length());
        passwordVisible = !passwordVisible;
        etPwd.postInvalidate();
        // The icon follows the new state: an open eye while the password is visible.
        if (passwordVisible) {
            ivEye.setImageResource(R.drawable.ic_input_eye_open_black);
        } else {
            ivEye.setImageResource(R.drawable.ic_input_eye_close_gray);
        }
    }

    /**
     * Starts the agreement URL fetch and attaches the watchers; called once from onCreate.
     */
    public final void initData() {
        fetchAgreementUrls();
        bindTextWatchers();
    }

    /**
     * Sends nothing unless validateInput passes. Field values are trimmed before sending, and the
     * phone is stored under LOGIN_NAME as in requestVerifyCode.
     */
    public void submitRegister() {
        if (!validateInput()) {
            return;
        }
        showTip(0, "");
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String tuiCode = etRecommendCode.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        HashMap<String, Object> map = new HashMap<>();
        map.put("loginName", phone);
        SpUtils.putString("LOGIN_NAME", phone);
        map.put("verifyCode", code);
        map.put("refereeBuddyNo", tuiCode);
        map.put("password", pwd);
        ServiceLocator.getRemoteService()
                .register(RequestBodyUtils.toRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<ResponseInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseInfo value) {
                        dismissLoading();
                        int code = value.getCode();
                        String msg = value.getMsg();
                        // Code 0 shows a success toast and closes the screen; 300115, 300116 and
                        // 992014 put the server message in the tip line; any other code is shown
                        // as a toast.
                        if (code == 0) {
                            ToastUtils.show("注册成功");
                            finish();
                        } else if (code == 300115 || code == 300116) {
                            showTip(2, msg);
                        } else if (code == 992014) {
                            showTip(3, msg);
                        } else {
                            ToastUtils.show(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors show a generic retry toast.
                        dismissLoading();
                        ToastUtils.show("注册失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * On each tick of the 1000L interval given to TimerUtils, the label shows 60 minus the tick
     * number; tick 15, for example, shows 45. At tick 60 the label returns to the plain resend
     * text, the timer is disposed and tvCode becomes clickable again. This reset only happens if
     * onSubscribe has stored timerDisposable.
     */
    public final void startCountdown() {
        TimerUtils.interval(1000L, new TimerUtils.TimerCallback() {
            @Override
            public void onTick(long number) {
                Logger.d("=== number %s", number);
                if (tvCode != null) {
                    tvCode.setText("重新发送(" + (60 - number) + ")");
                }
                if (number == 60) {
                    if (timerDisposable != null) {
                        tvCode.setText("重新发送");
                        timerDisposable.dispose();
                        tvCode.setClickable(true);
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                timerDisposable = disposable;
            }
        });
    }

    /**
     * Only the text is used: every call colours tvTip with R.color.error whatever the type, and
     * showTip(0, "") clears the line.
     */
    public final void showTip(int type, String tip) {
        tvTip.setTextColor(ContextCompat.getColor(this, R.color.error));
        tvTip.setText(tip);
    }

    /**
     * Each of the four fields refreshes the button after every edit, including programmatic
     * setText, and the checkbox refreshes it on every check change.
     */
    public void bindTextWatchers() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshRegisterButton();
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshRegisterButton();
            }
        });
        etRecommendCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshRegisterButton();
            }
        });
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshRegisterButton();
            }
        });
        cvAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshRegisterButton();
            }
        });
    }

    /**
     * Loads static resources through StaticResourcesRepository. The callback overwrites each URL
     * only when its entry is non-null, so a missing entry keeps the previous value.
     */
    public final void fetchAgreementUrls() {
        StaticResourcesRepository.loadStaticResources(new StaticResourcesRepository.StaticResourcesCallback() {
            @Override
            public void onLoaded(StaticResourceHolder staticResourceHolder) {
                if (staticResourceHolder.getRegister() != null) {
                    userAgreementUrl = staticResourceHolder.getRegister().getSvalue();
                }
                if (staticResourceHolder.getPrivacy() != null) {
                    privacyPolicyUrl = staticResourceHolder.getPrivacy().getSvalue();
                }
            }
        });
    }

    /**
     * Checks, in order, the phone format, a non-empty code, a trimmed password length of 6 to 20
     * inclusive, and the agreement box, stopping at the first failure; a 5-character password, for
     * example, shows the length tip and returns false. The referral code is not checked here.
     */
    public final boolean validateInput() {
        String phone = etPhone.getText().toString().trim();
        if (!MoneyUtils.isValidPhone(phone)) {
            showTip(1, "手机号填写有误");
            return false;
        }
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showTip(2, "请填写验证码");
            return false;
        }
        String pwd = etPwd.getText().toString().trim();
        if (pwd.length() < 6 || pwd.length() > 20) {
            showTip(4, "密码长度应为6~20位");
            return false;
        }
        if (!cvAgree.isChecked()) {
            showToast("需阅读并同意协议");
            return false;
        }

        return true;
    }
}

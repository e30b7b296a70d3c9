/*
 * Drives the login screen: it binds the layout's widgets, restores remembered credentials, keeps
 * the login button's background in step with whether both fields hold text, and builds the
 * agreement text with two tappable links. A login tap runs validateInput, then sends the trimmed
 * phone and password through ServiceLocator's remote service on an IO thread and handles the reply
 * on the main thread. On code 0 the reply is kept in loginBean, the remember-password choice and
 * phone are saved through SpUtils, and enterMainActivity stores session values and opens
 * MainActivity. Agreement URLs and the hotline arrive asynchronously from fetchStaticResources and
 * stay null until its callback runs.
 */
package com.galbevo.rxpay.ui.login;

import android.app.Activity;
import android.content.Intent;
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
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.entity.TipMsgBean;
import com.galbevo.commonbusiness.entity.StaticResources;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.R2;
import com.galbevo.rxpay.entity.LoginBean;
import com.galbevo.rxpay.ui.main.MainActivity;

import app.config.AppConfig;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.base.ui.BaseActivity;
import app.config.util.AppUtils;
import app.config.util.MoneyUtils;
import app.config.util.SpUtils;
import ui.popup.TipMsgPopup;
import app.staticdata.StaticResourceHolder;
import app.staticdata.StaticResourcesRepository;
import app.service.locator.ServiceLocator;
import app.common.ShakeDetector;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class LoginActivity extends BaseActivity {

    @BindView(R2.id.et_phone)
    public EditText etPhone;
    @BindView(R2.id.iv_delete)
    public ImageView ivDelete;
    @BindView(R2.id.et_password)
    public EditText etPassword;
    @BindView(R2.id.iv_eye)
    public ImageView ivEye;
    @BindView(R2.id.cv_remember_password)
    public CheckBox cvRememberPassword;
    @BindView(R2.id.tv_version_name)
    public TextView tvVersionName;
    @BindView(R2.id.bt_login)
    public Button btLogin;
    @BindView(R2.id.txt_agree)
    public TextView txtAgree;
    @BindView(R2.id.iv_logo)
    public ImageView ivLogo;
    @BindView(R2.id.cv_agree)
    public CheckBox cvAgree;
    @BindView(R2.id.tv_kefu)
    public TextView tvKefu;

    /**
     * True while the password shows as plain text; it starts false to match the masked field and
     * only togglePasswordVisibility flips it.
     */
    public boolean passwordShown;
    /**
     * Set only from a successful login reply; enterMainActivity and onActivityResult both read it,
     * so they rely on a login having succeeded first.
     */
    public LoginBean loginBean;
    /**
     * Built once in initViews and shown when the server answers with code 992002.
     */
    public TipMsgPopup tipDialog;
    public ShakeDetector shakeDetector;
    /**
     * This and the two URL fields below are filled by fetchStaticResources; the hotline click and
     * both agreement links check them for null or empty before use.
     */
    public StaticResources.StaticCommonBean hotline;
    public String userAgreementUrl;
    public String privacyPolicyUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView so the views exist, and precede initViews and
        // initAgreementText, which use the bound fields.
        ButterKnife.bind(this);
        setStatusBar(R.color.white, true);
        initViews();
        initAgreementText();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with RESULT_OK repeats the session storage of enterMainActivity,
        // without the fromType extra; loginBean must already be set here.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            SpUtils.putToken(loginBean.getAccessToken());
            SpUtils.putString("BUDDY_NO", loginBean.getBuddyNo());
            SpUtils.putString("LOGIN_NAME", loginBean.getLoginName());
            SpUtils.putInt("REAL_FLAG", loginBean.getRealFlag());
            showLoadingWithText("登录成功");
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @OnClick({R2.id.iv_delete, R2.id.iv_eye, R2.id.bt_register, R2.id.tv_kefu, R2.id.tv_forget_pwd, R2.id.txt_agree, R2.id.bt_login})
    public void onViewClicked(View view) {
        // Returns early when the helper reports a repeated tap on one of the listed views; other
        // ids pass straight through.
        if (isFastDoubleClick(view, R.id.bt_login, R.id.ll_agree, R.id.tv_forget_pwd, R.id.bt_register)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_delete) {
            // Clearing the text fires the phone watcher, which hides this icon and greys the login
            // button.
            etPhone.setText("");
        } else if (id == R.id.iv_eye) {
            togglePasswordVisibility();
        } else if (id == R.id.bt_register) {
            startRegisterActivity();
        } else if (id == R.id.tv_forget_pwd) {
            Intent intent = new Intent(this, ForgetPwdActivity.class);
            startActivity(intent);
        } else if (id == R.id.tv_kefu) {
            // The hotline is only known once the static resources have been loaded
            if (hotline != null) {
                MoneyUtils.callPhone(hotline.getSvalue(), this);
            }
        } else if (id == R.id.bt_login) {
            login();
        }
    }

    public final void initViews() {
        // Sets the starting background before any text exists; the watchers added below keep it
        // current afterwards.
        checkLoginButtonState();
        fetchStaticResources();
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the clear icon's space in the layout.
                if (TextUtils.isEmpty(s.toString())) {
                    ivDelete.setVisibility(View.INVISIBLE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
                checkLoginButtonState();
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkLoginButtonState();
            }
        });
        // The stored values are restored with setText after the watchers are registered, so the
        // clear icon and button background update without extra calls.
        if (SpUtils.getBoolean("REMEMBER_PASSWORD", false)) {
            cvRememberPassword.setChecked(true);
            String phone = SpUtils.getString("PHONE");
            String password = SpUtils.getString("PASSWORD");
            etPhone.setText(phone);
            etPassword.setText(password);
        } else {
            cvRememberPassword.setChecked(false);
        }
        if (AppConfig.isDebug) {
            tvVersionName.setVisibility(View.VISIBLE);
            tvVersionName.setText("测V" + AppUtils.getVersionName());
        } else {
            tvVersionName.setVisibility(View.GONE);
        }
        tipDialog = new TipMsgPopup(this);
        TipMsgBean tipMsgBean = new TipMsgBean();
        tipMsgBean.setTipContent("该手机号还未注册");
        tipMsgBean.setTipSure("去注册");
        tipDialog.bindData(tipMsgBean);
        tipDialog.setContentGravity(Gravity.CENTER);
        // A tap on ll_cancel dismisses the popup; ll_sure opens registration while leaving the
        // popup as is; other ids do nothing.
        tipDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int itemId = v.getId();
                if (itemId != R.id.ll_cancel) {
                    if (itemId == R.id.ll_sure) {
                        startRegisterActivity();
                    }
                } else {
                    tipDialog.dismiss();
                }
            }
        });
    }

    public final void initAgreementText() {
        //协议文案
        String protocol = "我已阅读并同意《示例宝服务协议》、《示例宝隐私政策》";
        SpannableStringBuilder builderProtocol = new SpannableStringBuilder();
        builderProtocol.append(protocol);
        // Span offsets are counted in characters of the text above: indexes 7 to 15 hold the first
        // bracketed title, so the end is 16 (exclusive); 16 is the separator, and 17 to 25 hold
        // the second title, ending at 26, the full length. Editing the text means recounting both
        // ranges.
        builderProtocol.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Without a loaded URL the tap only re-requests the static resources, so the user
                // has to tap again once they arrive.
                if (!TextUtils.isEmpty(userAgreementUrl)) {
                    Postcard postcard = ARouter.getInstance().build("/hclm/commonWeb");
                    postcard.withString("path", userAgreementUrl);
                    postcard.withString("title", "示例宝服务协议");
                    postcard.navigation();
                } else {
                    fetchStaticResources();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Colors the link and removes the default underline.
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.primary_color));
                ds.setUnderlineText(false);
            }
        }, 7, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same behavior as the first link, for the privacy text and URL.
        builderProtocol.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!TextUtils.isEmpty(privacyPolicyUrl)) {
                    Postcard postcard = ARouter.getInstance().build("/hclm/commonWeb");
                    postcard.withString("path", privacyPolicyUrl);
                    postcard.withString("title", "示例宝隐私政策");
                    postcard.navigation();
                } else {
                    fetchStaticResources();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.primary_color));
                ds.setUnderlineText(false);
            }
        }, 17, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtAgree.setText(builderProtocol);
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the links would
        // be colored but not respond.
        txtAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Checks in order and stops at the first failure with a toast: empty phone, length other than
     * 11, first digit not 1, empty password, agreement unchecked. For example "2345678901" (10
     * characters) fails the length check, while "23456789012" passes length but fails the
     * leading-1 check.
     */
    public boolean validateInput() {
        String phone = getTrimmedPhone();
        String password = getTrimmedPassword();
        if ("".equals(phone)) {
            showToast("请输入手机号码");
            return false;
        }
        if (phone.length() != 11) {
            showToast("手机号码输入错误");
            return false;
        }
        if ((phone.length() == 11) && !phone.startsWith("1")) {
            showToast("手机号码输入错误");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return false;
        }

        if (!cvAgree.isChecked()) {
            showToast("需阅读并同意协议");
            return false;
        }
        return true;
    }

    public final void login() {
        if (!validateInput()) {
            return;
        }
        // The body holds just loginName and password, both trimmed; LOGIN_NAME is stored before
        // the call, so it is kept even when login fails.
        HashMap<String, Object> map = new HashMap<>();
        map.put("loginName", getTrimmedPhone());
        map.put("password", getTrimmedPassword());
        SpUtils.putString("LOGIN_NAME", getTrimmedPhone());
        showLoading();
        // The request runs on the IO scheduler and the handlers on the main thread so they can
        // touch views; bindToLifecycle ties the stream to this activity, and ResponseMapper is
        // applied to each reply before onNext.
        ServiceLocator.getRemoteService().login(RequestBodyUtils.create(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).map(new ResponseMapper<>()).subscribe(new ResponseObserver<ResponseInfo<LoginBean>>() {
            @Override
            public void onNext(ResponseInfo<LoginBean> loginBeanResponse) {
                Logger.d("=== 登录接口为 %s", loginBeanResponse.getCode());
                // Code 0 is success; 992002 shows the not-registered popup; any other code only
                // dismisses the loading indicator here.
                if (loginBeanResponse.getCode() == 0) {
                    loginBean = loginBeanResponse.getData();
                    // With the box checked the password is stored and REMEMBER_PASSWORD set, which
                    // initViews reads on the next launch to refill both fields; unchecked, the
                    // stored password is cleared.
                    if (cvRememberPassword.isChecked()) {
                        SpUtils.putBoolean("REMEMBER_PASSWORD", true);
                        SpUtils.putString("PASSWORD", getTrimmedPassword());
                    } else {
                        SpUtils.putBoolean("REMEMBER_PASSWORD", false);
                        SpUtils.putString("PASSWORD", "");
                        SpUtils.putString("PHONE", getTrimmedPhone());
                    }
                    SpUtils.putString("PHONE", getTrimmedPhone());
                    enterMainActivity();
                } else if (loginBeanResponse.getCode() == 992002) {
                    tipDialog.showPopupWindow();
                }
                dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.d("=== e %s", e.toString());
                // Dismissing here keeps a failed request from leaving the loading indicator up.
                dismissLoading();
            }
        });
    }

    public final void togglePasswordVisibility() {
        if (!passwordShown) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation moves the cursor, so it is put back at the end; the offset
        // uses the trimmed text length.
        etPassword.setSelection(getTrimmedPassword().length());
        // The flag flips after the transformation change, so the first branch above tests the
        // state being left, not the one being entered.
        passwordShown = !passwordShown;
        etPassword.postInvalidate();
        if (passwordShown) {
            ivEye.setImageResource(R.drawable.ic_eye_select);
        } else {
            ivEye.setImageResource(R.drawable.ic_eye_no_select);
        }
    }

    public final void fetchStaticResources() {
        StaticResourcesRepository.loadStaticResources(new StaticResourcesRepository.StaticResourcesCallback() {
            @Override
            public void onLoaded(StaticResourceHolder holder) {
                // Each value is taken only when present, so a missing entry leaves any earlier
                // value in place.
                if (holder.getLogin() != null) {
                    userAgreementUrl = holder.getLogin().getSvalue();
                }
                if (holder.getPrivacy() != null) {
                    privacyPolicyUrl = holder.getPrivacy().getSvalue();
                }
                if (holder.getCustomerServiceMobile() != null) {
                    hotline = holder.getCustomerServiceMobile();
                    tvKefu.setText("客服热线：" + hotline.getSvalue());
                }
            }
        });
    }

    /**
     * Tests the raw text, so a field holding only spaces counts as filled here yet fails
     * validateInput.
     */
    public final void checkLoginButtonState() {
        String phone = etPhone.getText().toString();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            btLogin.setBackgroundResource(R.drawable.corner_primary_gray_rect_shape);
        } else {
            btLogin.setBackgroundResource(R.drawable.corner_primary_rect_shape);
        }
    }

    public final String getTrimmedPassword() {
        return etPassword.getText().toString().trim();
    }

    public final String getTrimmedPhone() {
        return etPhone.getText().toString().trim();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The detector is stopped only when one was assigned.
        if (shakeDetector != null) {
            shakeDetector.stop();
        }
    }

    /**
     * Stores token, buddy number, login name and real flag from loginBean, then opens MainActivity
     * with fromType 1 and finishes so Back does not return to login.
     */
    public final void enterMainActivity() {
        SpUtils.putToken(loginBean.getAccessToken());
        SpUtils.putString("BUDDY_NO", loginBean.getBuddyNo());
        SpUtils.putString("LOGIN_NAME", loginBean.getLoginName());
        SpUtils.putInt("REAL_FLAG", loginBean.getRealFlag());
        showLoadingWithText("登录成功");
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("fromType", 1);
        startActivity(intent);
        finish();
    }

    /**
     * This activity stays open, so leaving registration shows the login screen again.
     */
    public final void startRegisterActivity() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }
}

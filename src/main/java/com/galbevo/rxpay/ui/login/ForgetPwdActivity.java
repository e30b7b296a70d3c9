/*
 * Resets a forgotten login password in two server calls: a request for an SMS code sent to the
 * entered phone number, then a submit of that code, the new password and, when required, a name
 * and ID number. The code response's realFlag decides whether the ID fields are shown, and
 * validateInput reads the same field to decide whether they must be filled. Until a code request
 * succeeds, realFlag stays 0 and those fields stay optional. A successful code request disables
 * the code button and starts a countdown whose disposable is kept so that onDestroy can stop it.
 * Validation failures and some server codes go to the tip line; other server messages go to
 * toasts.
 */
package com.galbevo.rxpay.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.CodeRebackBean;
import com.orhanobut.logger.Logger;

import app.config.network.RequestBodyUtils;
import app.base.ui.BaseActivity;
import app.config.util.MoneyUtils;
import app.config.util.TimerUtils;
import app.config.util.ToastUtils;
import app.service.locator.ServiceLocator;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_idNumber)
    public EditText etIdNumber;
    @BindView(R.id.ll_idInfo)
    public LinearLayout llIdInfo;
    @BindView(R.id.et_pwd_once)
    public EditText etPwdOnce;
    @BindView(R.id.et_pwd_confirm)
    public EditText etPwdConfirm;
    @BindView(R.id.tv_code)
    public TextView tvCode;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    /**
     * A value of 1 means the name and ID number are shown and required; any other value skips
     * them.
     */
    public int realFlag = 0;
    /**
     * The timer's onSubscribe sets this; it is disposed when the countdown reaches 60 or in
     * onDestroy.
     */
    public Disposable countdownDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        setNavigationBar(true, "");
        setStatusBar(R.color.colorAccent, true);
    }

    @Override
    public void onDestroy() {
        if (countdownDisposable != null)
            countdownDisposable.dispose();
        super.onDestroy();
    }

    /**
     * The phone format is checked first, and the method returns without a request if it fails. The
     * loading dialog is dismissed in both onNext and onError, so it closes whichever way the call
     * ends.
     */
    public final void requestSmsCode() {
        String phone = etPhone.getText().toString();
        if (!MoneyUtils.isValidPhone(phone)) {
            showTip(1, "手机号填写有误");
            return;
        }
        showTip(0, "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("operLoginName", phone);
        map.put("codeType", 2);
        map.put("buddyNo", "");

        showLoading();
        ServiceLocator.getRemoteService().sendVerifyCode(RequestBodyUtils.toRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<ResponseInfo<CodeRebackBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseInfo<CodeRebackBean> info) {
                        dismissLoading();
                        // The code button stays unclickable until the countdown finishes, and
                        // getData is read only on this success branch.
                        if (info.getCode() == 0) {
                            tvCode.setClickable(false);
                            runCountdown();
                            showToast("短信发送成功");
                            realFlag = info.getData().getRealFlag();
                            if (realFlag == 1) {
                                llIdInfo.setVisibility(View.VISIBLE);
                            } else {
                                llIdInfo.setVisibility(View.GONE);
                            }
                        } else if (info.getCode() == 992002) {
                            showTip(1, info.getMsg());
                        } else {
                            ToastUtils.show(info.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Each tick value n shows 60 − n on the button; for example, tick 5 shows 重新发送(55). At tick 60
     * the label returns to plain 重新发送, the timer is disposed and the button becomes clickable
     * again. This is the only place the button is re-enabled after a successful code request.
     */
    public final void runCountdown() {
        TimerUtils.interval(1 * 1000, new TimerUtils.TimerCallback() {
            @Override
            public void onSubscribe(Disposable d) {
                countdownDisposable = d;
            }

            @Override
            public void onTick(long number) {
                Logger.d("=== number %s", number);
                int num = (int) (60 - number);
                if (tvCode != null) tvCode.setText("重新发送(" + num + ")");
                // The null check covers a tick arriving before onSubscribe has stored the
                // disposable.
                if (number == 60&&countdownDisposable!=null) {
                    tvCode.setText("重新发送");
                    countdownDisposable.dispose();
                    tvCode.setClickable(true);
                }
            }
        });
    }

    /**
     * Only the text is set, and an empty string clears a previous message.
     */
    public final void showTip(int errorCode, String tip) {
        tvTip.setText(tip);
    }


    /**
     * This runs only after validateInput passes. The values are trimmed the same way validateInput
     * trimmed them when checking. Unlike the code request, no loading dialog is shown here.
     */
    public final void submitResetPwd() {
        if (!validateInput()) // 验证参数
            return;
        showTip(0, "");
        final String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String idNo = etIdNumber.getText().toString().trim();
        String pwdOnce = etPwdOnce.getText().toString().trim();
        String pwdConfirm = etPwdConfirm.getText().toString().trim();
        HashMap<String, Object> map = new HashMap<>();
        map.put("loginName", phone);
        map.put("verifyCode", code);
        map.put("password", pwdOnce);
        map.put("rePassword", pwdConfirm);
        map.put("username", name);
        map.put("idcard", idNo);
        ServiceLocator.getRemoteService().resetPassword(RequestBodyUtils.toRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Observer<ResponseInfo>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseInfo info) {
                        int retCode = info.getCode();
                        String msg = info.getMsg();
                        // Success closes the screen; the other codes listed here go to the tip
                        // line, and anything else goes to a toast.
                        if (retCode == 0) {
                            ToastUtils.show("修改成功");
                            finish();
                        } else if (retCode == 300115||retCode==300116) {    // 验证码错误
                            showTip(2, msg);
                        }  else if (retCode == 100600) {
                            showTip(7, msg);
                        } else {
                            ToastUtils.show(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.show("修改失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 验证输入是否合规
     */
    public final boolean validateInput() {
        // The checks run in order and stop at the first failure, whose message goes to the tip
        // line: phone format, a non-empty code, then the name and ID number only when realFlag is
        // 1, then password length and match.
        String phone = etPhone.getText().toString().trim();
        if (!MoneyUtils.isValidPhone(phone)) {
            showTip(1, "手机号填写有误");
            return false;
        } else if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
            showTip(2, "请填写验证码");
            return false;
        } else if (realFlag == 1) {
            if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                showTip(3, "请填写姓名");
                return false;
            } else if (TextUtils.isEmpty(etIdNumber.getText().toString().trim())) {
                showTip(4, "请输入正确身份证号码");
                return false;
            }
        }
        String pwdOnce = etPwdOnce.getText().toString().trim();
        String pwdConfirm = etPwdConfirm.getText().toString().trim();
        int len = pwdOnce.length();
        // Length is counted after trimming, and 6 to 20 characters inclusive pass; for example,
        // "abc12" (5 characters) and any 21-character password both fail.
        if (len < 6 || len > 20) {
            showTip(5, "密码长度应为6~20位");
            return false;
        } else if (!pwdOnce.equals(pwdConfirm)) {
            showTip(6, "两次密码输入不一致");
            return false;
        }


        return true;
    }

    @OnClick({R.id.tv_code, R.id.btn_next})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before either request is sent.
        if (isFastDoubleClick(view))
            return;
        switch (view.getId()) {
            case R.id.tv_code: // 验证码
                requestSmsCode();
                break;
            case R.id.btn_next: // 提交
                submitResetPwd();
                break;
        }
    }
}

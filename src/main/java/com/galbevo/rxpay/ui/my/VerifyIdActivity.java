/*
 * Runs an identity check form in which the user enters a name, registered phone, ID number and SMS
 * code. sendVerifyCode posts the phone to the remote service; on success it disables tvCode and
 * starts a countdown whose Disposable is kept in the disposable field. submitVerifyInfo validates
 * the four fields and posts them to the local service's verifyIdentity. On success it opens
 * PayPwdActivity with type 2 plus the ID, phone and name, then finishes. Both requests run on the
 * io scheduler, deliver on the main thread and are bound to the lifecycle. Both hide the loading
 * indicator on a result or an error.
 */
package com.galbevo.rxpay.ui.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.CodeRebackBean;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.config.util.TimerUtils;
import app.service.locator.ServiceLocator;

import io.reactivex.disposables.Disposable;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.HashMap;

public final class VerifyIdActivity extends BaseActivity<Presenter> {
    /**
     * Handle for the resend countdown. It is stored in onSubscribe and disposed at tick 60 or in
     * onDestroy.
     */
    public Disposable disposable;
    public HashMap _$_findViewCache;

    /**
     * btNext submits the form, and tvCode requests an SMS code.
     */
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btNext:
                submitVerifyInfo();
                break;
            case R.id.tvCode:
                sendVerifyCode();
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_verify_id);
        setStatusBar(R.color.status_bar_white, true);
        setNavigationBar(true, "");
    }

    @Override
    public void onDestroy() {
        // Disposing stops the interval so that its ticks no longer reach the views once the
        // activity is destroyed.
        Disposable timer = disposable;
        if (timer != null) {
            timer.dispose();
        }
        super.onDestroy();
    }

    /**
     * Checks the fields in a fixed order (name, phone, ID, code) and stops at the first empty one
     * with that field's own toast. Only emptiness is tested, so a single space passes.
     */
    public final boolean validateInputs() {
        EditText editText = (EditText) _$_findCachedViewById(R.id.etName);
        if (TextUtils.isEmpty(editText.getText().toString())) {
            showToast("请输入原实名姓名");
            return false;
        }
        EditText editText2 = (EditText) _$_findCachedViewById(R.id.etPhone);
        if (TextUtils.isEmpty(editText2.getText().toString())) {
            showToast("请输入注册手机号");
            return false;
        }
        EditText editText3 = (EditText) _$_findCachedViewById(R.id.etIdNum);
        if (TextUtils.isEmpty(editText3.getText().toString())) {
            showToast("请输入姓名对应的身份证号");
            return false;
        }
        EditText editText4 = (EditText) _$_findCachedViewById(R.id.etCode);
        if (!TextUtils.isEmpty(editText4.getText().toString())) {
            return true;
        }
        showToast("请输入验证码");
        return false;
    }

    public final void startCountdown() {
        // Ticks every 1000 ms.
        TimerUtils.interval(1000L, new TimerUtils.TimerCallback() {
            @Override
            public void onTick(long tick) {
                com.orhanobut.logger.Logger.d("=== number %s", tick);
                if (((TextView) _$_findCachedViewById(R.id.tvCode)) != null) {
                    TextView textView = (TextView) _$_findCachedViewById(R.id.tvCode);
                    // The label shows 60 minus the tick, so tick 5 displays "重新发送(55)".
                    textView.setText("重新发送(" + (60 - tick) + ')');
                }
                // At tick 60 the label resets, the timer is disposed and tvCode becomes clickable
                // again. The null check means this happens only after onSubscribe has stored the
                // handle.
                if (tick == 60 && disposable != null) {
                    TextView textView2 = (TextView) _$_findCachedViewById(R.id.tvCode);
                    textView2.setText("重新发送");
                    Disposable timer = disposable;
                    if (timer != null) {
                        timer.dispose();
                    }
                    TextView textView3 = (TextView) _$_findCachedViewById(R.id.tvCode);
                    textView3.setClickable(true);
                }
            }

            @Override
            public void onSubscribe(Disposable newDisposable) {
                // Keeping the handle lets both the tick-60 stop and onDestroy cancel the timer.
                disposable = newDisposable;
            }
        });
    }

    public final void sendVerifyCode() {
        EditText editText = (EditText) _$_findCachedViewById(R.id.etPhone);
        String phone = editText.getText().toString();
        // Only checks that the phone is present; the format is not checked.
        if (TextUtils.isEmpty(phone)) {
            showToast("请填写新的手机号");
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("operLoginName", phone);
        hashMap.put("codeType", 8);
        showLoading();
        ServiceLocator.getRemoteService().sendVerifyCode(RequestBodyUtils.create(hashMap)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(bindToLifecycle()).map(new ResponseMapper<>()).subscribe(new ResponseObserver<ResponseInfo<CodeRebackBean>>() {
            @Override
            public void onNext(ResponseInfo<CodeRebackBean> responseInfo) {
                dismissLoading();
                if (responseInfo.isSuccessResult()) {
                    TextView textView = (TextView) _$_findCachedViewById(R.id.tvCode);
                    // Disables resend while the countdown runs, and tick 60 re-enables it. This
                    // branch runs only for a successful result.
                    textView.setClickable(false);
                    startCountdown();
                    showToast("短信发送成功");
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
            }
        });
    }

    public final void submitVerifyInfo() {
        // Nothing is sent and no loading indicator is shown unless every field is non-empty.
        if (validateInputs()) {
            HashMap hashMap = new HashMap();
            EditText editText = (EditText) _$_findCachedViewById(R.id.etPhone);
            hashMap.put("loginName", editText.getText().toString());
            EditText editText2 = (EditText) _$_findCachedViewById(R.id.etName);
            hashMap.put("username", editText2.getText().toString());
            EditText editText3 = (EditText) _$_findCachedViewById(R.id.etIdNum);
            hashMap.put("idcard", editText3.getText().toString());
            EditText editText4 = (EditText) _$_findCachedViewById(R.id.etCode);
            hashMap.put("vcode", editText4.getText().toString());
            showLoading();
            ServiceLocator.getLocalService().verifyIdentity(RequestBodyUtils.create(hashMap)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(bindToLifecycle()).map(new ResponseMapper<>()).subscribe(new ResponseObserver<ResponseInfo<Object>>() {
                @Override
                public void onNext(ResponseInfo<Object> responseInfo) {
                    dismissLoading();
                    if (responseInfo.isSuccessResult()) {
                        showToast("验证成功");
                        VerifyIdActivity verifyIdActivity = VerifyIdActivity.this;
                        // The extras are read from the fields when the response arrives, so edits
                        // made while the request was in flight are what gets passed on.
                        Pair[] pairs = new Pair[4];
                        pairs[0] = TuplesKt.to("type", 2);
                        EditText editText = (EditText) _$_findCachedViewById(R.id.etIdNum);
                        pairs[1] = TuplesKt.to("idNo", editText.getText().toString());
                        EditText editText2 = (EditText) _$_findCachedViewById(R.id.etPhone);
                        pairs[2] = TuplesKt.to("loginName", editText2.getText().toString());
                        EditText editText3 = (EditText) _$_findCachedViewById(R.id.etName);
                        pairs[3] = TuplesKt.to("username", editText3.getText().toString());
                        // createIntent puts each pair into the intent as an extra for
                        // PayPwdActivity.
                        verifyIdActivity.startActivity(org.jetbrains.anko.internals.AnkoInternals.createIntent(verifyIdActivity, PayPwdActivity.class, pairs));
                        VerifyIdActivity.this.finish();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    dismissLoading();
                }
            });
        }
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

    /**
     * Static accessors that read or write disposable, and run startCountdown, on the given
     * instance.
     */
    public static final Disposable access$getDisposable$p(VerifyIdActivity verifyIdActivity) {
        return verifyIdActivity.disposable;
    }

    public static final void access$setDisposable$p(VerifyIdActivity verifyIdActivity, Disposable disposable) {
        verifyIdActivity.disposable = disposable;
    }

    public static final void access$startCountdown(VerifyIdActivity verifyIdActivity) {
        verifyIdActivity.startCountdown();
    }
}

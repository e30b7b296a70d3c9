/*
 * Asks for the login password and, once the server accepts it, forwards to the screen chosen by
 * the "type" extra. initViews reads that extra into pageType and watches etPwd so the Next
 * button's background switches between gray when empty and primary when filled. next calls
 * submitLoginPassword, which checks a length of 6 to 20 locally and then posts to
 * verifyLoginPassword. On success, navigateAfterVerify maps type 1 to ChangeBankCardActivity, 2 to
 * ModifyPhoneActivity and 3 to VerifyIdActivity, finishing this screen in those cases.
 */
package com.galbevo.rxpay.ui.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.rxpay.R;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.service.locator.ServiceLocator;

import kotlin.Pair;

import java.util.HashMap;

public final class VerifyLoginPwdActivity extends BaseActivity<Presenter> {
    /**
     * Defaults to 0 when the extra is absent. With 0 or any value outside 1 to 3, a successful
     * check shows the toast and the screen stays open.
     */
    public int pageType;
    public HashMap _$_findViewCache;

    /**
     * Only the background changes and the button stays enabled, so an empty password still reaches
     * the length check.
     */
    public final void updateNextButton() {
        if (TextUtils.isEmpty(((EditText) _$_findCachedViewById(R.id.etPwd)).getText().toString())) {
            ((Button) _$_findCachedViewById(R.id.btNext)).setBackgroundResource(R.drawable.corner_primary_gray_rect_shape);
        } else {
            ((Button) _$_findCachedViewById(R.id.btNext)).setBackgroundResource(R.drawable.corner_primary_rect_shape);
        }
    }

    public final void submitLoginPassword() {
        EditText etPwd = (EditText) _$_findCachedViewById(R.id.etPwd);
        String password = etPwd.getText().toString();
        int length = password.length();
        // Both bounds are inclusive: 5 characters are rejected, 6 and 20 are accepted, and 21 is
        // rejected. Length counts UTF-16 chars.
        if (6 > length || 20 < length) {
            showToast("密码长度为6到20位");
            return;
        }
        showLoading();
        HashMap hashMap = new HashMap();
        hashMap.put("password", password);
        ServiceLocator.getLocalService().verifyLoginPassword(RequestBodyUtils.create(hashMap)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(bindToLifecycle()).map(new ResponseMapper<>()).subscribe(new ResponseObserver<ResponseInfo<Object>>() {
            @Override
            public void onNext(ResponseInfo<Object> responseInfo) {
                dismissLoading();
                if (responseInfo.isSuccessResult()) {
                    showToast("验证成功");
                    // Navigation happens only for a successful result; a failure just clears the
                    // loading indicator.
                    navigateAfterVerify();
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
            }
        });
    }

    /**
     * Each matched type starts its screen and then finishes this one, so back does not return to
     * the password prompt.
     */
    public final void navigateAfterVerify() {
        int type = this.pageType;
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    startActivity(org.jetbrains.anko.internals.AnkoInternals.createIntent(this, VerifyIdActivity.class, new Pair[0]));
                    finish();
                    return;
                }
                return;
            }
            startActivity(org.jetbrains.anko.internals.AnkoInternals.createIntent(this, ModifyPhoneActivity.class, new Pair[0]));
            finish();
            return;
        }
        startActivity(org.jetbrains.anko.internals.AnkoInternals.createIntent(this, ChangeBankCardActivity.class, new Pair[0]));
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_verify_login_pwd);
        setStatusBar(R.color.status_bar_white, true);
        setNavigationBar(true, "登录密码验证");
        initViews();
    }

    public final void initViews() {
        this.pageType = getIntent().getIntExtra("type", 0);
        ((EditText) _$_findCachedViewById(R.id.etPwd)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Runs on every edit, so the button style tracks the field as the user types or
                // deletes.
                updateNextButton();
            }
        });
    }

    /**
     * Delegates directly to submitLoginPassword.
     */
    public final void next(View view) {
        submitLoginPassword();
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
     * Static accessor that runs updateNextButton on the given instance.
     */
    public static final void access$updateNextButton(VerifyLoginPwdActivity verifyLoginPwdActivity) {
        verifyLoginPwdActivity.updateNextButton();
    }
}

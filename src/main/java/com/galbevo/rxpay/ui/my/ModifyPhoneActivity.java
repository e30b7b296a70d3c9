/*
 * Changes the user's login phone number in two requests. initView fills a disabled field with the
 * stored login name. sendCode asks the remote service for a verification code for the new number
 * and, on success, locks the code button and starts a countdown. submitNewPhone sends the new
 * number with the entered code; on success it clears ServerConfigUtil and opens MainActivity with
 * type 1. countDownDisposable ties the countdown to onDestroy, which stops it, and findCachedView
 * serves view lookups from a map filled on first use.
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
import com.galbevo.rxpay.ui.main.MainActivity;
import com.orhanobut.logger.Logger;

import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.util.ServerConfigUtil;
import app.config.util.SpUtils;
import app.config.util.TimerUtils;
import app.service.locator.ServiceLocator;

import kotlin.Pair;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.jetbrains.anko.internals.AnkoInternals;

/**
 * 更换手机号界面
 */
public final class ModifyPhoneActivity extends BaseActivity<Presenter> {

    /**
     * Set from the LOGIN_NAME preference. It is only displayed and is never sent with a request.
     */
    public String oldPhone = "";

    /**
     * Null until the timer reports its subscription, so onDestroy and onTick check it before
     * disposing.
     */
    public Disposable countDownDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);

        setStatusBar(R.color.bg_status_bar, true);
        setNavigationBar(true, "");
        
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != countDownDisposable) {
            // Stops the tick callback from updating views after the screen is gone.
            countDownDisposable.dispose();
        }
    }

    public final void initView() {
        String loginName = SpUtils.getString("LOGIN_NAME");
        oldPhone = loginName;
        SpUtils.getString("BUDDY_NO");

        ((EditText) findCachedView(R.id.etOldPhone)).setText(oldPhone);
        EditText etOldPhone = (EditText) findCachedView(R.id.etOldPhone);
        // The old number is shown for reference only, and disabling the field keeps it from being
        // edited.
        etOldPhone.setEnabled(false);
    }

    public final void sendCode() {
        EditText etNewPhone = (EditText)findCachedView(R.id.etNewPhone);
        String newPhone = etNewPhone.getText().toString();
        if (TextUtils.isEmpty(newPhone)) {
            showToast("\u8bf7\u586b\u5199\u65b0\u7684\u624b\u673a\u53f7");
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("operLoginName", newPhone);
        map.put("codeType", 1);

        showLoading();
        // The code is requested from the remote service, while the number change itself goes to
        // the local service.
        ServiceLocator.getRemoteService().sendVerifyCode(RequestBodyUtils.create(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<CodeRebackBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }

                    @Override
                    public void onNext(ResponseInfo<CodeRebackBean> responseInfo) {
                        dismissLoading();
                        if (responseInfo.isSuccessResult()) {
                            TextView tvCode = (TextView)findCachedView(R.id.tvCode);
                            // The code button stays unclickable while the countdown runs, so no
                            // second code can be requested. It becomes clickable again at tick 60.
                            tvCode.setClickable(false);
                            startCountDown();
                            showToast("\u77ed\u4fe1\u53d1\u9001\u6210\u529f");
                        }
                    }
                });
    }

    public final void startCountDown() {
        TimerUtils.interval(1000L, new TimerUtils.TimerCallback() {
            @Override
            public void onSubscribe(Disposable disposable) {
                countDownDisposable = disposable;
            }

            @Override
            public void onTick(long number) {
                Logger.d("=== number %s", number);
                TextView tvCode = (TextView)findCachedView(R.id.tvCode);
                if (tvCode != null) {
                    // The label counts down as 60 minus the tick, so tick 15 writes 45 followed by
                    // a closing parenthesis.
                    tvCode.setText("" + (60 - number) + ")");
                }

                // At tick 60 the label is reset, the timer is disposed and the button is enabled
                // for another request.
                if (number == 60L && null != countDownDisposable) {
                    tvCode.setText("");
                    if (null != countDownDisposable) {
                        countDownDisposable.dispose();
                    }

                    tvCode.setClickable(true);
                }

            }
        });
    }

    public final void submitNewPhone() {
        // checkInput shows its own toast, so a failed check just returns.
        if (!checkInput()) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        EditText etNewPhone = (EditText)findCachedView(R.id.etNewPhone);
        map.put("newLoginName", etNewPhone.getText().toString());
        EditText etCode = (EditText)findCachedView(R.id.etCode);
        // Both values are sent as typed, with no trimming or format check.
        map.put("vcode", etCode.getText().toString());

        showLoading();
        ServiceLocator.getLocalService().modifyLoginName(RequestBodyUtils.create(map))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }

                    @Override
                    public void onNext(ResponseInfo<Object> info) {
                        dismissLoading();
                        if (info.isSuccessResult()) {
                            showToast("");
                            // ServerConfigUtil is cleared first, then MainActivity opens with a
                            // type extra of 1. This screen is not finished here.
                            ServerConfigUtil.clear();

                            ModifyPhoneActivity.this.startActivity(AnkoInternals.createIntent(
                                    ModifyPhoneActivity.this, MainActivity.class, new Pair[]{new Pair("type", 1)}));
                        }
                    }
                });
    }

    public final boolean checkInput() {
        EditText etNewPhone = (EditText)findCachedView(R.id.etNewPhone);
        // The new number is checked before the code, so only the first missing field is reported.
        if (TextUtils.isEmpty(etNewPhone.getText().toString())) {
            showToast("\u8bf7\u586b\u5199\u65b0\u7684\u624b\u673a\u53f7");
            return false;
        } else {
            EditText etCode = (EditText)findCachedView(R.id.etCode);
            if (TextUtils.isEmpty(etCode.getText().toString())) {
                showToast("");
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Handles taps on the submit button and the code label by view id; other ids do nothing.
     */
    public final void onClick(View view) {
        int id = view.getId();
        switch (id) {
        case R.id.btnSubmit:
            submitNewPhone();
            break;
        case R.id.tvCode:
            sendCode();
        }

    }

    /**
     * Maps view ids to views for findCachedView and is created on the first lookup.
     */
    public HashMap _$_findViewCache;

    public View findCachedView(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }

        View view = (View)_$_findViewCache.get(id);
        // A missing id is stored as null, so later calls for that id look it up again instead of
        // returning the cached miss.
        if (view == null) {
            view = this.findViewById(id);
            _$_findViewCache.put(id, view);
        }

        return view;
    }
}

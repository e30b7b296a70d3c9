/*
 * Lets the user change the account password. onClick sends the confirm button to submitPwdChange,
 * which first runs checkPwdInput and goes on only if it passes; it then reads the three password
 * fields into a parameter map and posts it through the local service. The request runs on an IO
 * thread and reports on the main thread. A success result resets the server configuration and
 * opens MainActivity with a type extra of 1. Every field lookup goes through findCachedView, which
 * fills a map from view id to view that is created on first use.
 */
package com.galbevo.rxpay.ui.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.base.ui.BaseActivity;
import app.base.ui.Presenter;
import app.config.network.RequestBodyUtils;
import app.config.network.ResponseMapper;
import app.config.network.ResponseObserver;
import app.config.util.ServerConfigUtil;
import app.service.locator.ServiceLocator;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.ui.main.MainActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

public final class ModifyPwdActivity extends BaseActivity<Presenter> {
    /**
     * Maps a view id to the view found for it; stays null until the first findCachedView call
     * creates it.
     */
    public HashMap viewCache;

    public final void submitPwdChange() {
        if (!checkPwdInput()) {
            return;
        }

        // The request body carries oldPassword, newPassword and newPassword2; the repeated entry
        // is sent along with the new password rather than only checked locally.
        HashMap<String, Object> params = new HashMap<>();

        EditText etOldPwd = (EditText) findCachedView(R.id.etOldPwd);
        params.put("oldPassword", etOldPwd.getText().toString());

        EditText etNewPwd = (EditText) findCachedView(R.id.etNewPwd);
        params.put("newPassword", etNewPwd.getText().toString());

        EditText etNewPwdTwice = (EditText) findCachedView(R.id.etNewPwdTwice);
        params.put("newPassword2", etNewPwdTwice.getText().toString());

        // subscribeOn moves the network call to the IO scheduler, and observeOn brings results to
        // the main thread so the toast and startActivity run there. ResponseMapper comes after
        // observeOn, so it also runs on the main thread.
        ServiceLocator.getLocalService().modifyPassword(RequestBodyUtils.createBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(new ResponseMapper<>())
                .subscribe(new ResponseObserver<ResponseInfo<Object>>() {
            @Override
            public void onNext(ResponseInfo<Object> responseInfo) {
                // Only a success result acts; any other response leaves the user on this screen
                // with the fields as typed.
                if (responseInfo.isSuccessResult()) {
                    ModifyPwdActivity.this.showToast("");
                    // The reset happens before MainActivity is started, so the next screen starts
                    // after it.
                    ServerConfigUtil.reset();
                    // createIntent turns the Pair into an intent extra named type with the int
                    // value 1.
                    ModifyPwdActivity.this.startActivity(AnkoInternals.createIntent(ModifyPwdActivity.this, MainActivity.class, new Pair[]{new Pair("type", 1)}));
                }
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }
    
    /**
     * Checks run in a fixed order: the old password is not empty, the new password is not empty,
     * then the two new entries are equal. The first failure shows one toast and returns false.
     * Example: old "a", new "b", repeat "c" passes the first two checks and fails the equality
     * test.
     */
    public final boolean checkPwdInput() {
        EditText etOldPwd = (EditText) findCachedView(R.id.etOldPwd);
        if (TextUtils.isEmpty(etOldPwd.getText().toString())) {
            showToast("");
            return false;
        }
        EditText etNewPwd = (EditText) findCachedView(R.id.etNewPwd);
        String pwdStr = etNewPwd.getText().toString();
        EditText etNewPwdTwice = (EditText) findCachedView(R.id.etNewPwdTwice);
        String pwdStr2 = etNewPwdTwice.getText().toString();
        if (TextUtils.isEmpty(pwdStr)) {
            showToast("");
            return false;
        }
        // The repeat field has no emptiness check of its own; because the new password is
        // non-empty at this point, an empty repeat fails this test.
        if (!pwdStr.equals(pwdStr2)) {
            showToast("\u4e24\u6b21\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4");

            return false;
        }
        return true;
    }

    /**
     * Only the bt_sure id starts a submit; other views passed in are ignored.
     */
    public final void onClick(View view) {
        if (view.getId() == R.id.bt_sure) {
            submitPwdChange();
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_modify_pwd);
        setStatusBar(R.color.status_bar_gray, true);
        setNavigationBar(true, "");
    }

    // Looks up a view by id once and keeps it for later calls
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A null from findViewById is stored too, but since this test is on null, the next call
        // looks the id up again instead of reusing it.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}

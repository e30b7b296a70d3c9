/*
 * Connects LoginActivity's view fields to the views inside a source view and routes clicks from
 * seven of them to onViewClicked. The constructor looks each view up by id and fails with a
 * message naming the field when a view is missing or of the wrong type, keeping the clickable ones
 * so unbind can detach their listeners. unbind may run once: it clears the activity's view fields,
 * removes the listeners and drops the held views; a second call throws IllegalStateException.
 */
package com.galbevo.rxpay.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevo.rxpay.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its being null is how unbind detects a repeated
     * call.
     */
    public LoginActivity target;

    /**
     * This and the other View fields are kept only so unbind can remove their click listeners.
     */
    public View ivDeleteView;

    public View ivEyeView;

    public View btLoginView;

    public View txtAgreeView;

    public View tvKefuView;

    public View btRegisterView;

    public View tvForgetPwdView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        ivDeleteView = view;
        // DebouncingOnClickListener drops clicks that come too soon after a previous one before
        // forwarding to onViewClicked, which then applies its own isFastDoubleClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
        target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
        ivEyeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.cvRememberPassword = Utils.findRequiredViewAsType(source, R.id.cv_remember_password, "field 'cvRememberPassword'", CheckBox.class);
        target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
        target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
        btLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_agree, "field 'txtAgree' and method 'onViewClicked'");
        target.txtAgree = Utils.castView(view, R.id.txt_agree, "field 'txtAgree'", TextView.class);
        txtAgreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ivLogo and cvAgree are assigned as fields only, with no click handling.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.cvAgree = Utils.findRequiredViewAsType(source, R.id.cv_agree, "field 'cvAgree'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_kefu, "field 'tvKefu' and method 'onViewClicked'");
        target.tvKefu = Utils.castView(view, R.id.tv_kefu, "field 'tvKefu'", TextView.class);
        tvKefuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // bt_register and tv_forget_pwd have no activity field; they are looked up only for their
        // clicks, so the held reference is the only way unbind can reach them.
        view = Utils.findRequiredView(source, R.id.bt_register, "method 'onViewClicked'");
        btRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
        tvForgetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail fast.
        this.target = null;

        target.etPhone = null;
        target.ivDelete = null;
        target.etPassword = null;
        target.ivEye = null;
        target.cvRememberPassword = null;
        target.tvVersionName = null;
        target.btLogin = null;
        target.txtAgree = null;
        target.ivLogo = null;
        target.cvAgree = null;
        target.tvKefu = null;

        // Removing each listener drops the anonymous class that captured the activity, so the
        // views no longer reference it.
        ivDeleteView.setOnClickListener(null);
        ivDeleteView = null;
        ivEyeView.setOnClickListener(null);
        ivEyeView = null;
        btLoginView.setOnClickListener(null);
        btLoginView = null;
        txtAgreeView.setOnClickListener(null);
        txtAgreeView = null;
        tvKefuView.setOnClickListener(null);
        tvKefuView = null;
        btRegisterView.setOnClickListener(null);
        btRegisterView = null;
        tvForgetPwdView.setOnClickListener(null);
        tvForgetPwdView = null;
    }
}

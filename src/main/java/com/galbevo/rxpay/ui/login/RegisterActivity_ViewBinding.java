/*
 * Connects RegisterActivity to its layout: the constructor looks up each required view by id,
 * casts it and stores it in the activity's fields. It wires the four clickable views to
 * onViewClicked through DebouncingOnClickListener. Those four views are also kept here so unbind
 * can detach their listeners. unbind clears every activity field and listener and may run only
 * once; a second call throws IllegalStateException.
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

import com.galbevo.commonbase.widget.HcRelativeLayout;
import com.galbevo.rxpay.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    public RegisterActivity target;

    /**
     * Kept only so unbind can remove the click listener from this view; the same holds for the
     * three fields below.
     */
    public View viewTvCode;

    public View viewIvEye;

    public View viewBtRegister;

    public View viewTxtAgree;

    /**
     * Each lookup passes a description that goes into the failure message if the id is missing or
     * the view has the wrong type. Views with a click handler are found with findRequiredView,
     * cast and remembered in a field. Plain views use findRequiredViewAsType.
     */
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        viewTvCode = view;
        // Every click listener forwards to the same onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.etRecommendCode = Utils.findRequiredViewAsType(source, R.id.et_recommend_code, "field 'etRecommendCode'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
        target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
        viewIvEye = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tvRegitser = Utils.findRequiredViewAsType(source, R.id.tv_regitser, "field 'tvRegitser'", TextView.class);
        target.cvAgree = Utils.findRequiredViewAsType(source, R.id.cv_agree, "field 'cvAgree'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'onViewClicked'");
        target.btRegister = Utils.castView(view, R.id.bt_register, "field 'btRegister'", Button.class);
        viewBtRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_agree, "field 'txtAgree' and method 'onViewClicked'");
        target.txtAgree = Utils.castView(view, R.id.txt_agree, "field 'txtAgree'", TextView.class);
        viewTxtAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtTui = Utils.findRequiredViewAsType(source, R.id.txt_tui, "field 'txtTui'", TextView.class);
        target.rlTui = Utils.findRequiredViewAsType(source, R.id.rl_tui, "field 'rlTui'", HcRelativeLayout.class);
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // Checking and clearing target first makes a second unbind fail before it touches views
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCode = null;
        target.etPhone = null;
        target.etCode = null;
        target.etRecommendCode = null;
        target.etPwd = null;
        target.ivEye = null;
        target.tvTip = null;
        target.tvRegitser = null;
        target.cvAgree = null;
        target.btRegister = null;
        target.txtAgree = null;
        target.txtTui = null;
        target.rlTui = null;

        // Listeners are removed before the references are dropped, so the views stop calling into
        // the activity.
        viewTvCode.setOnClickListener(null);
        viewTvCode = null;
        viewIvEye.setOnClickListener(null);
        viewIvEye = null;
        viewBtRegister.setOnClickListener(null);
        viewBtRegister = null;
        viewTxtAgree.setOnClickListener(null);
        viewTxtAgree = null;
    }
}

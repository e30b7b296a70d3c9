/*
 * Connects ForgetPwdActivity's annotated fields to views in the given layout and sends clicks on
 * the code button and the submit button to onViewClicked; unbind reverses both. Each lookup throws
 * if the view is missing or has the wrong type, and the error names the field or method the view
 * was meant for.
 */
package com.galbevo.rxpay.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevo.rxpay.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  public ForgetPwdActivity target;

  /**
   * This is kept so that unbind can remove the click listener set on the view.
   */
  public View tvCodeView;

  public View btnNextView;

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdNumber = Utils.findRequiredViewAsType(source, R.id.et_idNumber, "field 'etIdNumber'", EditText.class);
    target.llIdInfo = Utils.findRequiredViewAsType(source, R.id.ll_idInfo, "field 'llIdInfo'", LinearLayout.class);
    target.etPwdOnce = Utils.findRequiredViewAsType(source, R.id.et_pwd_once, "field 'etPwdOnce'", EditText.class);
    target.etPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'etPwdConfirm'", EditText.class);
    // tv_code is both a bound field and a click source, so the view is found once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the one
    // just handled; this comes on top of the activity's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // btn_next only carries a click handler, so it is looked up without a cast and is not stored
    // on the activity.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.etName = null;
    target.etIdNumber = null;
    target.llIdInfo = null;
    target.etPwdOnce = null;
    target.etPwdConfirm = null;
    target.tvCode = null;
    target.tvTip = null;

    // Removing the listeners stops the views from pointing at the activity after unbinding.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}

/*
 * Wires CommonWebActivity's views. The delete icon, agree button and the two share text views are
 * assigned to fields. The delete icon, agree button, back view, right view and transparent back
 * view get click listeners that pass the tapped view to onViewClicked. unbind clears both the
 * fields and the listeners and may run only once.
 */
package com.galbevo.rxpay.web;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevo.rxpay.R;

public class CommonWebActivity_ViewBinding implements Unbinder {
  public CommonWebActivity target;

  /**
   * References to every view given a listener, kept so unbind can remove the listeners.
   */
  public View ivDeleteView;
  public View btAgreeView;
  public View closeView;
  public View shareView;
  public View backView;

  public CommonWebActivity_ViewBinding(final CommonWebActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the layout lacks the id; castView
    // then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a double tap runs goBack or finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_agree, "field 'btAgree' and method 'onViewClicked'");
    target.btAgree = Utils.castView(view, R.id.bt_agree, "field 'btAgree'", Button.class);
    btAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two are fields only, with no click listener; updateButtons sets their visibility.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvRightTransparent = Utils.findRequiredViewAsType(source, R.id.tv_right_transparent, "field 'tvRightTransparent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back_transparent, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonWebActivity target = this.target;
    // The target is read and then cleared, so a repeated unbind throws rather than touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDelete = null;
    target.btAgree = null;
    target.tvRight = null;
    target.tvRightTransparent = null;

    // Removing the listeners lets the views drop their references to the activity.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    btAgreeView.setOnClickListener(null);
    btAgreeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

/*
 * Assigns MainActivity's tab views from the inflated layout by id and routes clicks on the four
 * tab containers to onViewClicked. unbind reverses both steps. The clickable views are kept in
 * fields so unbind can detach their listeners.
 */
package com.galbevo.rxpay.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevo.rxpay.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  public MainActivity target;

  public View viewPromote;

  public View viewHome;

  public View viewIncome;

  public View viewMy;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type fails here, at bind time, rather than at first
    // use.
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgHome'", ImageView.class);
    target.txtHome = Utils.findRequiredViewAsType(source, R.id.txt_home, "field 'txtHome'", TextView.class);
    target.imgPromote = Utils.findRequiredViewAsType(source, R.id.img_promote, "field 'imgPromote'", ImageView.class);
    target.txtPromote = Utils.findRequiredViewAsType(source, R.id.txt_promote, "field 'txtPromote'", TextView.class);
    target.imgIncome = Utils.findRequiredViewAsType(source, R.id.img_income, "field 'imgIncome'", ImageView.class);
    target.txtIncome = Utils.findRequiredViewAsType(source, R.id.txt_income, "field 'txtIncome'", TextView.class);
    target.imgMy = Utils.findRequiredViewAsType(source, R.id.img_my, "field 'imgMy'", ImageView.class);
    target.txtMy = Utils.findRequiredViewAsType(source, R.id.txt_my, "field 'txtMy'", TextView.class);
    target.vMsgRed = Utils.findRequiredView(source, R.id.v_msg_red, "field 'vMsgRed'");
    // ll_promote is bound both as the llPromote field and as a click target.
    view = Utils.findRequiredView(source, R.id.ll_promote, "field 'llPromote' and method 'onViewClicked'");
    target.llPromote = view;
    viewPromote = view;
    // The debouncing listener drops a second tap that arrives before the first is processed, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'onViewClicked'");
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_income, "method 'onViewClicked'");
    viewIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my, "method 'onViewClicked'");
    viewMy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHome = null;
    target.txtHome = null;
    target.imgPromote = null;
    target.txtPromote = null;
    target.imgIncome = null;
    target.txtIncome = null;
    target.imgMy = null;
    target.txtMy = null;
    target.vMsgRed = null;
    target.llPromote = null;

    // Listeners are removed so the tab views no longer reference the activity.
    viewPromote.setOnClickListener(null);
    viewPromote = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewIncome.setOnClickListener(null);
    viewIncome = null;
    viewMy.setOnClickListener(null);
    viewMy = null;
  }
}

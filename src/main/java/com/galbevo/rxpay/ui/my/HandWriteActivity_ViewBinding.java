/*
 * Connects HandWriteActivity's drawing pad and tip label to the inflated view. Taps on the clear
 * and submit buttons go to onViewClicked, which tells them apart by view id. Both button views are
 * kept so unbind can remove their listeners. unbind nulls the bound fields and throws
 * IllegalStateException if it runs twice.
 */
package com.galbevo.rxpay.ui.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevo.rxpay.R;
import com.galbevo.rxpay.widget.HandWriteView;

public class HandWriteActivity_ViewBinding implements Unbinder {
  public HandWriteActivity target;

  public View clearView;

  public View submitView;

  public HandWriteActivity_ViewBinding(final HandWriteActivity target, View source) {
    this.target = target;

    target.handWriteview = Utils.findRequiredViewAsType(source, R.id.hand_write_view, "field 'handWriteview'", HandWriteView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HandWriteActivity target = this.target;
    // A null target marks an earlier unbind, so a repeat call is refused before clearView is
    // dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.handWriteview = null;
    target.tvTip = null;

    clearView.setOnClickListener(null);
    clearView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

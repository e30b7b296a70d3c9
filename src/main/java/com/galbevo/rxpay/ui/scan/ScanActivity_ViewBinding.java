/*
 * Connects ScanActivity's layout to its fields: the constructor looks up the frame, icon and label
 * by id and routes taps on mLlLight to onViewClicked through a debouncing listener. unbind undoes
 * this by clearing the fields and the listener.
 */
package com.galbevo.rxpay.ui.scan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevo.rxpay.R;

public class ScanActivity_ViewBinding implements Unbinder {
  public ScanActivity target;

  public View lightView;

  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    target.mContentFrame = Utils.findRequiredViewAsType(source, R.id.mContentFrame, "field 'mContentFrame'", FrameLayout.class);
    target.mIvLight = Utils.findRequiredViewAsType(source, R.id.mIvLight, "field 'mIvLight'", ImageView.class);
    target.mTvLight = Utils.findRequiredViewAsType(source, R.id.mTvLight, "field 'mTvLight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLlLight, "method 'onViewClicked'");
    // Kept so that unbind can detach the click listener later.
    lightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentFrame = null;
    target.mIvLight = null;
    target.mTvLight = null;

    lightView.setOnClickListener(null);
    lightView = null;
  }
}

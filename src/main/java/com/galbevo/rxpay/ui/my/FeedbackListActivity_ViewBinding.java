/*
 * Binds FeedbackListActivity's list and refresh layout from the inflated view and sends taps on
 * the feedback button to its no-argument onViewClicked. The constructor sets everything up once.
 * unbind then clears those fields and the listener, and a second unbind throws
 * IllegalStateException.
 */
package com.galbevo.rxpay.ui.my;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevo.rxpay.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FeedbackListActivity_ViewBinding implements Unbinder {
  public FeedbackListActivity target;

  /**
   * Kept so unbind can remove the click listener from the same button later.
   */
  public View feedbackView;

  public FeedbackListActivity_ViewBinding(final FeedbackListActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnFeedback, "method 'onViewClicked'");
    feedbackView = view;
    // DebouncingOnClickListener drops a repeated tap that arrives before the previous click has
    // been handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;

    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}

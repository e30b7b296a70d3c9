/*
 * Binds FeedbackActivity's four view fields from the source view, with Utils throwing if a
 * required view is missing or of the wrong type. Clicks on the commit button go to onViewClicked
 * through a debouncing listener. unbind clears those fields and the click listener so the
 * activity's views are released.
 */
package com.galbevo.rxpay.ui.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevo.rxpay.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  public FeedbackActivity target;

  public View commitView;

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.cvReply = Utils.findRequiredViewAsType(source, R.id.cv_reply, "field 'cvReply'", CheckBox.class);
    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_feedback_commit, "method 'onViewClicked'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.etContent = null;
    target.cvReply = null;
    target.tvWord = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}

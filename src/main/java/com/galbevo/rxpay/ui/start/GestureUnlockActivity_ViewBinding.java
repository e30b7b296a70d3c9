package com.galbevo.rxpay.ui.start;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevo.commonbase.widget.LockPatternView;
import com.galbevo.rxpay.R;

/**
 * Connects a GestureUnlockActivity to its layout by looking up the avatar, the prompt and the lock
 * pattern view, and storing them in the activity's fields. It also routes clicks on the
 * change-account view to onViewClicked. unbind detaches that click listener and releases all
 * references, and it can only run once.
 */
public class GestureUnlockActivity_ViewBinding implements Unbinder {
  public GestureUnlockActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  public View changeAccountView;

  public GestureUnlockActivity_ViewBinding(final GestureUnlockActivity target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvGestureUnlockPrompt = Utils.findRequiredViewAsType(source, R.id.tv_gesture_unlock_prompt, "field 'tvGestureUnlockPrompt'", TextView.class);
    target.lockPatternView = Utils.findRequiredViewAsType(source, R.id.lockPatternView, "field 'lockPatternView'", LockPatternView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_account, "method 'onViewClicked'");
    changeAccountView = view;
    // The debouncing listener drops a click that comes too soon after a previous one, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GestureUnlockActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvGestureUnlockPrompt = null;
    target.lockPatternView = null;

    // Removing the listener stops later clicks from reaching an activity whose fields are now
    // null.
    changeAccountView.setOnClickListener(null);
    changeAccountView = null;
  }
}

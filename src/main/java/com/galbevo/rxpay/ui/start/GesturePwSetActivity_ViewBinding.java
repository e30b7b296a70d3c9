/*
 * Connects a GesturePwSetActivity to its layout by looking up the lock pattern view and the prompt
 * text view, and storing them in the activity's fields. unbind releases both references and can
 * only run once.
 */
package com.galbevo.rxpay.ui.start;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevo.commonbase.widget.LockPatternView;
import com.galbevo.rxpay.R;

public class GesturePwSetActivity_ViewBinding implements Unbinder {
  public GesturePwSetActivity target;

  public GesturePwSetActivity_ViewBinding(GesturePwSetActivity target, View source) {
    this.target = target;

    target.lockPatternView = Utils.findRequiredViewAsType(source, R.id.lockPatternView, "field 'lockPatternView'", LockPatternView.class);
    target.tvGestureSetPrompt = Utils.findRequiredViewAsType(source, R.id.tv_gesture_set_prompt, "field 'tvGestureSetPrompt'", TextView.class);
  }

  @Override
  public void unbind() {
    GesturePwSetActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockPatternView = null;
    target.tvGestureSetPrompt = null;
  }
}

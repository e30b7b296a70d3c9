/*
 * ButterKnife binding that looks up the required progressBar view and assigns it to
 * WebActivity.myProgressBar; unbind clears that field.
 */
package com.galbevo.rxpay.web;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevo.rxpay.R;

public class WebActivity_ViewBinding implements Unbinder {
    public WebActivity target;

    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;

        target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'myProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        WebActivity target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myProgressBar = null;
    }
}

/*
 * Connects the layout's views to WebFragment's fields and sends taps on the reload and finish
 * buttons to onViewClicked. unbind undoes all of this, leaving the fragment's view fields null.
 */
package com.galbevo.rxpay.web;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevo.rxpay.widget.MyWebView;

import io.dcloud.R;

public class WebFragment_ViewBinding implements Unbinder {
    public WebFragment target;

    public View viewReload;
    public View viewFinish;

    public WebFragment_ViewBinding(final WebFragment target, View source) {
        this.target = target;

        View view;
        // The web view id comes from the imported io.dcloud R class, while the other ids use the
        // app's own R. Each required lookup throws if the view is missing or has the wrong type.
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", MyWebView.class);
        target.myProgressBar = Utils.findRequiredViewAsType(source, com.galbevo.rxpay.R.id.my_progress_bar, "field 'myProgressBar'", ProgressBar.class);
        target.llError = Utils.findRequiredViewAsType(source, com.galbevo.rxpay.R.id.ll_error, "field 'llError'", LinearLayout.class);
        view = Utils.findRequiredView(source, com.galbevo.rxpay.R.id.tvReload, "method 'onViewClicked'");
        viewReload = view;
        // The debouncing listener drops further clicks until the current one is handled, so a
        // quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.galbevo.rxpay.R.id.tvFinish, "method 'onViewClicked'");
        viewFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        WebFragment target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
        target.myProgressBar = null;
        target.llError = null;

        // Removing the listeners stops them from holding the fragment through target after unbind.
        viewReload.setOnClickListener(null);
        viewReload = null;
        viewFinish.setOnClickListener(null);
        viewFinish = null;
    }
}

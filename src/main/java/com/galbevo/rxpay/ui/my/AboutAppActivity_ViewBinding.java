/*
 * Connects AboutAppActivity's annotated fields and click handler to views found under source. The
 * constructor fills the four view fields. It routes taps on the two agreement texts to
 * onViewClicked through debouncing listeners, and keeps both views so unbind can detach them.
 * unbind clears target first, so a second call throws IllegalStateException. It then nulls the
 * fields and removes both listeners.
 */
package com.galbevo.rxpay.ui.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galbevo.rxpay.R;

public class AboutAppActivity_ViewBinding implements Unbinder {
    public AboutAppActivity target;
    public View serviceAgreementView;
    public View privacyPolicyView;

    public AboutAppActivity_ViewBinding(final AboutAppActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws if the id is missing or the view has the wrong type, and
        // names the field in the message.
        target.tvVerName = Utils.findRequiredViewAsType(source, R.id.tv_ver_name, "field 'tvVerName'", TextView.class);
        target.tvNewVer = Utils.findRequiredViewAsType(source, R.id.tv_new_ver, "field 'tvNewVer'", TextView.class);
        target.rlUpdate = Utils.findRequiredViewAsType(source, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
        target.vRed = Utils.findRequiredView(source, R.id.v_red, "field 'vRed'");
        view = Utils.findRequiredView(source, R.id.tv_service_agreement, "method 'onViewClicked'");
        serviceAgreementView = view;
        // The debouncing listener ignores further taps until its reset runs on the main thread, so
        // a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override public void unbind() {
        AboutAppActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVerName = null;
        target.tvNewVer = null;
        target.rlUpdate = null;
        target.vRed = null;

        serviceAgreementView.setOnClickListener(null);
        serviceAgreementView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
    }
}

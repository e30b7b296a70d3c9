/*
 * Holds the ButterKnife view bindings for WithdrawDetailActivity. ButterKnife.bind locates this
 * class by name, and the constructor looks up each required view in source and stores it in the
 * activity's matching field. unbind clears those fields again and may run only once per binding,
 * because a second call throws.
 */
package com.galbevo.rxpay.ui.withdraw;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbevo.rxpay.R;

public class WithdrawDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; null after unbind, which is how a repeat call is detected.
     */
    public WithdrawDetailActivity target;

    public WithdrawDetailActivity_ViewBinding(WithdrawDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when a view is missing or of another type and names the
        // field in its message, so the layout must contain every id listed here.
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
        target.tvWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.tvWithdrawAmount, "field 'tvWithdrawAmount'", TextView.class);
        target.tvFinalAmount = Utils.findRequiredViewAsType(source, R.id.tvFinalAmount, "field 'tvFinalAmount'", TextView.class);
        target.tvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tvServiceCharge, "field 'tvServiceCharge'", TextView.class);
        target.tvTax = Utils.findRequiredViewAsType(source, R.id.tvTax, "field 'tvTax'", TextView.class);
        target.tvStauts = Utils.findRequiredViewAsType(source, R.id.tvStauts, "field 'tvStauts'", TextView.class);
        target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tvApplyTime, "field 'tvApplyTime'", TextView.class);
        target.tvFinalTime = Utils.findRequiredViewAsType(source, R.id.tvFinalTime, "field 'tvFinalTime'", TextView.class);
        target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tvRemarks, "field 'tvRemarks'", TextView.class);
        target.llPayTime = Utils.findRequiredViewAsType(source, R.id.llPayTime, "field 'llPayTime'", LinearLayout.class);
        target.llFailMsg = Utils.findRequiredViewAsType(source, R.id.llFailMsg, "field 'llFailMsg'", LinearLayout.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
        target.tvBankInfo = Utils.findRequiredViewAsType(source, R.id.tvBankInfo, "field 'tvBankInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        WithdrawDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views so they are not held
        // after unbind.
        target.tvOrderNum = null;
        target.tvWithdrawAmount = null;
        target.tvFinalAmount = null;
        target.tvServiceCharge = null;
        target.tvTax = null;
        target.tvStauts = null;
        target.tvApplyTime = null;
        target.tvFinalTime = null;
        target.tvRemarks = null;
        target.llPayTime = null;
        target.llFailMsg = null;
        target.tvAmount = null;
        target.tvBankInfo = null;
    }
}

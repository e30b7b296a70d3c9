/*
 * Shows one withdrawal record per item_withdraw_d row: a title from formatWithdrawTitle, the apply
 * time, the status message and the formatted amount. The status text is tinted by its status code.
 * The view's original colours are stored once as a view tag, so later binds of the same recycled
 * view can restore them.
 */
package com.galbevo.rxpay.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.WithdrawRecordBean;

import app.config.util.MoneyUtils;

public class WithdrawRecordAdapter extends BaseQuickAdapter<WithdrawRecordBean, BaseViewHolder> {

    public WithdrawRecordAdapter() {
        super(R.layout.item_withdraw_d);
    }

    @Override
    public void convert(BaseViewHolder holder, WithdrawRecordBean bean) {
        holder.setText(R.id.tvBankInfo, formatWithdrawTitle(bean));
        holder.setText(R.id.tv_date, bean.getApplyTime());
        holder.setText(R.id.tvState, bean.getCashStatusMsg());
        holder.setText(R.id.tvPrice, MoneyUtils.formatAmount(bean.getCashApplyAmt()));

        // Statuses 0, 1 and 2 set a colour. Any other value restores the layout's own text colour.
        TextView tvState = holder.getView(R.id.tvState);
        // The tag is keyed by the view's own id and written only while it is empty, so it holds
        // the layout's colours from before any status colour was applied. Saving it on every bind
        // would capture the previous row's colour instead.
        if (tvState.getTag(R.id.tvState) == null) {
            tvState.setTag(R.id.tvState, tvState.getTextColors());
        }
        switch (bean.getCashStatus()) {
            case 0:
                holder.setTextColor(R.id.tvState, Color.parseColor("#FFA700"));
                break;
            case 1:
                holder.setTextColor(R.id.tvState, Color.parseColor("#FF574D"));
                break;
            case 2:
                holder.setTextColor(R.id.tvState, Color.parseColor("#00C369"));
                break;
            default:
                tvState.setTextColor((ColorStateList) tvState.getTag(R.id.tvState));
                break;
        }
    }

    // Bank name followed by the last four digits of the card number
    public final String formatWithdrawTitle(WithdrawRecordBean bean) {
        String settleBankName = bean.getSettleBankName();
        String account = bean.getSettleBankCardNo();
        String lastAccount;
        try {
            // A ten-digit card number ending in 1234 gives "1234". A null value, or one shorter
            // than four characters, throws here; the exception is caught and the title ends with
            // empty parentheses.
            lastAccount = account.substring(account.length() - 4, account.length());
        } catch (Exception e) {
            e.printStackTrace();
            lastAccount = "";
        }
        return "提现到" + settleBankName + "(" + lastAccount + ")";
    }

}

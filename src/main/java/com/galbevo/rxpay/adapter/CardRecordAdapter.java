/*
 * Binds card application records with bank, applicant, order number and time text, a button and
 * status layout chosen by the status field, and a bank icon from assets keyed by the united bank
 * number. status is one value set in the constructor and read on every bind, so all rows of an
 * adapter share the same layout. Each view call is skipped when the holder is null, while a null
 * item only turns its text fields into null.
 */
package com.galbevo.rxpay.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.CardRecordBean;

import app.config.util.AssetBitmapLoader;

public final class CardRecordAdapter extends BaseQuickAdapter<CardRecordBean, BaseViewHolder> {
    /**
     * Read on every bind: 0, 1 and 2 each select a layout, and any other value leaves the buttons
     * and status text as the layout or a recycled row had them.
     */
    public int status;
    @Override
    public void convert(BaseViewHolder helper, CardRecordBean item) {
        if (helper != null) {
            helper.setText(R.id.tv_bank_name, item != null ? item.getApplyBank() : null);
        }
        if (helper != null) {
            helper.setText(R.id.tv_user_name, item != null ? item.getApplyerName() : null);
        }
        if (helper != null) {
            helper.setText(R.id.tv_order_no, item != null ? item.getOrderNo() : null);
        }
        if (helper != null) {
            helper.setText(R.id.tv_time, item != null ? item.getApplyTime() : null);
        }
        switch (status) {
            // Status 0 shows the cancel button and hides the audit-fail button but does not touch
            // tv_status.
            case 0:
                if (helper != null) {
                    helper.setVisible(R.id.tv_btn_cancel, true);
                }
                if (helper != null) {
                    helper.setVisible(R.id.tv_btn_audit_fail, false);
                }
                break;
            case 1:
                if (helper != null) {
                    helper.setVisible(R.id.tv_btn_cancel, false);
                }
                if (helper != null) {
                    helper.setVisible(R.id.tv_btn_audit_fail, true);
                }
                if (helper != null) {
                    // The label reads "application succeeded".
                    helper.setText(R.id.tv_status, "申请成功");
                }
                if (helper != null) {
                    helper.setTextColor(R.id.tv_status, Color.parseColor("#00C369"));
                }
                break;
            case 2:
                if (helper != null) {
                    helper.setVisible(R.id.tv_btn_cancel, false);
                }
                if (helper != null) {
                    helper.setVisible(R.id.tv_btn_audit_fail, true);
                }
                if (helper != null) {
                    // The label reads "closed".
                    helper.setText(R.id.tv_status, "已关闭");
                }
                if (helper != null) {
                    helper.setTextColor(R.id.tv_status, Color.parseColor("#FF574D"));
                }
                break;
            default:
                break;
        }
        if (helper != null) {
            // Registers both views for the adapter's child click callback, so taps on them reach
            // the listener set with setOnItemChildClickListener.
            helper.addOnClickListener(R.id.tv_btn_cancel);
        }
        if (helper != null) {
            helper.addOnClickListener(R.id.tv_cancel_card_apply);
        }

        // A null item yields the path bank/bankcard_null.png.
        String assetPath = "bank/bankcard_" + (item != null ? item.getUnitedBankNo() : null) + ".png";
        Bitmap bm = AssetBitmapLoader.loadBitmap(mContext, assetPath);
        if (bm != null) {
            if (helper != null) {
                helper.setImageBitmap(R.id.bank_icon, bm);
            }
        }
    }

    public CardRecordAdapter(int status) {
        super(R.layout.item_card_record);
        this.status = status;
    }
}

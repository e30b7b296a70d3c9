/*
 * Binds one apply-record row per order: the order number, a coloured review status, the machine
 * count with a unit suffix, the creation date and the address.
 */
package com.galbevo.machine.adapter;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.machine.R;
import com.galbevo.machine.entity.MachineRecordBean;

public final class MachineRecordAdapter extends BaseQuickAdapter<MachineRecordBean, BaseViewHolder> {

    public MachineRecordAdapter() {
        super(R.layout.machine_item_record);
    }

    @Override
    public void convert(BaseViewHolder helper, MachineRecordBean item) {
        helper.setText(R.id.tvOrderNo, "订单号:  " + item.getOrderNo());
        // Status 0 shows pending review in orange, 1 shows success in the regular text colour, and
        // 2 shows failure in red. Any other value leaves the status text and colour as the view
        // already had them.
        switch (item.getApplyStatus()) {
            case 0:
                helper.setTextColor(R.id.tvStatus, Color.parseColor("#FF8C1C"));
                helper.setText(R.id.tvStatus, "待审核");
                break;
            case 1:
                helper.setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.custom_txt_color));
                helper.setText(R.id.tvStatus, "申请成功");
                break;
            case 2:
                helper.setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.audit_red));
                helper.setText(R.id.tvStatus, "申请失败");
                break;
            default:
                break;
        }
        // The count is joined to the unit, so 3 becomes "3台".
        helper.setText(R.id.tvNum, item.getMachineNum() + "台");
        helper.setText(R.id.tvTime, String.valueOf(item.getCreateDate()));
        helper.setText(R.id.tvAddress, "地址:  " + item.getAddress());

    }
}

/*
 * Binds transfer-out history rows: SN, operate date, a purchased or gifted type, and the receiving
 * friend's name and number.
 */
package com.galbevo.machine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.machine.R;
import com.galbevo.machine.entity.MachineDetailBean;

public final class TransferRecordAdapter extends BaseQuickAdapter<MachineDetailBean, BaseViewHolder> {

    public TransferRecordAdapter() {
        super(R.layout.machine_item_transfer_record);
    }

    @Override
    public void convert(BaseViewHolder helper, MachineDetailBean item) {
        helper.setText(R.id.tvSn, "SN: " + item.getSnNo());
        helper.setText(R.id.tvTime, String.valueOf(item.getOperateDate()));
        // Type 0 is purchased; every other value is shown as gifted.
        if (item.getMachineType() == 0) {
            helper.setText(R.id.tvMachineType, "购买机");
        } else {
            helper.setText(R.id.tvMachineType, "赠送机");
        }
        // The char ' ' is concatenated as a space between the friend's name and number.
        helper.setText(R.id.tvStoreName, "拨出至:" + item.getTransferBuddyName() + ' ' + item.getTransferBuddyNo());
    }
}

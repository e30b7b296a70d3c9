/*
 * Binds a read-only row for each chosen cycle machine in an apply-order screen, showing its SN and
 * a purchased or gifted label.
 */
package com.galbevo.machine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.machine.R;
import com.galbevo.machine.entity.CycleMachineBean;

public final class MachineOrderAdapter extends BaseQuickAdapter<CycleMachineBean.SwapSnListBean, BaseViewHolder> {

    public MachineOrderAdapter() {
        super(R.layout.machine_item_apply_order);
    }

    @Override
    public void convert(BaseViewHolder helper, CycleMachineBean.SwapSnListBean item) {
        helper.setText(R.id.tvSn, "SN号：" + item.getSwapSnNo());
        // Machine type 0 reads as purchased; every other value is shown as gifted.
        if (item.getMachineType() == 0) {
            helper.setText(R.id.tvType, "购买机");
        } else {
            helper.setText(R.id.tvType, "赠送机");
        }
    }
}

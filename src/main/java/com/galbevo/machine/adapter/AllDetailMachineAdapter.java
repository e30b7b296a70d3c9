/*
 * Binds each machine record into a row of the all-machines list, showing SN, type text, the source
 * friend's name and the operate date, plus an optional policy tag. convert fills the row and calls
 * applyBrandStyle to colour that tag by brand type. Taps on the copy icon are routed to the
 * adapter's item-child click listener.
 */
package com.galbevo.machine.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.widget.HcTextView;
import com.galbevo.machine.R;
import com.galbevo.machine.entity.MachineDetailBean;

/**
 * 全部机具
 */
public final class AllDetailMachineAdapter extends BaseQuickAdapter<MachineDetailBean, BaseViewHolder> {

    public AllDetailMachineAdapter() {
        super(R.layout.machine_item_all_machine);
    }

    @Override
    public void convert(BaseViewHolder helper, MachineDetailBean item) {
        // Registers ivCopy so its taps reach the adapter's item-child click listener instead of
        // the row click.
        helper.addOnClickListener(R.id.ivCopy);

        //默认空
        helper.setText(R.id.tv_remain_day, "");
        helper.setText(R.id.tv_sn, "SN: " + item.getSnNo());
        String machineTypeMsg = item.getMachineTypeMsg();
        // A null type message becomes an empty string so the row never shows the text "null".
        if (machineTypeMsg == null) {
            machineTypeMsg = "";
        }
        helper.setText(R.id.tv_machine_type, machineTypeMsg);
        //转出好友昵称
        helper.setText(R.id.tv_transfer_Name, "来自:" + item.getTransferBuddyName());
        helper.setText(R.id.tv_time, item.getOperateDate());

        // setGone with true shows the tag. A null or empty policy name hides it, which also clears
        // a tag left over from a recycled row.
        if (!(item.getPolicyName() == null || item.getPolicyName().length() == 0)) {
            helper.setGone(R.id.tvPolicyName, true);
            helper.setText(R.id.tvPolicyName, item.getPolicyName());
            //按活动类型设置标签颜色
            applyBrandStyle(item.getBrandType(), helper.getView(R.id.tvPolicyName));
        } else {
            helper.setGone(R.id.tvPolicyName, false);
        }
    }

    /**
     * Brand type 0 gets the first tag palette and 1 gets the second; any other value leaves the
     * view's current colours. refreshBackground runs after setSolidColor so the new fill is drawn.
     */
    public final void applyBrandStyle(int brandType, HcTextView hvTextView) {
        if (brandType != 0) {
            if (brandType == 1) {
                hvTextView.setSolidColor(ContextCompat.getColor(this.mContext, R.color.common_tag_two_light_color));
                hvTextView.refreshBackground();
                hvTextView.setTextColor(ContextCompat.getColor(this.mContext, R.color.common_tag_two_color));
            }
        } else {
            hvTextView.setSolidColor(ContextCompat.getColor(this.mContext, R.color.common_tag_one_light_color));
            hvTextView.refreshBackground();
            hvTextView.setTextColor(ContextCompat.getColor(this.mContext, R.color.common_tag_one_color));
        }
    }
}

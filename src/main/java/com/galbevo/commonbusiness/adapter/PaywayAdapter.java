/*
 * Binds payment channels into a list with one checked row at selectedPosition. Each channel code
 * picks an icon and label, and only the balance channel shows a tip icon, whose clicks go to the
 * adapter's child-click listener.
 */
package com.galbevo.commonbusiness.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbusiness.R;
import com.galbevo.commonbusiness.entity.PayChannelBean;

public final class PaywayAdapter extends BaseQuickAdapter<PayChannelBean, BaseViewHolder> {

    public int selectedPosition;

    public PaywayAdapter() {
        super(R.layout.business_item_pay_way);
    }

    @Override
    public void convert(BaseViewHolder helper, PayChannelBean item) {
        // The tip is hidden first so a recycled row never keeps it; only the AccBalancePay branch
        // turns it back on.
        helper.setGone(R.id.ivTip, false);
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.setChecked(R.id.cbPayWay, true);
        } else {
            helper.setChecked(R.id.cbPayWay, false);
        }
        String channelCode = item.getChannelCode();
        if ("AccBalancePay".equals(channelCode)) {
            helper.setImageResource(R.id.ivImg, R.drawable.business_ic_jifen);
            helper.setText(R.id.tvPayWay, "积分支付");
            helper.setGone(R.id.ivTip, true);
        } else if ("AliPay".equals(channelCode)) {
            helper.setImageResource(R.id.ivImg, R.drawable.business_ic_zhifubao);
            helper.setText(R.id.tvPayWay, "支付宝");
        } else {
            // Any other code reuses the balance icon and shows the channel's own name.
            helper.setImageResource(R.id.ivImg, R.drawable.business_ic_jifen);
            helper.setText(R.id.tvPayWay, item.getChannelName());
        }
        helper.addOnClickListener(R.id.ivTip);
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

}

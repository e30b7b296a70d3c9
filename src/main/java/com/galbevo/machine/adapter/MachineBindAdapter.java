/*
 * Binds machine rows for the bind list: SN, type text, an activity countdown, a coloured status
 * line and an optional policy tag. The countdown appears only for status 0 rows with 90 or fewer
 * days left. Statuses 0 and 1 each pick a status colour, and applyBrandStyle colours the tag by
 * brand type. Taps on the copy icon go to the adapter's child-click listener.
 */
package com.galbevo.machine.adapter;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.widget.HcTextView;
import com.galbevo.machine.R;
import com.galbevo.machine.entity.MachineDetailBean;

import app.config.util.TimeUtils;

public final class MachineBindAdapter extends BaseQuickAdapter<MachineDetailBean, BaseViewHolder> {

    public MachineBindAdapter() {
        super(R.layout.machine_item_machine_bind);
    }

    @Override
    public void convert(BaseViewHolder helper, MachineDetailBean item) {
        helper.addOnClickListener(R.id.ivCopy);

        //默认空
        helper.setText(R.id.tv_remain_day, "");
        helper.setText(R.id.tv_sn, "SN: " + item.getSnNo());
        String machineTypeMsg = item.getMachineTypeMsg();
        if (machineTypeMsg == null) {
            machineTypeMsg = "";
        }
        helper.setText(R.id.tv_machine_type, machineTypeMsg);

        // The countdown text is cleared above, so rows failing this test show nothing. For
        // example, status 0 with 30 days left shows the countdown, with the expiry passed through
        // the yyyyMMdd to yyyy-MM-dd patterns. A row with 91 days left, or with status 1, stays
        // blank.
        if (item.getActiveStatus() == 0 && item.getRemainActiveDays() <= 90) {
            helper.setText(R.id.tv_remain_day,
                    "活动剩余天数" + item.getRemainActiveDays() + "天(截止"
                            + TimeUtils.formatDate(item.getExpireDate(), "yyyyMMdd", "yyyy-MM-dd") + ")");
        }

        helper.setText(R.id.tv_status, item.getActiveStatusMsg());
        // Only statuses 0 and 1 set a colour; any other status keeps the text colour the view
        // already has.
        switch (item.getActiveStatus()) {
            case 0:
                helper.setTextColor(R.id.tv_status, Color.parseColor("#FF574D"));
                break;
            case 1:
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.custom_txt_color));
                break;
            default:
                break;
        }

        // A non-empty policy name shows the tag (setGone true means visible); otherwise the tag is
        // hidden.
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
     * Picks the same palette as the other list adapters: 0 uses the first palette, 1 the second,
     * and other values leave the view untouched.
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

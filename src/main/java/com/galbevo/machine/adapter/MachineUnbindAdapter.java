/*
 * Binds machine rows for the unbind screen, with a checkbox per row whose state lives in a
 * position-keyed map. setNewData and addData mark each incoming position 0 (unchecked) before the
 * base adapter takes the data. convert reads the map: 0 means unchecked, and any other value or a
 * missing key means checked. Each bind first hides the countdown, the llOrther container and the
 * policy tag, then shows the container again if either the countdown or the tag applies. Callers
 * edit check state through getCheckedPositions.
 */
package com.galbevo.machine.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.widget.HcTextView;
import com.galbevo.machine.R;
import com.galbevo.machine.entity.MachineDetailBean;

import app.config.util.TimeUtils;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class MachineUnbindAdapter extends BaseQuickAdapter<MachineDetailBean, BaseViewHolder> {

    /**
     * Drives the checkbox through setVisible, so a hidden checkbox still keeps its space in the
     * row. The no-argument constructor shows it.
     */
    public boolean checkVisible;

    public HashMap<Integer, Integer> checkedPositions;

    public MachineUnbindAdapter() {
        super(R.layout.machine_item_machine_unbind);
        this.checkVisible = true;
        this.checkedPositions = new HashMap<>();
    }

    public MachineUnbindAdapter(boolean checkVisible) {
        super(R.layout.machine_item_machine_unbind);
        this.checkVisible = checkVisible;
        this.checkedPositions = new HashMap<>();
    }

    @Override
    public void convert(BaseViewHolder helper, MachineDetailBean item) {
        // Every optional view is reset here because rows are recycled and each later branch only
        // turns views on.
        int cvCheck = R.id.cv_check;
        helper.setVisible(cvCheck, this.checkVisible);
        int remainDay = R.id.tv_remain_day;
        helper.setGone(remainDay, false);
        int llOrther = R.id.llOrther;
        helper.setGone(llOrther, false);
        int tvPolicyName = R.id.tvPolicyName;
        helper.setGone(tvPolicyName, false);

        helper.addOnClickListener(R.id.ivCopy);

        helper.setGone(remainDay, false);
        helper.setText(R.id.tv_sn, "SN: " + item.getSnNo());
        String machineTypeMsg = item.getMachineTypeMsg();
        if (machineTypeMsg == null) {
            machineTypeMsg = "";
        }
        helper.setText(R.id.tv_machine_type, machineTypeMsg);
        // The countdown shows only for status 0 with 90 or fewer days left. With 20 days it and
        // llOrther appear; with 100 days both stay hidden unless a policy tag shows the container.
        if (item.getActiveStatus() == 0 && item.getRemainActiveDays() <= 90) {
            helper.setGone(R.id.llOrther, true);
            helper.setGone(remainDay, true);
            helper.setText(remainDay, "活动剩余天数" + item.getRemainActiveDays() + "天(截止"
                    + TimeUtils.formatDate(item.getExpireDate(), "yyyyMMdd", "yyyy-MM-dd") + ")");
        }

        // The map is keyed by adapter position, so check states follow positions rather than
        // items.
        Integer checkState = this.checkedPositions.get(helper.getAdapterPosition());
        if (checkState == null || checkState.intValue() != 0) {
            helper.setChecked(cvCheck, true);
        } else {
            helper.setChecked(cvCheck, false);
        }

        // Returning here keeps llOrther as the countdown test left it; the tag path below always
        // shows it.
        if (item.getPolicyName() == null || item.getPolicyName().length() == 0) {
            helper.setGone(tvPolicyName, false);
            return;
        }
        helper.setGone(llOrther, true);
        helper.setGone(tvPolicyName, true);
        helper.setText(tvPolicyName, item.getPolicyName());
        //按活动类型设置标签颜色
        applyBrandStyle(item.getBrandType(), helper.getView(tvPolicyName));
    }

    @Override
    public void setNewData(List<MachineDetailBean> list) {
        if (list != null) {
            //每个条目默认未选中
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            Iterator<MachineDetailBean> it = list.iterator();
            int i = 0;
            while (it.hasNext()) {
                MachineDetailBean next = it.next();
                int nextIndex = i + 1;
                if (i >= 0) {
                    // Positions 0 to size minus one are reset, while larger keys from an earlier,
                    // longer list stay in the map. The index check fails only on int overflow.
                    arrayList.add(this.checkedPositions.put(Integer.valueOf(i), 0));
                    i = nextIndex;
                } else {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
        }
        super.setNewData(list);
    }

    @Override
    public void addData(Collection<? extends MachineDetailBean> newData) {
        //新增条目默认未选中
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(newData, 10));
        Iterator<? extends MachineDetailBean> it = newData.iterator();
        int i = 0;
        while (it.hasNext()) {
            MachineDetailBean next = it.next();
            int nextIndex = i + 1;
            if (i >= 0) {
                // This is evaluated before super.addData, so getItemCount is the size before the
                // append. With 10 rows and 2 new items, keys 10 and 11 are set.
                arrayList.add(this.checkedPositions.put(Integer.valueOf(i + getItemCount()), 0));
                i = nextIndex;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        super.addData(newData);
    }

    public final HashMap<Integer, Integer> getCheckedPositions() {
        return this.checkedPositions;
    }

    /**
     * 0 picks the first tag palette and 1 the second; other values change nothing. The background
     * is refreshed after each fill change.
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

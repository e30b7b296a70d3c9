/*
 * Lists cycle machines that can be picked for swapping and tracks each row's check state in a
 * position-keyed map. setNewData and addData write 0 for every incoming position before handing
 * the data to the base adapter. convert reads the map when binding: 0 means unchecked, and any
 * other value or a missing key means checked. Callers flip entries through getCheckedPositions and
 * turn selection off with setSelectable.
 */
package com.galbevo.machine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.machine.R;
import com.galbevo.machine.entity.CycleMachineBean;

import app.config.util.TimeUtils;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class MachineCycleAdapter extends BaseQuickAdapter<CycleMachineBean.SwapSnListBean, BaseViewHolder> {

    /**
     * When false, each row's checkbox gets a not-selectable drawable and the check map is not
     * read.
     */
    public boolean selectable = true;

    /**
     * Maps adapter position to check state: 0 is unchecked, and any other value is checked.
     */
    public HashMap<Integer, Integer> checkedPositions;

    public MachineCycleAdapter() {
        super(R.layout.machine_item_machine_cycle);
        this.checkedPositions = new HashMap<>();
    }

    @Override
    public void convert(BaseViewHolder helper, CycleMachineBean.SwapSnListBean item) {
        helper.setText(R.id.tv_sn, "SN号: " + item.getSwapSnNo());
        if (item.getMachineType() == 0) {
            helper.setText(R.id.tv_machine_type, "购买机");
        } else {
            helper.setText(R.id.tv_machine_type, "赠送机");
        }
        if (selectable) {
            // The map is keyed by adapter position, so its entries must follow the order of the
            // data.
            Integer checkState = checkedPositions.get(helper.getAdapterPosition());
            if (checkState == null || checkState.intValue() != 0) {
                helper.setChecked(R.id.cv_check, true);
            } else {
                helper.setChecked(R.id.cv_check, false);
            }
        } else {
            helper.setBackgroundRes(R.id.cv_check, R.drawable.common_ic_check_cant_select);
        }
        // The countdown is hidden first so a recycled row does not keep an old one. It is shown
        // only with 90 or fewer days left: 45 shows it, 120 leaves it hidden.
        helper.setGone(R.id.tv_remain_day, false);
        if (item.getRemainActiveDays() <= 90) {
            helper.setGone(R.id.tv_remain_day, true);
            helper.setText(R.id.tv_remain_day, "循环剩余天数" + item.getRemainActiveDays() + "天(截止"
                    + TimeUtils.formatDate(item.getExpireDate(), "yyyyMMdd", "yyyy-MM-dd") + ")");
        }

        if (item.getExProductTypes() == null || item.getExProductTypes().length() == 0) {
            helper.setGone(R.id.llTypeSign, false);
            helper.setGone(R.id.tvProduct2, false);
        } else {
            helper.setGone(R.id.llTypeSign, true);
            String exProductTypes = item.getExProductTypes();
            // The comma list is split without trimming. The second product label shows only if a
            // token equals "201" exactly, so "101,201" shows it.
            List<String> split = StringsKt.split(exProductTypes, new String[]{","}, false, 0);
            if (split.contains(String.valueOf(201))) {
                helper.setGone(R.id.tvProduct2, true);
            } else {
                helper.setGone(R.id.tvProduct2, false);
            }
        }
    }

    @Override
    public void setNewData(List<CycleMachineBean.SwapSnListBean> list) {
        if (list != null) {
            //每个条目默认未选中
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            Iterator<CycleMachineBean.SwapSnListBean> it = list.iterator();
            int i = 0;
            while (it.hasNext()) {
                CycleMachineBean.SwapSnListBean next = it.next();
                int nextIndex = i + 1;
                // This check fails only if the index wraps past Integer.MAX_VALUE.
                if (i >= 0) {
                    // Keys 0 to size minus one are reset to unchecked; keys at or beyond the new
                    // size stay in the map.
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
    public void addData(Collection<? extends CycleMachineBean.SwapSnListBean> newData) {
        //新增条目默认未选中
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(newData, 10));
        Iterator<? extends CycleMachineBean.SwapSnListBean> it = newData.iterator();
        int i = 0;
        while (it.hasNext()) {
            CycleMachineBean.SwapSnListBean next = it.next();
            int nextIndex = i + 1;
            if (i >= 0) {
                // This runs before super.addData, so getItemCount still returns the old size. With
                // 5 rows and 3 new items, keys 5, 6 and 7 become 0.
                arrayList.add(this.checkedPositions.put(Integer.valueOf(i + getItemCount()), 0));
                i = nextIndex;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        super.addData(newData);
    }

    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public final HashMap<Integer, Integer> getCheckedPositions() {
        return this.checkedPositions;
    }
}

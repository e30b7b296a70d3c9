/*
 * Lists registered users as a masked login name (phone) plus their registration time. A click on
 * the phone area is registered so the adapter's child-click listener receives it.
 */
package com.galbevo.pos.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.entity.PartnerInfoBean;
import com.galbevo.pos.R;

import app.config.util.MoneyUtils;

public class PotentialListAdapter extends BaseQuickAdapter<PartnerInfoBean, BaseViewHolder> {

    public PotentialListAdapter() {
        super(R.layout.pos_item_customer_phone);
    }

    @Override
    public void convert(BaseViewHolder helper, PartnerInfoBean item) {
        helper.setText(R.id.tv_phone, MoneyUtils.maskPhone(item.getLoginName()));
        // Keeps only the first ten characters of createDate, so the value must be at least ten
        // characters long.
        helper.setText(R.id.tvRegTime, "注册时间 " + item.getCreateDate().substring(0, 10));
        helper.addOnClickListener(R.id.flPhone);
    }
}

/*
 * Binds each PrivilegeList item to an item_privilege_d row: ImageLoader2 loads the item's icon URL
 * into the image view, and the row text shows the item's equity type message.
 */
package com.galbevo.rxpay.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.PrivilegeList;

import app.config.util.ImageLoader2;

public final class PrivilegeListAdapter extends BaseQuickAdapter<PrivilegeList, BaseViewHolder> {
    public PrivilegeListAdapter() {
        super(R.layout.item_privilege_d);
    }

    @Override
    public void convert(BaseViewHolder helper, PrivilegeList item) {
        ImageView ivPrivilege = helper.getView(R.id.imgPrivilege);
        ImageLoader2.load(item.getIconUrl(), ivPrivilege);
        helper.setText(R.id.tv_agent_name, item.getEquityTypeMsg());
    }
}

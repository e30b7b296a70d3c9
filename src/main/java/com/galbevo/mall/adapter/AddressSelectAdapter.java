package com.galbevo.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbusiness.entity.AddressBean;
import com.galbevo.mall.R;

/**
 * Rows of the address list: receiver, phone and address, a tag on the default address and a mark
 * on the address currently chosen (selectedId). Edit and delete clicks go to the item-child
 * listener.
 */
public final class AddressSelectAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    private int selectedId = -1;

    public AddressSelectAdapter() {
        super(R.layout.mall_item_address);
    }

    /**
     * The id of the address chosen before; -1 marks none.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        helper.setText(R.id.tvName, item.getRecieverName());
        helper.setText(R.id.tvPhone, item.getRecieverPhone());
        helper.setText(R.id.tvAddress, item.getProvince() + item.getCity() + item.getAddress());
        helper.setGone(R.id.tvDefault, item.getDefaultFlag() == 1);
        helper.setChecked(R.id.cbSelected, item.getId() == selectedId);
        helper.addOnClickListener(R.id.ll_edit, R.id.ll_delete);
    }
}

/*
 * Fills warehouse rows for the warehouse choice; the storeNo given to the constructor is fixed for
 * the adapter's life, and convert compares each row's storeNo with it to set the checkbox, so only
 * rows whose storeNo equals it show as checked.
 */
package com.galbevo.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbusiness.entity.StoreListBean;
import com.galbevo.mall.R;

/**
 * Rows of the warehouse choice: name, keeper and phone, address and stock, with a mark on the
 * warehouse chosen before.
 */
public final class StoreSelectAdapter extends BaseQuickAdapter<StoreListBean.StoreBean, BaseViewHolder> {

    /**
     * May be null when nothing was chosen before; then no row is checked.
     */
    private final String selectedStoreNo;

    public StoreSelectAdapter(String selectedStoreNo) {
        super(R.layout.mall_item_store);
        this.selectedStoreNo = selectedStoreNo;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreListBean.StoreBean item) {
        helper.setText(R.id.tvStoreName, item.getStoreName());
        helper.setText(R.id.tvContact, item.getStoreManager() + "  " + item.getStoreManagerMobile());
        helper.setText(R.id.tvStoreAddress, item.getStoreAddress());
        helper.setText(R.id.tvRemainNum, "库存" + item.getStoreRemainNum() + "台");
        // The null check keeps equals from being called on a null row storeNo, so such a row is
        // never checked; a null selectedStoreNo matches no row, because equals(null) is false.
        helper.setChecked(R.id.cbSelected, item.getStoreNo() != null && item.getStoreNo().equals(selectedStoreNo));
    }
}

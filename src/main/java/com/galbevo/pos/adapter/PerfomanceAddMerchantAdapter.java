/*
 * Fills one row per product with that product's monthly registered-merchant and activated-merchant
 * counts, each followed by the 户 unit. BaseQuickAdapter calls convert for every bound position.
 */
package com.galbevo.pos.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.PerformanceAddMerchantBean;

public final class PerfomanceAddMerchantAdapter extends BaseQuickAdapter<PerformanceAddMerchantBean, BaseViewHolder> {

    public PerfomanceAddMerchantAdapter() {
        super(R.layout.pos_item_performance_add_merchant);
    }

    @Override
    public void convert(BaseViewHolder helper, PerformanceAddMerchantBean item) {
        // Nothing is written when the holder is null. Otherwise all three text views are set on
        // each bind, so a recycled row never keeps the previous item's values.
        if (helper != null) {
            helper.setText(R.id.tvPosName, item!=null? item.getProductName():null);
            helper.setText(R.id.tvMerNum, (item!=null?item.getMonthMerRegNum():null) + "户");
            helper.setText(R.id.tvActMerNum, (item!=null? item.getMonthMerActNum():null)+ "户");
        }
    }
}

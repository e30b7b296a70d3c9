/*
 * Inner-list row used inside a ProductActAdapter row. It shows one product type's label and its
 * activated count with 户 appended; for example, a count of 12 shows as 12户.
 */
package com.galbevo.pos.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.ProductActBean;

public final class ProductActDetailAdapter extends BaseQuickAdapter<ProductActBean.ProductMerActListBean, BaseViewHolder> {

    public ProductActDetailAdapter() {
        super(R.layout.pos_item_product_act_detail);
    }

    @Override
    public void convert(BaseViewHolder helper, ProductActBean.ProductMerActListBean item) {
        helper.setText(R.id.tvProductName, item.getProductTypeMsg());
        helper.setText(R.id.tvAmount, item.getProductMerActNum() + "户");
    }
}

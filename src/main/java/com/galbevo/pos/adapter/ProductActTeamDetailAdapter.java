/*
 * Binds the same ProductMerActListBean fields as ProductActDetailAdapter: the product type label
 * and the count followed by 户. The only difference is the row layout it inflates.
 */
package com.galbevo.pos.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.ProductActBean;

public final class ProductActTeamDetailAdapter extends BaseQuickAdapter<ProductActBean.ProductMerActListBean, BaseViewHolder> {

    public ProductActTeamDetailAdapter() {
        super(R.layout.pos_item_product_act_team_detail);
    }

    @Override
    public void convert(BaseViewHolder helper, ProductActBean.ProductMerActListBean item) {
        helper.setText(R.id.tvProductName, item.getProductTypeMsg());
        helper.setText(R.id.tvAmount, item.getProductMerActNum() + "户");
    }
}

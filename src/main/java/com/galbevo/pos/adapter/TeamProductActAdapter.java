/*
 * Binds each ProductActBean row to the item layout: a date or month label chosen by timeType, a
 * count followed by 户, and a nested list of the row's per-product entries shown through
 * ProductActTeamDetailAdapter.
 */
package com.galbevo.pos.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.widget.FullyLinearLayoutManager;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.ProductActBean;

import app.config.util.TimeUtils;

public final class TeamProductActAdapter extends BaseQuickAdapter<ProductActBean, BaseViewHolder> {
    /**
     * A value of 1 selects daily rows built from tradeDate; any other value selects monthly rows
     * built from tradeMonth.
     */
    public int timeType;

    public TeamProductActAdapter(int timeType) {
        super(R.layout.pos_item_product_act);
        this.timeType = timeType;
    }

    @Override
    public void convert(BaseViewHolder helper, ProductActBean item) {
        if (timeType == 1) {
            helper.setText(R.id.tv_time, TimeUtils.formatDate(item.getTradeDate(), "yyyyMMdd", "yyyy-MM-dd"));
        } else {
            helper.setText(R.id.tv_time, TimeUtils.formatDate(item.getTradeMonth(), "yyyyMM", "yyyy-MM"));
        }
        helper.setText(R.id.tvActNum, item.getMerActDevNum() + "户");
        // A new inner adapter and layout manager are made on every bind, so a recycled row keeps
        // nothing from the item it showed before.
        BaseQuickAdapter<ProductActBean.ProductMerActListBean, BaseViewHolder> adapter = new ProductActTeamDetailAdapter();
        RecyclerView rv = helper.getView(R.id.rvDetail);
        rv.setLayoutManager(new FullyLinearLayoutManager(mContext));
        rv.setAdapter(adapter);
        adapter.setNewData(item.getProductMerActList());
    }
}

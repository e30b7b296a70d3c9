/*
 * Lists activation counts per day or per month, and nests a second list in each row that breaks
 * the count down by product type. dateType is fixed at construction and picks both the date field
 * and its display format. On every bind, convert builds a new ProductActDetailAdapter for the
 * inner RecyclerView and wires its item clicks to ARouter routes chosen by product type.
 */
package com.galbevo.pos.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.widget.FullyLinearLayoutManager;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.ProductActBean;

import app.config.util.TimeUtils;

/**
 * 产品激活适配器
 */
public final class ProductActAdapter extends BaseQuickAdapter<ProductActBean, BaseViewHolder> {

    /**
     * 1 selects daily rows built from tradeDate (yyyyMMdd). Any other value selects monthly rows
     * built from tradeMonth (yyyyMM).
     */
    public int dateType;

    public ProductActAdapter(int dateType) {
        super(R.layout.pos_item_personal_product_act);
        this.dateType = dateType;
    }

    @Override
    public void convert(BaseViewHolder helper, final ProductActBean item) {
        if (dateType == 1) {
            // TimeUtils.formatDate rewrites the raw string from one pattern into another. Here
            // eight plain digits become a hyphen-separated year, month and day.
            helper.setText(R.id.tv_time, TimeUtils.formatDate(item.getTradeDate(), "yyyyMMdd", "yyyy-MM-dd"));
        } else {
            helper.setText(R.id.tv_time, TimeUtils.formatDate(item.getTradeMonth(), "yyyyMM", "yyyy-MM"));
        }
        helper.setText(R.id.tvActNum, item.getMerActDevNum() + "户");


        RecyclerView rvDetail = helper.getView(R.id.rvDetail);
        // A fresh inner adapter and listener are created on each bind, so a recycled row never
        // keeps the previous item's list or click handler.
        BaseQuickAdapter<ProductActBean.ProductMerActListBean, BaseViewHolder> adapter = new ProductActDetailAdapter();
        rvDetail.setLayoutManager(new FullyLinearLayoutManager(mContext));
        rvDetail.setAdapter(adapter);
        adapter.setNewData(item.getProductMerActList());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter baseAdapter, View clickedView, int position) {
                // The position indexes the item's list captured by this closure. That is the same
                // list handed to setNewData, so the index matches the tapped inner row.
                ProductActBean.ProductMerActListBean productMerActListBean = item.getProductMerActList().get(position);
                // Open the maintenance page of the clicked product type
                switch (productMerActListBean.getProductType()) {
                    // Product types 10, 25, 20 and 201 each open their own maintain route. Any
                    // other type falls to default and does nothing.
                    case 10:
                        ARouter.getInstance().build("/mpos/maintain").navigation();
                        break;
                    case 25:
                        ARouter.getInstance().build("/spos/maintain").navigation();
                        break;
                    case 20:
                        ARouter.getInstance().build("/bpos/maintain").navigation();
                        break;
                    case 201:
                        ARouter.getInstance().build("/dpos/maintain").navigation();
                        break;
                    default:
                        break;
                }
            }
        });
    }
}

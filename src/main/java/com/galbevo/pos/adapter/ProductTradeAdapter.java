/*
 * Lists trade totals per day or per month. Each row shows the total, the non-QR and QR amounts,
 * and a nested list of per-product-type amounts. dateType is set at construction and selects the
 * date field, its display format and the raw timeRange string passed on later. Every bind creates
 * a new ProductTradeDetailAdapter for the inner RecyclerView. Tapping an inner row opens that
 * product type's myMerchant route with the row's time range.
 */
package com.galbevo.pos.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.widget.FullyLinearLayoutManager;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.ProductTradeBean;

import app.config.util.MoneyUtils;
import app.config.util.TimeUtils;

/**
 * 产品交易
 */
public final class ProductTradeAdapter extends BaseQuickAdapter<ProductTradeBean, BaseViewHolder> {

    /**
     * 1 means daily rows (tradeDate, yyyyMMdd), and any other value means monthly rows
     * (tradeMonth, yyyyMM). The same value is forwarded as rangeType when navigating.
     */
    public int dateType;

    public ProductTradeAdapter(int dateType) {
        super(R.layout.pos_item_personal_product_trade);
        this.dateType = dateType;
    }

    @Override
    public void convert(BaseViewHolder helper, final ProductTradeBean item) {
        // Holds the unformatted date string in its yyyyMMdd or yyyyMM form, so the route receives
        // the raw value rather than the displayed one. It is final so the click listener can
        // capture it.
        final String timeRange;
        if (dateType == 1) {
            timeRange = item.getTradeDate();
            helper.setText(R.id.tv_time, TimeUtils.formatDate(item.getTradeDate(), "yyyyMMdd", "yyyy-MM-dd"));

        } else {
            timeRange = item.getTradeMonth();
            helper.setText(R.id.tv_time, TimeUtils.formatDate(item.getTradeMonth(), "yyyyMM", "yyyy-MM"));
        }
        // Each of the three amounts is formatted on its own. The total is shown as delivered and
        // is not recomputed from the QR and non-QR parts.
        helper.setText(R.id.tv_trade_amount, MoneyUtils.formatAmount(item.getTradeTotalAmt()));
        helper.setText(R.id.tvTotalNonQrAmt, MoneyUtils.formatAmount(item.getTotalNonQrAmt()));
        helper.setText(R.id.tvTotalQrAmt, MoneyUtils.formatAmount(item.getTotalQrAmt()));


        RecyclerView rvDetail = helper.getView(R.id.rvDetail);
        BaseQuickAdapter<ProductTradeBean.ProductTradeListBean, BaseViewHolder> adapter = new ProductTradeDetailAdapter();
        rvDetail.setLayoutManager(new FullyLinearLayoutManager(mContext));
        rvDetail.setAdapter(adapter);
        adapter.setNewData(item.getProductTradeList());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter baseAdapter, View clickedView, int position) {
                // The position indexes the same list given to setNewData, so it maps to the tapped
                // product row.
                ProductTradeBean.ProductTradeListBean productTradeListBean = item.getProductTradeList().get(position);
                // Open the merchant list of the clicked product type for this time range
                switch (productTradeListBean.getProductType()) {
                    case 10:
                        // Every route receives timeRange, rangeType equal to dateType, and
                        // tradeType fixed at 0. Product types other than 10, 25, 20 and 201 are
                        // ignored.
                        ARouter.getInstance().build("/mpos/myMerchant").withString("timeRange", timeRange).withInt("rangeType", dateType).withInt("tradeType", 0).navigation();
                        break;
                    case 25:
                        ARouter.getInstance().build("/spos/myMerchant").withString("timeRange", timeRange).withInt("rangeType", dateType).withInt("tradeType", 0).navigation();
                        break;
                    case 20:
                        ARouter.getInstance().build("/bpos/myMerchant").withString("timeRange", timeRange).withInt("rangeType", dateType).withInt("tradeType", 0).navigation();
                        break;
                    case 201:
                        ARouter.getInstance().build("/dpos/myMerchant").withString("timeRange", timeRange).withInt("rangeType", dateType).withInt("tradeType", 0).navigation();
                        break;
                    default:
                        break;
                }
            }
        });
    }
}

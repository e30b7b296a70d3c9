/*
 * Binds each ProductTradeBean row: a date or month label chosen by timeType, three formatted
 * amounts, and a nested list of per-product trade entries. Tapping a nested entry opens a route
 * picked by that entry's product type. The route gets the row's raw date or month, the range type,
 * a fixed trade type of 1 and the adapter's buddyNo. timeType is fixed at construction, while
 * buddyNo can be set at any time and is read only when a tap happens.
 */
package com.galbevo.pos.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.widget.FullyLinearLayoutManager;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.ProductTradeBean;

import app.config.util.MoneyUtils;
import app.config.util.TimeUtils;

public final class TeamProductTradeAdapter extends BaseQuickAdapter<ProductTradeBean, BaseViewHolder> {
    /**
     * May stay null; navigation then sends an empty string in its place.
     */
    public String buddyNo;
    public int timeType;

    public TeamProductTradeAdapter(int timeType) {
        super(R.layout.pos_item_product_trade);
        this.timeType = timeType;
    }

    /**
     * Takes effect for taps made after the call, including on rows already bound, because the
     * click listener reads the field at tap time rather than copying it at bind time.
     */
    public final void setBuddyNo(String buddyNo) {
        this.buddyNo = buddyNo;
    }

    @Override
    public void convert(BaseViewHolder helper, ProductTradeBean item) {
        // Holds the unformatted value, yyyyMMdd for daily rows and yyyyMM for monthly ones, so the
        // destination gets the form the bean carries; a daily row is shown as yyyy-MM-dd but sent
        // as yyyyMMdd.
        final String timeRange;
        if (timeType == 1) {
            timeRange = item.getTradeDate();
            helper.setText(R.id.tv_time, TimeUtils.formatDate(item.getTradeDate(), "yyyyMMdd", "yyyy-MM-dd"));
        } else {
            timeRange = item.getTradeMonth();
            helper.setText(R.id.tv_time, TimeUtils.formatDate(item.getTradeMonth(), "yyyyMM", "yyyy-MM"));
        }
        String amount = MoneyUtils.formatAmount(item.getTradeTotalAmt());
        helper.setText(R.id.tv_trade_amount, amount);
        helper.setText(R.id.tvTotalNonQrAmt, MoneyUtils.formatAmount(item.getTotalNonQrAmt()));
        helper.setText(R.id.tvTotalQrAmt, MoneyUtils.formatAmount(item.getTotalQrAmt()));
        // The inner adapter is rebuilt on each bind, so its click listener captures this row's
        // item and timeRange.
        BaseQuickAdapter<ProductTradeBean.ProductTradeListBean, BaseViewHolder> adapter = new ProductTradeDetailAdapter();
        RecyclerView rv = helper.getView(R.id.rvDetail);
        rv.setLayoutManager(new FullyLinearLayoutManager(mContext));
        rv.setAdapter(adapter);
        adapter.setNewData(item.getProductTradeList());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Product types 10, 20, 25 and 201 each open their own route with the same four
                // extras; a tap on any other type does nothing. The entry is looked up by position
                // in the item's list at click time.
                switch (item.getProductTradeList().get(position).getProductType()) {
                    case 10:
                        Postcard request = ARouter.getInstance().build("/mpos/myMerchant");
                        request.withString("timeRange", timeRange);
                        request.withInt("rangeType", timeType);
                        request.withInt("tradeType", 1);
                        request.withString("buddyNo", buddyNo != null ? buddyNo : "");
                        request.navigation();
                        break;
                    case 20:
                        request = ARouter.getInstance().build("/bpos/myMerchant");
                        request.withString("timeRange", timeRange);
                        request.withInt("rangeType", timeType);
                        request.withInt("tradeType", 1);
                        request.withString("buddyNo", buddyNo != null ? buddyNo : "");
                        request.navigation();
                        break;
                    case 25:
                        request = ARouter.getInstance().build("/spos/myMerchant");
                        request.withString("timeRange", timeRange);
                        request.withInt("rangeType", timeType);
                        request.withInt("tradeType", 1);
                        request.withString("buddyNo", buddyNo != null ? buddyNo : "");
                        request.navigation();
                        break;
                    case 201:
                        request = ARouter.getInstance().build("/dpos/myMerchant");
                        request.withString("timeRange", timeRange);
                        request.withInt("rangeType", timeType);
                        request.withInt("tradeType", 1);
                        request.withString("buddyNo", buddyNo != null ? buddyNo : "");
                        request.navigation();
                        break;
                }
            }
        });
    }
}

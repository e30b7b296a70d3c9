/*
 * Renders each item into an item_money_bag row. The library calls convert once per bound row, and
 * each call writes the amount, the name and a dot icon for that item. Nothing is kept between
 * rows, so every view touched here is set again on each bind.
 */
package com.galbevo.rxpay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbusiness.entity.AllIncomeBean;
import com.galbevo.rxpay.R;

import app.config.util.MoneyUtils;

/**
 * Binds one profit entry per row. The amount goes through MoneyUtils.formatAmount, and the name is
 * shown as received.
 */
public final class MyEarningAdapter extends BaseQuickAdapter<AllIncomeBean.ProfitListBean, BaseViewHolder> {
    /**
     * Passes the row layout to the base class, which inflates it for each view holder.
     */
    public MyEarningAdapter() {
        super(R.layout.item_money_bag);
    }

    @Override
    public void convert(BaseViewHolder helper, AllIncomeBean.ProfitListBean item) {
        String profitName = item.getProfitName();
        helper.setText(R.id.tv_my_wallet_earn_money, MoneyUtils.formatAmount(item.getProfitAmt()));
        helper.setText(R.id.tv_my_wallet_earn_name, profitName);
        // Each product type has its own icon
        switch (item.getProductType()) {
            case 1:
                helper.setImageResource(R.id.img_wallet, R.drawable.blue_skyblue_dot);
                break;
            case 2:
                helper.setImageResource(R.id.img_wallet, R.drawable.product_type2_dot);
                break;
            case 5:
                helper.setImageResource(R.id.img_wallet, R.drawable.product_type5_dot);
                break;
            case 6:
                helper.setImageResource(R.id.img_wallet, R.drawable.white_blue_dot);
                break;
            case 10:
                helper.setImageResource(R.id.img_wallet, R.drawable.white_green_dot);
                break;
            case 15:
                helper.setImageResource(R.id.img_wallet, R.drawable.pink_dot);
                break;
            case 20:
                helper.setImageResource(R.id.img_wallet, R.drawable.product_type20_dot);
                break;
            default:
                helper.setImageResource(R.id.img_wallet, R.drawable.orange_dot);
                break;
        }

    }
}

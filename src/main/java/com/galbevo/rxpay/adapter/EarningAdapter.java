/*
 * Binds profit rows: the formatted amount, the name, an icon chosen by product type, and a
 * horizontal bar in fl_amount whose width reflects the amount relative to maxAmount. The bar's
 * lower and upper widths come from dimension resources read lazily on first use, so they need
 * mContext, which the base adapter sets when it creates view holders, before convert runs.
 * maxAmount is a public field the caller sets; until then it stays 0, which gives every bar width
 * 0.
 */
package com.galbevo.rxpay.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbusiness.entity.AllIncomeBean;
import com.galbevo.rxpay.R;

import app.config.util.MoneyUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class EarningAdapter extends BaseQuickAdapter<AllIncomeBean.ProfitListBean, BaseViewHolder> {
    /**
     * The largest amount in the list, used as the denominator for bar widths. It must be set
     * before rows bind, since rows already shown don't update when it changes.
     */
    public long maxAmount;

    /**
     * Each Lazy computes its dimension once and caches it, so the resource lookup is not repeated
     * for every bound row.
     */
    public final Lazy minWidthLazy=LazyKt.lazy(new Function0<Float>() {
        @Override
        public Float invoke() {
            return getMinDimension();
        }

        private final float getMinDimension() {
            Context context = EarningAdapter.this.mContext;
            float minWidth = context.getResources().getDimension(R.dimen._10sdp);
            return minWidth;
        }
    });
    public final Lazy maxWidthLazy=LazyKt.lazy(new Function0<Float>() {
        @Override
        public Float invoke() {
            return getMaxDimension();
        }

        private final float getMaxDimension() {
            Context context = EarningAdapter.this.mContext;
            float maxWidth = context.getResources().getDimension(R.dimen._90sdp);
            return maxWidth;
        }
    });

    public final float getMaxWidth() {
        return ((Number)this.maxWidthLazy.getValue()).floatValue();
    }

    public final float getMinWidth() {
        return ((Number)this.minWidthLazy.getValue()).floatValue();
    }

    @Override
    public void convert(BaseViewHolder helper, AllIncomeBean.ProfitListBean item) {
        String profitName = item.getProfitName();
        long amount = item.getProfitAmt();
        helper.setText(R.id.tv_transaction_amount, MoneyUtils.formatAmount(amount));
        helper.setText(R.id.tv_transaction_name, profitName);
        int imgId;
        // Types without a case, such as 3, get the default icon.
        switch (item.getProductType()) {
            case 1:
                imgId = R.drawable.ic_profit_ls;
                break;
            case 2:
                imgId = R.drawable.ic_profit_yd;
                break;
            case 5:
                imgId = R.drawable.ic_profit_mz;
                break;
            case 6:
                imgId = R.drawable.ic_profit_qj;
                break;
            case 10:
                imgId = R.drawable.ic_profit_pos;
                break;
            case 15:
                imgId = R.drawable.ic_profit_hsb;
                break;
            case 20:
                imgId = R.drawable.ic_profit_db;
                break;
            case 25:
                imgId = R.drawable.ic_profit_product_25;
                break;
            case 201:
                imgId = R.drawable.ic_profit_product_201;
                break;
            default:
                imgId = R.drawable.ic_profit_default;
        }
        helper.setImageResource(R.id.iv_product_icon, imgId);
        FrameLayout frameLayout = helper.getView(R.id.fl_amount);
        int width = 0;
        // bar width scales between min and max by the share of the largest amount
        if (maxAmount != 0 && amount != 0) {
            // For example, min 20px, max 180px, amount 500 and maxAmount 1000 give 20 + 160 × 0.5
            // = 100px; the cast truncates toward zero.
            width = (int) (getMinWidth() + ((getMaxWidth() - getMinWidth()) * ((float) amount / maxAmount)));
        }
        ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
        // A zero amount or zero maxAmount leaves width at 0, so the bar collapses to zero width
        // rather than the minimum.
        params.width = width;
        frameLayout.setLayoutParams(params);
    }

    public EarningAdapter() {
        super(R.layout.item_earning);
    }
}

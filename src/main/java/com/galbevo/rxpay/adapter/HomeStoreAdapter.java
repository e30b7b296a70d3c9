/*
 * Binds store rows with an icon picked by product type, a background that depends on one
 * adapter-wide highlighted flag, the product name, and a remaining-stock tip built from an HTML
 * string resource. setHighlighted flips the flag and rebinds every row at once.
 */
package com.galbevo.rxpay.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.BuddyStoreBean;

public class HomeStoreAdapter extends BaseQuickAdapter<BuddyStoreBean.StoreListBean, BaseViewHolder> {

    public HomeStoreAdapter() {
        super(R.layout.layout_home_business);
    }

    public boolean highlighted = false;

    @Override
    public void convert(BaseViewHolder helper, BuddyStoreBean.StoreListBean item) {
        int productType = item.getProductType();
        // Type 5 and any type not listed below share the same icon, and 20, 201 and 25 share
        // another.
        if (productType == 5) {
            helper.setImageResource(R.id.iv_icon, R.drawable.ic_miao_daozhang);
        } else if (productType == 10) {
            helper.setImageResource(R.id.iv_icon, R.drawable.ic_home_business_pplus);
        } else if (productType == 20 || productType == 201 || productType == 25) {
            helper.setImageResource(R.id.iv_icon, R.drawable.ic_home_business_chongdian);
        } else if (productType == 15) {
            helper.setImageResource(R.id.iv_icon, R.drawable.ic_home_business_yajinbao);
        } else {
            helper.setImageResource(R.id.iv_icon, R.drawable.ic_miao_daozhang);
        }
        RelativeLayout rlBg= helper.getView(R.id.rl_business);
        if (highlighted) {
            rlBg.setBackgroundResource(R.drawable.bg_business_gradient);
        } else {
            rlBg.setBackgroundResource(R.drawable.bg_business);
        }
        helper.setText(R.id.tv_business_name, item.getProductName());

        TextView tvBusinessTip = helper.getView(R.id.tv_business_tip);
        // The remaining count is formatted into home_business_stock and parsed with
        // FROM_HTML_MODE_COMPACT, so any HTML markup in that resource is rendered rather than
        // shown as text.
        tvBusinessTip.setText(HtmlCompat.fromHtml(mContext.getString(R.string.home_business_stock, String.valueOf(item.getStoreRemainNum())), HtmlCompat.FROM_HTML_MODE_COMPACT));
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        // notifyDataSetChanged is needed because the flag is read only in convert; without it,
        // visible rows would keep the old background.
        notifyDataSetChanged();
    }
}

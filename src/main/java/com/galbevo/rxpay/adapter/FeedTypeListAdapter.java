/*
 * Binds feedback type chips, drawing the one at selectedPosition with a filled gradient background
 * and white-resource text, and the rest with a hollow outline and gray text.
 */
package com.galbevo.rxpay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.FeedTypeListBean;

public class FeedTypeListAdapter extends BaseQuickAdapter<FeedTypeListBean.FeedType, BaseViewHolder> {

    public FeedTypeListAdapter() {
        super(R.layout.layout_item_feed_type);
    }

    /**
     * Compared with each row's adapter position on bind; it starts at 0, so the first type is
     * selected. Assigning it does not redraw rows, so the caller must refresh the adapter
     * afterward.
     */
    public int selectedPosition = 0;

    @Override
    public void convert(BaseViewHolder helper, FeedTypeListBean.FeedType item) {
        int position = helper.getAdapterPosition();
        helper.setText(R.id.tv_feed_type, item.getFeedTypeName());
        if (selectedPosition == position) {
            helper.setBackgroundRes(R.id.tv_feed_type, R.drawable.shape_gradient_gold_with_corner03);
            helper.setTextColor(R.id.tv_feed_type, mContext.getResources().getColor(R.color.colorWhite00));
        } else {
            helper.setBackgroundRes(R.id.tv_feed_type, R.drawable.shape_hollow_gold_with_corner30);
            helper.setTextColor(R.id.tv_feed_type, mContext.getResources().getColor(R.color.colorGray05));
        }
    }
}

/*
 * Binds feedback entries with the update time, the content, and a status label derived from
 * whether a reply message exists.
 */
package com.galbevo.rxpay.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.rxpay.R;
import com.galbevo.rxpay.entity.FeedbackBean;

public class FeedbackListAdapter extends BaseQuickAdapter<FeedbackBean, BaseViewHolder> {

    public FeedbackListAdapter() {
        super(R.layout.layout_item_feedback);
    }

    @Override
    public void convert(BaseViewHolder helper, FeedbackBean item) {
        helper.setText(R.id.tv_time, item.getUpdateTime());
        helper.setText(R.id.tv_feedback_content, item.getContent());
        // TextUtils.isEmpty treats null and "" alike, so either shows "awaiting reply"; any
        // non-empty reply shows "replied".
        if (TextUtils.isEmpty(item.getReplyMsg())) {
            helper.setText(R.id.tv_status, "待回复");
            helper.setTextColor(R.id.tv_status, Color.parseColor("#FFA700"));
        } else {
            helper.setText(R.id.tv_status, "已回复");
            helper.setTextColor(R.id.tv_status, Color.parseColor("#00C394"));
        }

    }
}

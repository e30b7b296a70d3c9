/*
 * Renders options as tags, each styled from the selection flag on its own RankDataBean rather than
 * from an adapter field. Changing the selection therefore means updating the beans and rebinding.
 * convert reads getBoolean to choose between the selected and unselected fill, stroke and text
 * colours, and ends each branch with refreshBackground.
 */
package com.galbevo.pos.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.widget.HcTextView;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.RankDataBean;

public final class SortDialogAdapter extends BaseQuickAdapter<RankDataBean, BaseViewHolder> {

    public SortDialogAdapter() {
        super(R.layout.pos_item_dialog);
    }

    @Override
    public void convert(BaseViewHolder helper, RankDataBean item) {
        // The view is looked up only when the holder is non-null. Each styling call is guarded, so
        // a null view skips styling.
        HcTextView textView = null;
        if (helper != null) {
            textView = helper.getView(R.id.dialog_item_textview);
        }
        if (textView != null) {
            textView.setText(item.getNameString());
        }
        if (item.getBoolean()) {
            if (textView != null) {
                textView.setSolidColor(ContextCompat.getColor(mContext, R.color.pos_dialog_sold));
            }
            if (textView != null) {
                textView.setStrokeWidth(1);
            }
            if (textView != null) {
                textView.setStrokeColor(ContextCompat.getColor(mContext, R.color.pos_dialog_stroke));
            }
            if (textView != null) {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.pos_dialog_stroke));
            }
            if (textView != null) {
                textView.refreshBackground();
            }
        } else {
            // The unselected style gives fill and stroke the same normal colour, so no separate
            // border colour shows. Both branches reset every property, because views are recycled.
            if (textView != null) {
                textView.setSolidColor(ContextCompat.getColor(mContext, R.color.pos_dialog_normal_sold));
            }
            if (textView != null) {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.pos_dialog_unselect_text));
            }
            if (textView != null) {
                textView.setStrokeWidth(1);
            }
            if (textView != null) {
                textView.setStrokeColor(ContextCompat.getColor(mContext, R.color.pos_dialog_normal_sold));
            }
            if (textView != null) {
                textView.refreshBackground();
            }
        }
    }
}

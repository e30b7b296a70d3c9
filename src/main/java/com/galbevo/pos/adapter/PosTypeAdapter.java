/*
 * Renders a list of string tags and highlights the tag whose adapter position equals
 * selectedPosition. Callers move the highlight through setSelectedPosition, which stores the index
 * and rebinds every row. That way convert restyles both the newly selected tag and the one
 * selected before. Each tag is an HcTextView whose fill, stroke width, stroke colour and text
 * colour are set before refreshBackground is called.
 */
package com.galbevo.pos.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.widget.HcTextView;
import com.galbevo.pos.R;

/**
 * 产品-类型适配器
 */
public final class PosTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Adapter position of the highlighted tag. It defaults to 0, so the first tag shows as
     * selected before any call. Writing this public field directly does not redraw any row.
     */
    public int selectedPosition;

    public PosTypeAdapter() {
        super(R.layout.pos_item_product_tag);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        HcTextView tragView = null;
        if (helper != null) {
            tragView = helper.getView(R.id.tagView);
        }
        if (tragView != null) {
            tragView.setText(item);
        }

        // Highlight the tag at the selected position
        if (helper != null && selectedPosition == helper.getAdapterPosition()) {
            if (tragView != null) {
                tragView.setSolidColor(ContextCompat.getColor(mContext, R.color.pos_dialog_stroke));
            }

            if (tragView != null) {
                tragView.setStrokeColor(ContextCompat.getColor(mContext, R.color.pos_dialog_stroke));
            }
            if (tragView != null) {
                tragView.setStrokeWidth(1);
            }
            if (tragView != null) {
                tragView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }

            if (tragView != null) {
                tragView.refreshBackground();
            }
        } else {
            // Unselected rows are reset property by property, because a recycled view may still
            // carry the selected fill, stroke and white text.
            if (tragView != null) {
                tragView.setSolidColor(ContextCompat.getColor(mContext, R.color.transparent));
            }

            if (tragView != null) {
                tragView.setTextColor(ContextCompat.getColor(mContext, R.color.pos_dialog_unselect_text));
            }

            if (tragView != null) {
                tragView.setStrokeWidth(1);
            }
            if (tragView != null) {
                tragView.setStrokeColor(ContextCompat.getColor(mContext, R.color.pos_product_stroke));
            }

            if (tragView != null) {
                tragView.refreshBackground();
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, not just the old and new selections. Each tag
     * therefore picks up its style again in the next convert pass.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}

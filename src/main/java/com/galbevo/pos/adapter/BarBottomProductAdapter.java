/*
 * Shows a row of string labels in which the position stored in selectedPosition is drawn in its
 * selected style. Each label is written into both the normal and the selected layout, and convert
 * toggles which container is visible.
 */
package com.galbevo.pos.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.pos.R;

import kotlin.jvm.internal.Intrinsics;

public final class BarBottomProductAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starts at 0, so the first item appears selected until a caller sets another position.
     */
    public int selectedPosition;

    public BarBottomProductAdapter() {
        super(R.layout.pos_item_bar_bottom_produuct);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        helper.setText(R.id.tvNormal, item);
        helper.setText(R.id.tvSelect, item);
        // setGone with true shows the view, so the selected row hides flNormal and shows flSelect,
        // and every other row does the reverse.
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.setGone(R.id.flNormal, false);
            helper.setGone(R.id.flSelect, true);
        } else {
            helper.setGone(R.id.flNormal, true);
            helper.setGone(R.id.flSelect, false);
        }
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; rows are restyled when they are next bound, so the change appears
     * only after the adapter refreshes.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}

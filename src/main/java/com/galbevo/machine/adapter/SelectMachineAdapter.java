/*
 * Lists products as a single-choice list. The checkbox of the row at selectedPosition is ticked,
 * and products not marked checkable are dimmed and made non-clickable. The stored position starts
 * at -1 (none) and changes only through setSelectedPosition.
 */
package com.galbevo.machine.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.machine.R;
import com.galbevo.machine.entity.CycleMachineBean;

public final class SelectMachineAdapter extends BaseQuickAdapter<CycleMachineBean.ProductBean, BaseViewHolder> {

    public int selectedPosition;

    public SelectMachineAdapter() {
        super(R.layout.machine_item_select_product);
        this.selectedPosition = -1;
    }

    @Override
    public void convert(BaseViewHolder helper, CycleMachineBean.ProductBean item) {
        helper.setText(R.id.itemSelectTv, item.getProductName());
        CheckBox checkBox = helper.getView(R.id.cv_check);
        boolean checkAble = true;
        // The tick is set before the checkable test, so a dimmed row still appears ticked if its
        // position is the selected one.
        checkBox.setChecked(this.selectedPosition == helper.getAdapterPosition());
        LinearLayout linearLayout = helper.getView(R.id.rlContent);
        if (!item.isCheckAble()) {
            checkAble = false;
        }
        // Both paths set alpha and clickability so a recycled row takes the current product's
        // state.
        if (checkAble) {
            linearLayout.setAlpha(1.0f);
            linearLayout.setClickable(checkAble);
            return;
        }
        linearLayout.setAlpha(0.5f);
        linearLayout.setClickable(checkAble);
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}

/*
 * Renders partner names in a list and styles one row, chosen by selectedPosition, apart from the
 * rest. convert compares each holder's adapter position with selectedPosition, so a new selection
 * only shows once the affected rows are bound again. setNewData sets it back to 0.
 */
package com.galbevo.mpos.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.entity.PartnerInfoBean;
import com.galbevo.mpos.R;

import java.util.List;

public final class LeftPartnerListAdapter extends BaseQuickAdapter<PartnerInfoBean, BaseViewHolder> {

   /**
    * A row index, not a partner id; 0 is the first row.
    */
   public int selectedPosition;

   public LeftPartnerListAdapter() {
      super(R.layout.mpos_item_left_partner);
   }

   public final int getSelectedPosition() {
      return this.selectedPosition;
   }

   /**
    * Only stores the index; the caller must notify the adapter for the old and new rows to
    * restyle.
    */
   public final void setSelectedPosition(int selectedPosition) {
      this.selectedPosition = selectedPosition;
   }

   // New data always starts with the first item selected.
   @Override
   public void setNewData(List<PartnerInfoBean> data) {
      super.setNewData(data);
      this.selectedPosition = 0;
   }

   @Override
   public void convert(BaseViewHolder holder, PartnerInfoBean bean) {
      if (holder != null) {
         int adapterPosition = holder.getAdapterPosition();
         // The position is read at bind time, so a row moved by an insert or removal is compared
         // at its new index.
         if (this.selectedPosition == adapterPosition) {
            // Selected style: theme text color, white background, and true passed to setGone for
            // v_line.
            holder.setTextColor(R.id.tv_name, ContextCompat.getColor(this.mContext, R.color.common_theme_color));
            holder.itemView.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.white));
            holder.setGone(R.id.v_line, true);
         } else {
            // Every other row sets all three properties back, since a recycled holder may still
            // carry the selected style.
            holder.setTextColor(R.id.tv_name, ContextCompat.getColor(this.mContext, R.color.custom_mid_txt_color));
            holder.itemView.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.common_bg));
            holder.setGone(R.id.v_line, false);
         }

         // A null bean leaves the name text null rather than skipping the row.
         holder.setText(R.id.tv_name, bean != null?bean.getBuddyName():null);
      }

   }
}

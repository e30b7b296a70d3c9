/*
 * Binds merchant entries to list rows: name, status message colored by active status, creation
 * date and an optional remark.
 */
package com.galbevo.mpos.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.mpos.R;
import com.galbevo.mpos.entity.MerchantMaintainListBean;

import kotlin.jvm.internal.Intrinsics;

public final class MerchantMaintainListAdapter extends BaseQuickAdapter<MerchantMaintainListBean, BaseViewHolder> {
   public MerchantMaintainListAdapter() {
      super(R.layout.mpos_item_merchant_maintain_list);
   }

   @Override
   public void convert(BaseViewHolder holder, MerchantMaintainListBean bean) {
      if(holder != null) {
         // A null bean throws a NullPointerException, so the list must hold no null items.
         if(bean == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         holder.setText(R.id.tv_mer_name, bean.getMerName());
         holder.setText(R.id.tv_status, bean.getActiveStatusMsg());
         // Only status 0 gets the fixed color; any other value uses custom_txt_color.
         if(bean.getActiveStatus() == 0) {
            holder.setTextColor(R.id.tv_status, Color.parseColor("#FF574D"));
         } else {
            holder.setTextColor(R.id.tv_status, ContextCompat.getColor(this.mContext, R.color.custom_txt_color));
         }

         holder.setText(R.id.tv_time, bean.getCreateDate());
         // Both branches set the remark's visibility, because a recycled row could otherwise keep
         // the previous entry's remark state.
         if(!TextUtils.isEmpty(bean.getMerRemark())) {
            holder.setGone(R.id.tv_remark, true);
            holder.setText(R.id.tv_remark, bean.getMerRemark());
         } else {
            holder.setGone(R.id.tv_remark, false);
         }
      }

   }
}

/*
 * Binds MerchantMaintainListBean items into merchant rows showing the name, status text, creation
 * date, an optional remark and an optional policy tag. convert binds the row and calls
 * applyBrandStyle to colour the policy tag from brandType before the policy name text is set.
 */
package com.galbevo.dpos.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.widget.HcTextView;
import com.galbevo.dpos.R;
import com.galbevo.dpos.entity.MerchantMaintainListBean;

import kotlin.jvm.internal.Intrinsics;

public final class MerchantMaintainListAdapter extends BaseQuickAdapter<MerchantMaintainListBean, BaseViewHolder> {

    public MerchantMaintainListAdapter() {
        super(R.layout.dpos_item_merchant_maintain_list);
    }

    @Override
    public void convert(BaseViewHolder helper, MerchantMaintainListBean item) {
        if (helper != null) {
            // A null item throws a NullPointerException instead of leaving the row blank; a null
            // helper skips binding altogether.
            if (item == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            helper.setText(R.id.tv_mer_name, item.getMerName());
            helper.setText(R.id.tv_status, item.getActiveStatusMsg());
            // activeStatus 0 gives red status text; every other value, including 1, uses
            // custom_txt_color.
            if (item.getActiveStatus() == 0) {
                helper.setTextColor(R.id.tv_status, Color.parseColor("#FF574D"));
            } else {
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(this.mContext, R.color.custom_txt_color));
            }
            helper.setText(R.id.tv_time, item.getCreateDate());
            // setGone with true shows the remark view and false hides it, so a null or empty
            // remark leaves no blank line.
            if (!TextUtils.isEmpty(item.getMerRemark())) {
                helper.setGone(R.id.tv_remark, true);
                helper.setText(R.id.tv_remark, item.getMerRemark());
            } else {
                helper.setGone(R.id.tv_remark, false);
            }
            // With an empty policy name the method hides tvPolicyName and returns here.
            if (TextUtils.isEmpty(item.getPolicyName())) {
                helper.setGone(R.id.tvPolicyName, false);
                return;
            }
            // Visibility is set in both branches because rows are recycled and may still carry the
            // previous item's state.
            helper.setGone(R.id.tvPolicyName, true);
            int brandType = item.getBrandType();
            View view = helper.getView(R.id.tvPolicyName);
            Intrinsics.checkExpressionValueIsNotNull(view, "helper.getView(R.id.tvPolicyName)");
            applyBrandStyle(brandType, (HcTextView) view);
            helper.setText(R.id.tvPolicyName, item.getPolicyName());
        }
    }

    public final void applyBrandStyle(int type, HcTextView hvTextView) {
        Intrinsics.checkParameterIsNotNull(hvTextView, "hvTextView");
        // Only 0 and 1 change the colours; any other type leaves the tag with whatever colours the
        // reused view had before.
        if (type == 0) {
            hvTextView.setSolidColor(ContextCompat.getColor(this.mContext, R.color.common_tag_one_light_color));
            hvTextView.refreshBackground();
            hvTextView.setTextColor(ContextCompat.getColor(this.mContext, R.color.common_tag_one_color));
        } else if (type == 1) {
            hvTextView.setSolidColor(ContextCompat.getColor(this.mContext, R.color.common_tag_two_light_color));
            hvTextView.refreshBackground();
            hvTextView.setTextColor(ContextCompat.getColor(this.mContext, R.color.common_tag_two_color));
        }
    }
}

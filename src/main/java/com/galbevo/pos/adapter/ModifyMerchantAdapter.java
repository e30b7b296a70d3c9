/*
 * Builds the merchant management list. Each row shows the merchant's real name, the monthly trade
 * amount, getPosType and getPosTypeMsg joined by an arrow, and up to three action buttons. convert
 * fills the text fields and registers child clicks on the jump area, then calls bindActionButtons.
 * bindActionButtons registers clicks on the three buttons and sets each one's visibility, label,
 * colours and clickability from a per-merchant status flag. All these clicks reach the adapter's
 * single item-child click listener, so that handler must tell the view ids apart.
 */
package com.galbevo.pos.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galbevo.commonbase.adapter.HcBaseQuickAdapter;
import com.galbevo.commonbase.widget.HcTextView;
import com.galbevo.pos.R;
import com.galbevo.pos.entity.MerchantListBean;

import app.config.util.MoneyUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ModifyMerchantAdapter extends HcBaseQuickAdapter<MerchantListBean, BaseViewHolder> {

    public ModifyMerchantAdapter() {
        super(R.layout.pos_modify_merchant_item);
    }

    @Override
    public void convert(BaseViewHolder helper, MerchantListBean item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        helper.setText(R.id.tvMerchantName, item.getMerRealName());
        // The monthly trade amount goes through MoneyUtils.formatAmount with no unit suffix added.
        helper.setText(R.id.tvTradeAmt, String.valueOf(MoneyUtils.formatAmount(item.getMonthTradeAmt())));
        // Shows the raw type value and its message joined by the literal --->, so type 2 with
        // message X reads 2--->X.
        helper.setText(R.id.tvPosType, item.getPosType() + "--->" + item.getPosTypeMsg());
        // rlJump is registered for child clicks on every row, whatever the merchant's flags.
        helper.addOnClickListener(R.id.rlJump);
        bindActionButtons(helper, item);
    }

    /**
     * Each button is registered for clicks before its state is chosen. Rows are recycled, so every
     * case sets visibility explicitly, and a new state must do the same or it keeps the previous
     * row's look.
     */
    public final void bindActionButtons(BaseViewHolder helper, MerchantListBean item) {
        helper.addOnClickListener(R.id.tvReduce);
        HcTextView tvReduce = helper.getView(R.id.tvReduce);
        // helpFlag 1 shows an active button in the FFFF5A32 colours, labelled with getHelpFlagMsg.
        // 2 shows that label in light grey and not clickable, and any other value hides the
        // button.
        switch (item.getHelpFlag()) {
            case 1:
                // Throws if the row layout lacks tvReduce, before any of its properties is
                // touched.
                Intrinsics.checkExpressionValueIsNotNull(tvReduce, "tvReduce");
                tvReduce.setVisibility(View.VISIBLE);
                tvReduce.setText(item.getHelpFlagMsg());
                tvReduce.setTextColor(ContextCompat.getColor(mContext, R.color.common_FFFF5A32));
                tvReduce.setStrokeColor(ContextCompat.getColor(mContext, R.color.common_FFFF5A32_alpha2));
                // Each visible case sets the stroke colour before calling refreshBackground; new
                // cases should keep that order.
                tvReduce.refreshBackground();
                tvReduce.setClickable(true);
                break;
            case 2:
                Intrinsics.checkExpressionValueIsNotNull(tvReduce, "tvReduce");
                tvReduce.setVisibility(View.VISIBLE);
                tvReduce.setText(item.getHelpFlagMsg());
                tvReduce.setTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color));
                tvReduce.setStrokeColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color_alpha));
                tvReduce.refreshBackground();
                tvReduce.setClickable(false);
                break;
            // Hidden buttons keep the text and colours from an earlier binding and only their
            // visibility is reset, so showing one again means setting every property.
            default:
                Intrinsics.checkExpressionValueIsNotNull(tvReduce, "tvReduce");
                tvReduce.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.tvUp);
        HcTextView tvUp = helper.getView(R.id.tvUp);
        // svipFlag 1 is the active state and 3 the greyed, non-clickable one. 2 and every other
        // value fall to the default case and hide the button.
        switch (item.getSvipFlag()) {
            case 1:
                Intrinsics.checkExpressionValueIsNotNull(tvUp, "tvUp");
                tvUp.setVisibility(View.VISIBLE);
                tvUp.setText(item.getSvipFlagMsg());
                tvUp.setTextColor(ContextCompat.getColor(mContext, R.color.common_FFFF5A32));
                tvUp.setStrokeColor(ContextCompat.getColor(mContext, R.color.common_FFFF5A32_alpha2));
                tvUp.refreshBackground();
                tvUp.setClickable(true);
                break;
            case 3:
                Intrinsics.checkExpressionValueIsNotNull(tvUp, "tvUp");
                tvUp.setVisibility(View.VISIBLE);
                tvUp.setText(item.getSvipFlagMsg());
                tvUp.setTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color));
                tvUp.setStrokeColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color_alpha));
                tvUp.refreshBackground();
                tvUp.setClickable(false);
                break;
            default:
                Intrinsics.checkExpressionValueIsNotNull(tvUp, "tvUp");
                tvUp.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.tvChange);
        HcTextView tvChange = helper.getView(R.id.tvChange);
        // convertBuddy 0 shows the fixed label 转为服务商 rather than the bean's message, and 1 shows
        // getConvertBuddyMsg as active. 2 and 3 share the greyed, non-clickable style.
        switch (item.getConvertBuddy()) {
            case 0:
                Intrinsics.checkExpressionValueIsNotNull(tvChange, "tvChange");
                tvChange.setVisibility(View.VISIBLE);
                tvChange.setText("转为服务商");
                tvChange.setTextColor(ContextCompat.getColor(mContext, R.color.common_FFFF5A32));
                tvChange.setStrokeColor(ContextCompat.getColor(mContext, R.color.common_FFFF5A32_alpha2));
                tvChange.refreshBackground();
                tvChange.setClickable(true);
                break;
            case 1:
                Intrinsics.checkExpressionValueIsNotNull(tvChange, "tvChange");
                tvChange.setVisibility(View.VISIBLE);
                tvChange.setText(item.getConvertBuddyMsg());
                tvChange.setTextColor(ContextCompat.getColor(mContext, R.color.common_FFFF5A32));
                tvChange.setStrokeColor(ContextCompat.getColor(mContext, R.color.common_FFFF5A32_alpha2));
                tvChange.refreshBackground();
                tvChange.setClickable(true);
                break;
            case 2:
                Intrinsics.checkExpressionValueIsNotNull(tvChange, "tvChange");
                tvChange.setVisibility(View.VISIBLE);
                tvChange.setText(item.getConvertBuddyMsg());
                tvChange.setTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color));
                tvChange.setStrokeColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color_alpha));
                tvChange.refreshBackground();
                tvChange.setClickable(false);
                break;
            case 3:
                Intrinsics.checkExpressionValueIsNotNull(tvChange, "tvChange");
                tvChange.setVisibility(View.VISIBLE);
                tvChange.setText(item.getConvertBuddyMsg());
                tvChange.setTextColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color));
                tvChange.setStrokeColor(ContextCompat.getColor(mContext, R.color.custom_light_txt_color_alpha));
                tvChange.refreshBackground();
                tvChange.setClickable(false);
                break;
            // Case 4 gives the same hidden result as any unknown value.
            case 4:
                Intrinsics.checkExpressionValueIsNotNull(tvChange, "tvChange");
                tvChange.setVisibility(View.GONE);
                break;
            default:
                Intrinsics.checkExpressionValueIsNotNull(tvChange, "tvChange");
                tvChange.setVisibility(View.GONE);
        }
    }
}

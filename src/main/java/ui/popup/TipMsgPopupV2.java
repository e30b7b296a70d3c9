/*
 * Centred tip popup like TipMsgPopup, but on the common_popup_msg_tip2 layout, with no stored bean
 * and no alias methods. bindData fills the title, content and button labels from a TipMsgBean.
 * setClickListener puts one listener on both buttons, and an outside touch does not close the
 * popup.
 */
package ui.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galbevo.commonbase.R;
import com.galbevo.commonbase.entity.TipMsgBean;
import com.galbevo.commonbase.widget.HcLinearLayout;

import razerdp.basepopup.BasePopupWindow;

/**
 * @explain 提示消息弹窗，包括标题，取消确定按钮等
 */
public class TipMsgPopupV2 extends BasePopupWindow {

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.common_popup_msg_tip2);
    }

    public TipMsgPopupV2(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setAllowDismissWhenTouchOutside(false);
        initView();
    }

    public final void initView() {

    }

    public void setClickListener(View.OnClickListener clickListener) {
        findViewById(R.id.ll_sure).setOnClickListener(clickListener);
        // One listener serves both buttons, so it must tell them apart by view id.
        findViewById(R.id.ll_cancel).setOnClickListener(clickListener);
    }


    public void bindData(TipMsgBean tipMsg) {
        TextView tvTipTitle = findViewById(R.id.tv_tip_title);
        TextView tvContent = findViewById(R.id.tv_content);
        LinearLayout llCancel = findViewById(R.id.ll_cancel);
        HcLinearLayout llSure = findViewById(R.id.ll_sure);
        TextView tvSure = findViewById(R.id.tv_sure);
        TextView tvCancel = findViewById(R.id.tv_cancel);

        // tipMsg must be non-null; an empty title hides the title row.
        if (TextUtils.isEmpty(tipMsg.getTipTitle())) {
            tvTipTitle.setVisibility(View.GONE);
        } else {
            tvTipTitle.setVisibility(View.VISIBLE);
            tvTipTitle.setText(tipMsg.getTipTitle());
        }
        tvContent.setText(tipMsg.getTipContent());
        if (tipMsg.isNeedCancel()) {
            llCancel.setVisibility(View.VISIBLE);
        } else {
            // With cancel hidden, the sure button takes both rounded bottom corners (dp_7) and the
            // white and pressed colours, so it fills the bottom on its own.
            llCancel.setVisibility(View.GONE);
            llSure.setLeftBottomRadius(getContext().getResources().getDimension(R.dimen.dp_7));
            llSure.setRightBottomRadius(getContext().getResources().getDimension(R.dimen.dp_7));
            llSure.setSolidColor(ContextCompat.getColor(getContext(), R.color.white));
            llSure.setPressSolidColor(ContextCompat.getColor(getContext(), R.color.common_click_color));
            llSure.refreshBackground();
        }
        // An empty label leaves the layout text.
        if (!TextUtils.isEmpty(tipMsg.getTipSure())) {
            tvSure.setText(tipMsg.getTipSure());
        }
        if (!TextUtils.isEmpty(tipMsg.getTipCancel())) {
            tvCancel.setText(tipMsg.getTipCancel());
        }
        // The bean decides whether the back key closes the popup.
        setBackPressEnable(tipMsg.isBackPressEnable());
    }
}

/*
 * Shows the common_popup_bubble layout as a popup that closes on an outside touch, and moves its
 * arrow under the anchor before each show. setContent fills the main text and shows the tip line
 * only for a non-empty title; an empty or null title leaves the tip view as it was.
 */
package ui.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbevo.commonbase.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * @explain 气泡弹窗，箭头会对齐锚点控件的水平中心
 */
public final class BubblePopup extends BasePopupWindow {

    public TextView contentView;
    public ImageView arrowView;
    public TextView tipView;

    public BubblePopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        arrowView = findViewById(R.id.ivArrow);
        contentView = findViewById(R.id.tv_content);
        tipView = findViewById(R.id.tvTip);
    }

    @Override
    public void showPopupWindow(View anchorView) {
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        float arrowW = getContext().getResources().getDimension(R.dimen.dp_18);
        // The arrow is centred on the anchor in window coordinates, and the integer division
        // truncates; e.g. anchor x 100, width 41 and an 18 px arrow give 100 + 20 - 9 = 111.
        float arrowX = (float) location[0] + anchorView.getWidth() / 2 - arrowW / 2;
        arrowView.setX(arrowX);
        super.showPopupWindow(anchorView);
    }

    public final void setContent(String content, String tipTitle) {
        contentView.setText(content);
        if (!TextUtils.isEmpty(tipTitle)) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(tipTitle);
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.common_popup_bubble);
    }

}

/*
 * Offers a choice between sorting by trade volume and by registration time in a popup. The chosen
 * row is marked and reported to an optional OnSortListener. The constructor wires both rows to the
 * popup's own onClick, which restyles the rows, closes the popup and passes 0 or 1 to the
 * listener. The selection lives only in the row views, so the last choice is still marked when the
 * same instance is shown again.
 */
package pos.merchant.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galbevo.pos.R;

import razerdp.basepopup.BasePopupWindow;

public final class MerchantSortPopup extends BasePopupWindow implements View.OnClickListener {

    public OnSortListener listener;

    public MerchantSortPopup(Context context) {
        super(context);
        setAlignBackground(true);
        // bindClicks needs the content from onCreateContentView to be in place by the time the
        // constructor body runs.
        bindClicks();
    }

    public final void bindClicks() {
        RelativeLayout rl_trade_num = findViewById(R.id.rl_trade_num);
        rl_trade_num.setOnClickListener(this);
        RelativeLayout rl_register_time = findViewById(R.id.rl_register_time);
        rl_register_time.setOnClickListener(this);
    }

    public final void setSortListener(OnSortListener sortListener) {
        // Can be set or replaced at any time. A click with no listener still restyles the rows and
        // dismisses.
        this.listener = sortListener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pos_popup_merchant_sort);
    }

    /**
     * 排序选择回调：0 按交易量，1 按注册时间
     */
    public interface OnSortListener {
        void onSortSelected(int type);
    }

    /**
     * Each branch restyles both rows, so exactly one row ever shows as selected. dismiss() is
     * called before the listener, and the listener is optional.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Register time gives the time row the theme colour and check icon, resets the trade row
        // and reports 1. Trade volume does the reverse and reports 0. Any other id does nothing.
        if (id == R.id.rl_register_time) {
            ((TextView) findViewById(R.id.txt_trade)).setTextColor(ContextCompat.getColor(getContext(),
                    R.color.custom_txt_color));
            ((ImageView) findViewById(R.id.iv_trade_right)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.txt_time)).setTextColor(ContextCompat.getColor(getContext(),
                    R.color.common_theme_color));
            ((ImageView) findViewById(R.id.iv_time_right)).setVisibility(View.VISIBLE);
            // The popup is dismissed before the callback, so whatever the listener opens or
            // reloads happens after the close has begun.
            dismiss();
            if (this.listener != null) {
                listener.onSortSelected(1);
            }
        } else if (id == R.id.rl_trade_num) {
            ((TextView) findViewById(R.id.txt_trade)).setTextColor(ContextCompat.getColor(getContext(),
                    R.color.common_theme_color));
            ((ImageView) findViewById(R.id.iv_trade_right)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.txt_time)).setTextColor(ContextCompat.getColor(getContext(),
                    R.color.custom_txt_color));
            ((ImageView) findViewById(R.id.iv_time_right)).setVisibility(View.GONE);
            dismiss();
            if (this.listener != null) {
                listener.onSortSelected(0);
            }
        }
    }
}

package pos.merchant.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbevo.pos.R;

import b.j.b.b_2;

/**
 * Sort picker with two rows. The picked row gets the theme colour and its tick, and the other row
 * is reset. The listener receives 0 for trade count or 1 for register time.
 */
public final class MerchantSortPopup extends o.a.c_2 implements View.OnClickListener {

    public OnSortListener listener;

    public MerchantSortPopup(Context context) {
        super(context);
        q0(true);
        bindClicks();
    }

    public final void bindClicks() {
        RelativeLayout rl_trade_num = K(R.id.rl_trade_num);
        rl_trade_num.setOnClickListener(this);
        RelativeLayout rl_register_time = K(R.id.rl_register_time);
        rl_register_time.setOnClickListener(this);
    }

    public final void setSortListener(OnSortListener sortListener) {
        this.listener = sortListener;
    }

    @Override
    public View h() {
        View inflate = F(R.layout.pos_popup_merchant_sort);
        return inflate;
    }

    /**
     * 排序选择回调：0 按交易量，1 按注册时间
     */
    public interface OnSortListener {
        void onSortSelected(int type);
    }

    /**
     * Each branch restyles both rows, so exactly one row ever shows as selected. G() is called
     * before the listener, and the listener is optional.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_register_time) {
            ((TextView) K(R.id.txt_trade)).setTextColor(b_2.b(M(),
                    R.color.custom_txt_color));
            ((ImageView) K(R.id.iv_trade_right)).setVisibility(View.GONE);
            ((TextView) K(R.id.txt_time)).setTextColor(b_2.b(M(),
                    R.color.common_theme_color));
            ((ImageView) K(R.id.iv_time_right)).setVisibility(View.VISIBLE);
            G();
            if (this.listener != null) {
                listener.onSortSelected(1);
            }
        } else if (id == R.id.rl_trade_num) {
            ((TextView) K(R.id.txt_trade)).setTextColor(b_2.b(M(),
                    R.color.common_theme_color));
            ((ImageView) K(R.id.iv_trade_right)).setVisibility(View.VISIBLE);
            ((TextView) K(R.id.txt_time)).setTextColor(b_2.b(M(),
                    R.color.custom_txt_color));
            ((ImageView) K(R.id.iv_time_right)).setVisibility(View.GONE);
            G();
            if (this.listener != null) {
                listener.onSortSelected(0);
            }
        }
    }
}

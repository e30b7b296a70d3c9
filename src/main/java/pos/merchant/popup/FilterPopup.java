package pos.merchant.popup;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.galbevo.pos.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Merchant filter shown under the filter button: a trade amount range in whole yuan and the
 * activation period (0 all, 1 activated in 2020, 2 activated in 2021). Reset clears the inputs and
 * reports reset(); confirm reports the current values through onConfirm. Both close the popup.
 */
public final class FilterPopup extends BasePopupWindow implements View.OnClickListener {

    public FilterListener listener;

    private final EditText etMinAmount;
    private final EditText etMaxAmount;
    private final RadioGroup rgActiveDate;

    public FilterPopup(Context context) {
        super(context);
        setAlignBackground(true);
        etMinAmount = findViewById(R.id.etMinAmount);
        etMaxAmount = findViewById(R.id.etMaxAmount);
        rgActiveDate = findViewById(R.id.rgActiveDate);
        findViewById(R.id.tvReset).setOnClickListener(this);
        findViewById(R.id.tvConfirm).setOnClickListener(this);
    }

    public final void setFilterListener(FilterListener filterListener) {
        this.listener = filterListener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pos_popup_merchant_filter);
    }

    /**
     * The checked period button as the type passed to onConfirm.
     */
    public final int getActiveType() {
        int checkedId = rgActiveDate.getCheckedRadioButtonId();
        if (checkedId == R.id.rbActive2020) {
            return 1;
        } else if (checkedId == R.id.rbActive2021) {
            return 2;
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvReset) {
            etMinAmount.setText("");
            etMaxAmount.setText("");
            rgActiveDate.check(R.id.rbActiveAll);
            dismiss();
            if (listener != null) {
                listener.reset();
            }
        } else if (id == R.id.tvConfirm) {
            dismiss();
            if (listener != null) {
                listener.onConfirm(etMinAmount.getText().toString().trim(),
                        etMaxAmount.getText().toString().trim(), getActiveType());
            }
        }
    }

    /**
     * reset: every filter cleared. onConfirm: amounts as typed (empty when not set) and the period
     * type 0, 1 or 2.
     */
    public interface FilterListener {
        void reset();

        void onConfirm(String minNum, String maxNum, int type);
    }
}

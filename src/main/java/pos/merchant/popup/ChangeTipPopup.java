package pos.merchant.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galbevo.pos.R;

import app.config.util.SpUtils;
import h.p_2;

public final class ChangeTipPopup extends o.a.c_2 {

    /**
     * These initialisers run after super(context) returns and before the constructor body. K must
     * already work at that point.
     */
    public final CheckBox noTipCheckBox = K(R.id.cbNoTip);
    public final TextView cancelButton = K(R.id.tvCancel);
    public final TextView sureButton = K(R.id.tvSure);
    public h.v.c.a<p_2> confirmAction;

    public ChangeTipPopup(Context context) {
        super(context);
        A0(Gravity.CENTER);
        bindListeners();
    }

    public final void bindListeners() {
        //不再提示,sp存储
        noTipCheckBox.setOnCheckedChangeListener(NoTipCheckedListener.instance);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                G();
            }
        });

        // Confirm only does anything when an action is set. Without one, the tap neither runs
        // anything nor calls G().
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                h.v.c.a action = getConfirmAction(ChangeTipPopup.this);
                if (action != null) {
                    action.a();
                    G();
                }
            }
        });
    }

    public static final h.v.c.a getConfirmAction(ChangeTipPopup popup) {
        return popup.confirmAction;
    }

    // 设置确认回调并显示弹窗
    public final void setConfirmAction(h.v.c.a<p_2> action) {
        confirmAction = action;
        C0();
    }

    @Override
    public View h() {
        View view = this.F(R.layout.pos_change_tip_popup);
        return view;
    }

    final static class NoTipCheckedListener implements CompoundButton.OnCheckedChangeListener {

        final static NoTipCheckedListener instance = new NoTipCheckedListener();

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SpUtils.putBoolean("MODIFY_SECOND_SURE", !isChecked);
        }
    }
}

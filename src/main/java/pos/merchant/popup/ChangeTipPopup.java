/*
 * Shows a centred confirmation popup with a don't-show-again check box and cancel and confirm
 * buttons. Callers supply the confirm action through setConfirmAction, which also shows the popup.
 * The confirm button reads the action back, runs it, then dismisses. The check box writes its
 * inverse to the MODIFY_SECOND_SURE flag through SpUtils as soon as it changes, whichever button
 * is pressed afterwards.
 */
package pos.merchant.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galbevo.pos.R;

import app.config.util.SpUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import razerdp.basepopup.BasePopupWindow;

public final class ChangeTipPopup extends BasePopupWindow {

    /**
     * These initialisers run after super(context) returns and before the constructor body.
     * findViewById must already work at that point.
     */
    public final CheckBox noTipCheckBox = findViewById(R.id.cbNoTip);
    public final TextView cancelButton = findViewById(R.id.tvCancel);
    public final TextView sureButton = findViewById(R.id.tvSure);
    /**
     * Null until setConfirmAction is called; while null, the confirm button does nothing.
     */
    public Function0<Unit> confirmAction;

    public ChangeTipPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        // Runs after the field initialisers, so all three views have already been looked up when
        // listeners are attached.
        bindListeners();
    }

    public final void bindListeners() {
        //不再提示,sp存储
        noTipCheckBox.setOnCheckedChangeListener(NoTipCheckedListener.instance);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismiss();
            }
        });

        // Confirm only does anything when an action is set. Without one, the tap neither runs
        // anything nor calls dismiss().
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The action is read at tap time, so a later setConfirmAction call replaces what
                // this button runs.
                Function0 action = getConfirmAction(ChangeTipPopup.this);
                if (action != null) {
                    action.invoke();
                    dismiss();
                }
            }
        });
    }

    public static final Function0 getConfirmAction(ChangeTipPopup popup) {
        return popup.confirmAction;
    }

    // 设置确认回调并显示弹窗
    public final void setConfirmAction(Function0<Unit> action) {
        // The action is stored before the popup is shown, so no tap can run a previous action.
        confirmAction = action;
        showPopupWindow();
    }

    @Override
    public View onCreateContentView() {
        return this.createPopupById(R.layout.pos_change_tip_popup);
    }

    final static class NoTipCheckedListener implements CompoundButton.OnCheckedChangeListener {

        /**
         * A single shared instance serves every popup, since the handler keeps no state and only
         * writes the flag.
         */
        final static NoTipCheckedListener instance = new NoTipCheckedListener();

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The flag is stored inverted: ticking the box stores false, and unticking it stores
            // true.
            SpUtils.putBoolean("MODIFY_SECOND_SURE", !isChecked);
        }
    }
}

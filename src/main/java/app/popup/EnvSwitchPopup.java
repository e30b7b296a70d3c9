/*
 * Bottom sheet with four environment buttons that slides in and out over 500 ms. Each button
 * writes the test flag and server address to SpUtils, then closes the sheet.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import app.config.util.ServerConfigUtil;
import app.config.util.SpUtils;

import com.galbevo.rxpay.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom popup that stores the "IS_TEST" flag and "BASE_URL" in SpUtils for the chosen
 * environment; the formal one drops BASE_URL, so the app goes back to AppConfig.baseUrl.
 */
public class EnvSwitchPopup extends BasePopupWindow implements View.OnClickListener {

    public EnvSwitchPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        bindClickListeners();
    }

    /**
     * Buttons are looked up in the popup's own content view, so these ids must exist in
     * popup_env_switch.
     */
    public final void bindClickListeners() {
        findViewById(R.id.tv_env_ya).setOnClickListener(this);
        findViewById(R.id.tv_env_trial).setOnClickListener(this);
        findViewById(R.id.tv_env_formal).setOnClickListener(this);
        findViewById(R.id.tv_env_customize).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_env_switch);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // Offsets are relative: 0 is the resting place and 1 is one full view height lower, so
        // dismissing slides the sheet down out of place.
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    /**
     * A click on any other view matches no case and leaves both the stored settings and the popup
     * untouched.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_env_ya:
                // The ya and customize options both mark test mode and store a plain http address.
                SpUtils.putBoolean("IS_TEST", true);
                SpUtils.putString("BASE_URL", "http://203.0.113.10:8079/ya-edp-api/");
                dismiss();
                break;
            case R.id.tv_env_trial:
                // Only the trial option calls ServerConfigUtil.reset().
                ServerConfigUtil.reset();
                // The trial server is stored as non-test even though it is not the formal one.
                SpUtils.putBoolean("IS_TEST", false);
                SpUtils.putString("BASE_URL", "https://api.payment.example/edp-api/");
                dismiss();
                break;
            case R.id.tv_env_customize:
                SpUtils.putBoolean("IS_TEST", true);
                SpUtils.putString("BASE_URL", "http://192.168.20.109:8080/edp-api/");
                dismiss();
                break;
            case R.id.tv_env_formal:
                SpUtils.putBoolean("IS_TEST", false);
                // Only this option clears BASE_URL instead of writing a new one.
                SpUtils.remove("BASE_URL");
                dismiss();
                break;
        }
    }
}

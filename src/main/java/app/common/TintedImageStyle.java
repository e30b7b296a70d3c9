/*
 * Sets a tab's text colour and icon from a tab code, with a light and a dark set of resources.
 * Codes 0 to 3 select the home, promote, income and my icons.
 */
package app.common;

import com.galbevo.rxpay.R;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.util.DensityUtils;

/**
 * 按状态码设置图标与文字颜色的样式实现。
 */
public final class TintedImageStyle implements StatusStyler {

    @Override
    public void applyLightStyle(ImageView img, TextView textView, int code) {
        // The text colour is set for every code, before the icon is chosen.
        textView.setTextColor(DensityUtils.getColor(R.color.tab_text_tinted_light));
        // A code outside 0 to 3 leaves the image unchanged while the text colour still changes.
        if (code == 0) {
            img.setImageResource(R.drawable.tab_home_light);
        } else if (code == 1) {
            img.setImageResource(R.drawable.tab_promote_light);
        } else if (code == 2) {
            img.setImageResource(R.drawable.tab_income_light);
        } else if (code == 3) {
            img.setImageResource(R.drawable.tab_my_light);
        }
    }

    @Override
    public void applyDarkStyle(ImageView img, TextView textView, int code) {
        // The dark variant uses the same code-to-tab order as the light one, with the dark
        // resources.
        textView.setTextColor(DensityUtils.getColor(R.color.tab_text_tinted_dark));
        if (code == 0) {
            img.setImageResource(R.drawable.tab_home_dark);
        } else if (code == 1) {
            img.setImageResource(R.drawable.tab_promote_dark);
        } else if (code == 2) {
            img.setImageResource(R.drawable.tab_income_dark);
        } else if (code == 3) {
            img.setImageResource(R.drawable.tab_my_dark);
        }
    }
}

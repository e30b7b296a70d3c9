/*
 * Implements StatusStyler with a light and a dark variant. Each variant sets the tab text to its
 * themed color, then for tab codes 0 to 3 sets the matching themed icon. Both methods share the
 * same code-to-tab mapping and differ only in which color and drawable resources they pick.
 */
package app.common;

import android.widget.ImageView;
import android.widget.TextView;

import com.galbevo.rxpay.R;

import app.config.util.DensityUtils;

/**
 * 节日（新年）主题的图标与文字颜色样式实现。
 */
public final class ThemedImageStyle implements StatusStyler {

    /**
     * Codes 0 to 3 (home, promote, income, my) each pick one icon. Other codes change only the
     * text color, as in TintedImageStyle.
     */
    @Override
    public void applyLightStyle(ImageView img, TextView textView, int code) {
        // The color is set before the code is checked, so every code, known or not, gets the
        // themed text color.
        textView.setTextColor(DensityUtils.getColor(R.color.tab_text_year_light));
        // For codes outside 0 to 3 the ImageView keeps whatever image it had.
        if (code == 0) {
            img.setImageResource(R.drawable.ic_tab_home_year_light);
        } else if (code == 1) {
            img.setImageResource(R.drawable.ic_tab_promote_year_light);
        } else if (code == 2) {
            img.setImageResource(R.drawable.ic_tab_income_year_light);
        } else if (code == 3) {
            img.setImageResource(R.drawable.ic_tab_my_year_light);
        }
    }

    @Override
    public void applyDarkStyle(ImageView img, TextView textView, int code) {
        // Same steps as applyLightStyle with the dark resources; a new tab code must be added to
        // both methods.
        textView.setTextColor(DensityUtils.getColor(R.color.tab_text_year_dark));
        if (code == 0) {
            img.setImageResource(R.drawable.ic_tab_home_year_dark);
        } else if (code == 1) {
            img.setImageResource(R.drawable.ic_tab_promote_year_dark);
        } else if (code == 2) {
            img.setImageResource(R.drawable.ic_tab_income_year_dark);
        } else if (code == 3) {
            img.setImageResource(R.drawable.ic_tab_my_year_dark);
        }
    }
}

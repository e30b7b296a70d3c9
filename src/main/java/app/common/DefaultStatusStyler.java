/*
 * Colors a bottom-tab label and sets its icon for the light and dark states of StatusStyler,
 * picking one of four icon resources by tab position. Positions outside 0 to 3 get only the text
 * color and leave the image unchanged.
 */
package app.common;

import com.galbevo.rxpay.R;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.util.DensityUtils;

/**
 * 提供默认补充样式
 */
public final class DefaultStatusStyler implements StatusStyler {
    @Override
    public void applyLightStyle(ImageView img, TextView textView, int position) {
        textView.setTextColor(DensityUtils.getColor(R.color.tab_text_light));
        // Positions map to home, promote, income and my in that order. applyDarkStyle uses the
        // same order, so both states of one tab stay matched.
        switch (position) {
            case 0:
                img.setImageResource(R.mipmap.ic_tab_home_light);
                break;
            case 1:
                img.setImageResource(R.mipmap.ic_tab_promote_light);
                break;
            case 2:
                img.setImageResource(R.mipmap.ic_tab_income_light);
                break;
            case 3:
                img.setImageResource(R.mipmap.ic_tab_my_light);
                break;
            default:
        }
    }

    @Override
    public void applyDarkStyle(ImageView img, TextView textView, int position) {
        textView.setTextColor(DensityUtils.getColor(R.color.tab_text_dark));
        switch (position) {
            case 0:
                img.setImageResource(R.mipmap.ic_tab_home_dark);
                break;
            case 1:
                img.setImageResource(R.mipmap.ic_tab_promote_dark);
                break;
            case 2:
                img.setImageResource(R.mipmap.ic_tab_income_dark);
                break;
            case 3:
                img.setImageResource(R.mipmap.ic_tab_my_dark);
                break;
            default:
        }
    }
}

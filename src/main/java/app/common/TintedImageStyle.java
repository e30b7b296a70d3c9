package app.common;

import android.widget.ImageView;
import android.widget.TextView;

import app.config.util.DensityUtils;

/**
 * 按状态码设置图标与文字颜色的样式实现。
 */
public final class TintedImageStyle implements StatusStyler {

    /**
     * Codes 0 to 3 each pick one icon. Other codes change only the text color and keep the current
     * image. Light and dark use separate color and icon resources.
     */
    @Override
    public void applyLightStyle(ImageView img, TextView textView, int code) {
        textView.setTextColor(DensityUtils.getColor(2131099693));
        if (code == 0) {
            img.setImageResource(2131231381);
        } else if (code == 1) {
            img.setImageResource(2131231383);
        } else if (code == 2) {
            img.setImageResource(2131231385);
        } else if (code == 3) {
            img.setImageResource(2131231387);
        }
    }

    @Override
    public void applyDarkStyle(ImageView img, TextView textView, int code) {
        textView.setTextColor(DensityUtils.getColor(2131099692));
        if (code == 0) {
            img.setImageResource(2131231380);
        } else if (code == 1) {
            img.setImageResource(2131231382);
        } else if (code == 2) {
            img.setImageResource(2131231384);
        } else if (code == 3) {
            img.setImageResource(2131231386);
        }
    }
}

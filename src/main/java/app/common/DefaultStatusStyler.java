package app.common;

import android.widget.ImageView;
import android.widget.TextView;

import app.config.util.DensityUtils;

/**
 * 提供默认补充样式
 */
public final class DefaultStatusStyler implements StatusStyler {
    /**
     * Positions 0 to 3 each get their own image. Any other position changes only the text color
     * and leaves the current image.
     */
    @Override
    public void applyLightStyle(ImageView img, TextView textView, int position) {
        textView.setTextColor(DensityUtils.getColor(2131099694));
        switch (position) {
            case 0:
                img.setImageResource(2131623943);
                break;
            case 1:
                img.setImageResource(2131623945);
                break;
            case 2:
                img.setImageResource(2131623947);
                break;
            case 3:
                img.setImageResource(2131623949);
                break;
            default:
        }
    }

    @Override
    public void applyDarkStyle(ImageView img, TextView textView, int position) {
        // This method uses the same positions as applyLightStyle, with a different text color and
        // image set.
        textView.setTextColor(DensityUtils.getColor(2131099767));
        switch (position) {
            case 0:
                img.setImageResource(2131623942);
                break;
            case 1:
                img.setImageResource(2131623944);
                break;
            case 2:
                img.setImageResource(2131623946);
                break;
            case 3:
                img.setImageResource(2131623948);
                break;
            default:
        }
    }
}

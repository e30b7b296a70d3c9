package app.common;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 提供两种catalog样式
 */
public interface StatusStyler {
    /**
     * 亮色
     *
     * @param img
     * @param textView
     * @param position
     */
    void applyLightStyle(ImageView img, TextView textView, int position);

    /**
     * 暗色
     *
     * @param img
     * @param textView
     * @param position
     */
    void applyDarkStyle(ImageView img, TextView textView, int position);
}

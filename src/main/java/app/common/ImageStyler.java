/*
 * Holds one global StatusStyler and forwards the light and dark styling calls to it. switchStyle
 * chooses between the themed and tinted styles. Until a strategy is set, every apply call does
 * nothing. The Companion and the extra method names all use this one static field.
 */
package app.common;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 集中代理图标与文字的样式选择，通过静态 API 提供调用入口。
 */
public final class ImageStyler {

    /**
     * Shared by every caller; it stays null until switchStyle, selectStrategy or setStrategy sets
     * it.
     */
    public static StatusStyler strategy;

    public static final Companion companion = new Companion();

    public static final StatusStyler getStrategy() {
        return strategy;
    }

    public static final void setStrategy(StatusStyler strategy) {
        ImageStyler.strategy = strategy;
    }

    public static final void applyLightStyle(ImageView img, TextView textView, int code) {
        companion.applyLightStyle(img, textView, code);
    }

    public static final void applyDarkStyle(ImageView img, TextView textView, int code) {
        companion.applyDarkStyle(img, textView, code);
    }

    /**
     * Each call builds a new style instance and replaces the current one.
     */
    public static final void switchStyle(boolean useThemed) {
        companion.switchStyle(useThemed);
    }

    // Other names the callers use: the selected tab takes the dark style, the others the light one.

    public static final void selectStrategy(boolean useThemed) {
        switchStyle(useThemed);
    }

    /**
     * The primary style is the dark style.
     */
    public static final void applyPrimaryStyle(ImageView img, TextView textView, int code) {
        applyDarkStyle(img, textView, code);
    }

    /**
     * The secondary style is the light style.
     */
    public static final void applySecondaryStyle(ImageView img, TextView textView, int code) {
        applyLightStyle(img, textView, code);
    }

    public static final class Companion {
        private Companion() {
        }

        public final StatusStyler getStrategy() {
            return ImageStyler.getStrategy();
        }

        public final void applyLightStyle(ImageView img, TextView textView, int code) {
            StatusStyler styler = getStrategy();
            // A null strategy skips styling and leaves the views unchanged.
            if (styler != null) {
                styler.applyLightStyle(img, textView, code);
            }
        }

        public final void applyDarkStyle(ImageView img, TextView textView, int code) {
            StatusStyler styler = getStrategy();
            if (styler != null) {
                styler.applyDarkStyle(img, textView, code);
            }
        }

        // true 使用 ThemedImageStyle，否则使用 TintedImageStyle
        public final void switchStyle(boolean useThemed) {
            // true selects ThemedImageStyle, and false selects TintedImageStyle.
            setStrategy(useThemed ? new ThemedImageStyle() : new TintedImageStyle());
        }

        public final void setStrategy(StatusStyler styler) {
            ImageStyler.setStrategy(styler);
        }
    }
}

package app.config.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 里的图片（银行卡图标等）。
 */
public final class AssetBitmapLoader {

    private AssetBitmapLoader() {
    }

    /**
     * Decodes the image at assetPath, e.g. "bank/bankcard_0102.png"; null when there is no such
     * asset or it is not an image.
     */
    public static Bitmap loadBitmap(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}

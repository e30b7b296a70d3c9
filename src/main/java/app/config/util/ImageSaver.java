package app.config.util;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * 保存图片：把截图存进系统相册并提示结果，分享按钮在保存后再打开分享面板。
 */
public final class ImageSaver {

    private final Activity activity;

    public ImageSaver(Activity activity) {
        this.activity = activity;
    }

    public void save(Bitmap bitmap) {
        save(bitmap, true);
    }

    /**
     * Saves bitmap to the gallery as a JPEG and toasts the result. With onlySave false (the share
     * buttons) the image is then offered on the share board, without the board's save row.
     */
    public void save(Bitmap bitmap, boolean onlySave) {
        boolean saved = ImageSaveUtils.insertImage(activity, "image/jpeg",
                out -> bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out));
        ToastUtils.show(saved ? "保存成功" : "保存失败");
        if (!onlySave) {
            new ShareHelper(activity).shareBitmap(bitmap, false);
        }
    }
}

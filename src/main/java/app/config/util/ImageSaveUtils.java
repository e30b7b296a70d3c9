package app.config.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 保存到相册：把已下载的图片文件拷进系统相册（MediaStore）。
 */
public final class ImageSaveUtils {

    private ImageSaveUtils() {
    }

    /**
     * Copies the image file into the gallery and toasts the result. The type is read from the
     * image itself, since downloaded cache files carry no extension.
     */
    public static void saveImage(File file, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        String mimeType = options.outMimeType != null ? options.outMimeType : "image/jpeg";
        boolean saved = insertImage(context, mimeType, out -> {
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        });
        ToastUtils.show(saved ? "保存成功" : "保存失败");
    }

    /**
     * Writes the image content of an open gallery entry; false when nothing usable was written.
     */
    interface ImageWriter {
        boolean writeTo(OutputStream out) throws IOException;
    }

    /**
     * Adds a new gallery image named IMG_&lt;millis&gt; and fills it through writer. From Android
     * 10 the entry goes to Pictures/ and stays hidden (pending) until it is complete. A failed
     * write removes the entry again.
     */
    static boolean insertImage(Context context, String mimeType, ImageWriter writer) {
        ContentResolver resolver = context.getContentResolver();
        String extension = mimeType.startsWith("image/") ? mimeType.substring("image/".length()) : "jpeg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + "." + extension);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
        }
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        boolean written;
        try (OutputStream out = resolver.openOutputStream(uri)) {
            written = out != null && writer.writeTo(out);
        } catch (IOException e) {
            written = false;
        }
        if (!written) {
            resolver.delete(uri, null, null);
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues done = new ContentValues();
            done.put(MediaStore.Images.Media.IS_PENDING, 0);
            resolver.update(uri, done, null, null);
        }
        return true;
    }
}

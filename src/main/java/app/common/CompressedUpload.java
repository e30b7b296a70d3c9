/*
 * Compresses one image file and turns it into the multipart parts of an upload request, as the
 * source of an RxJava Observable. subscribe reads the original file's byte length and lets Luban
 * decide through the nested Filter whether to compress. It then adds the resulting file as the
 * "file" form part with the JPEG media type and appends the shared request fields via
 * ImageUploader.createUploadParts before emitting the list. Filter reads ocrType and maxSize from
 * the CompressedUpload it holds, so its decision depends on the values given to the constructor.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galbevo.commonbase.base.BaseApplication;
import com.orhanobut.logger.Logger;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;

public final class CompressedUpload implements ObservableOnSubscribe<List<MultipartBody.Part>> {

    public final String path;
    public final String bizType;
    public final int ocrType;
    /**
     * Byte limit compared in Filter against the original file's length from File.length().
     */
    public final long maxSize;

    public CompressedUpload(String path, int ocrType, long maxSize, String bizType) {
        super();
        this.path = path;
        this.ocrType = ocrType;
        this.maxSize = maxSize;
        this.bizType = bizType;
    }

    @Override
    public void subscribe(ObservableEmitter<List<MultipartBody.Part>> emitter) throws Exception {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(path);
        // Taken once from the original file and handed to Filter, so the size test uses this
        // length rather than anything about the path Luban passes to apply.
        long length = file.length();
        try {
            // Only one file is loaded, so the result list is read at index 0. On IOException the
            // error is passed to the emitter and no parts are emitted.
            File compressedFile = Luban.with(BaseApplication.getInstance())
                    .filter(new Filter(CompressedUpload.this, length))
                    .load(file)
                    .get().get(0);
            Logger.d("=== 压缩后大小 %s", compressedFile.length());
            // The part keeps the original file name even though its content comes from
            // compressedFile.
            builder.addFormDataPart("file", file.getName(), RequestBody.create(ImageUploader.getJpegType(), compressedFile));
        } catch (IOException e) {
            e.printStackTrace();
            emitter.onError(e);
            return;
        }
        // Reached only when the compression step did not throw, so the upload list always carries
        // a "file" part here.
        emitter.onNext(ImageUploader.createUploadParts(builder, bizType, ocrType));
    }

    public static class Filter implements CompressionPredicate {

        public final CompressedUpload compressedUpload;
        public final long length;

        public Filter(CompressedUpload compressedUpload, long length) {
            super();
            this.compressedUpload = compressedUpload;
            this.length = length;
        }

        @Override
        public boolean apply(String path) {
            // The whole image is decoded only to read its width and height.
            Bitmap bmp = BitmapFactory.decodeFile(path);
            int bmpHeight = bmp.getHeight();
            int bmpWidth = bmp.getWidth();
            // With ocrType 1, a 5000x3000 image returns true whatever its size. A 4000x3000 image
            // of 2,000,000 bytes with maxSize 1,000,000 also returns true, while the same image at
            // 800,000 bytes returns false. Any other ocrType skips the dimension check and
            // compares only length with maxSize.
            if (compressedUpload.ocrType == 1) {
                // OCR识别, 宽高不能超过4096
                if (bmpHeight > 4096 || bmpWidth > 4096) {
                    // 需要压缩
                    return true;
                } else {
                    if (length > compressedUpload.maxSize) {
                        // 超过大小 需要压缩
                        return true;
                    } else {
                        // 不压缩，直接上传
                        return false;
                    }
                }
            } else {
                if (length > compressedUpload.maxSize) {
                    // 超过大小 需要压缩
                    return true;
                } else {
                    return false;
                }
            }
        }
    }
}

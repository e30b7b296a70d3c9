/*
 * Builds multipart upload requests for images and returns RxJava Observables that send them
 * through the local service. Each upload path first puts a "file" part into a form builder:
 * Luban-compressed via CompressedUpload, a quality-reduced JPEG from compressFile or
 * compressBitmap, or the raw file. Then createUploadParts appends the session, device and business
 * fields and builds the part list. That list is flatMapped into uploadImage, or into
 * uploadSignImage for the hand-signature bitmap. Nothing is read or sent until the returned
 * Observable is subscribed.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.rxpay.entity.UploadImgBackBean;
import com.orhanobut.logger.Logger;

import app.config.util.AppUtils;
import app.config.util.NetworkUtils;
import app.config.util.SpUtils;

import app.service.locator.ServiceLocator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 文件上传工具类
 */

public class ImageUploader {


    /**
     * 构建上传参数
     */
    public static List<MultipartBody.Part> buildUploadParts(MultipartBody.Builder builder, String fileType, int type) {
        // Session and device values are read from SpUtils when this runs, which is at subscription
        // time, not when the Observable is created.
        builder.addFormDataPart("accessToken", SpUtils.getAccessToken());
        builder.addFormDataPart("buddyNo", SpUtils.getString("BUDDY_NO"));
        builder.addFormDataPart("loginName", SpUtils.getString("LOGIN_NAME"));
        builder.addFormDataPart("sysSource", "Android");
        builder.addFormDataPart("channel", "App");
        builder.addFormDataPart("partnerCode", "810000");
        builder.addFormDataPart("clientIP", NetworkUtils.getIpAddress());
        builder.addFormDataPart("deviceId", AppUtils.getDeviceId());
        builder.addFormDataPart("deviceToken", SpUtils.getString("PUSH_TOKEN"));
        builder.addFormDataPart("appVersion", AppUtils.getVersionCode() + "");
        builder.addFormDataPart("fileBizType", fileType);
        // Sent as a decimal string. uploadFile and uploadBitmap always pass 0 here.
        builder.addFormDataPart("ocrType", type + "");
        // The caller must add the "file" part before this call, because build() fixes the part
        // list.
        return builder.build().parts();
    }

    /**
     * 图片类型
     */
    public static final MediaType jpegType = MediaType.parse("image/jpeg");

    public static final MediaType pngType = MediaType.parse("image/png");

    public static byte[] compressBitmap(Bitmap bitmap, long maxSize) {
        int quality = 100;
        if (bitmap.getByteCount() > maxSize) {
            // Quality scales with how far the in-memory pixel size exceeds the limit. For example,
            // getByteCount 4,000,000 and maxSize 1,000,000 give 1,000,000*0.8/4,000,000 = 0.2, so
            // quality is 20. The encoded result is not checked against maxSize.
            quality = (int) ((maxSize * 0.8 / bitmap.getByteCount()) * 100);
            if (quality > 100) {
                quality = 100;
            }
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return baos.toByteArray();
    }

    public static byte[] compressFile(String filePath, long maxSize) {
        File file = new File(filePath);
        int quality = 100;
        // Uses >=, unlike compressBitmap's >, so a file exactly at maxSize gets quality 80. A
        // 2,000,000-byte file with maxSize 500,000 gives 0.2, so quality is 20.
        if (file.length() >= maxSize) {
            quality = (int) ((maxSize * 0.8 / file.length()) * 100);
            if (quality > 100) {
                quality = 100;
            }
        }
        // The image is decoded and re-encoded as JPEG even when quality stays at 100.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return baos.toByteArray();
    }

    /**
     * Thin delegate to buildUploadParts, used by CompressedUpload and the upload methods below.
     */
    public static List<MultipartBody.Part> createUploadParts(MultipartBody.Builder builder, String fileType, int type) {
        return buildUploadParts(builder, fileType, type);
    }

    public static MediaType getJpegType() {
        return jpegType;
    }

    public static MediaType getPngType() {
        return pngType;
    }

    /**
     * * 上传文件，带压缩
     *
     * @param filePath
     * @param fileType
     * @param ocrType  为1时宽高不超过4096
     * @return
     */
    public static Observable<ResponseInfo<UploadImgBackBean>> uploadCompressedFile(final String filePath, final String fileType, final int ocrType, final long maxSize) {
        // CompressedUpload emits the part list, and flatMap turns it into the upload response.
        return Observable.create(new CompressedUpload(filePath, ocrType, maxSize, fileType)).flatMap(new Function<List<MultipartBody.Part>, Observable<ResponseInfo<UploadImgBackBean>>>() {
            @Override
            public Observable<ResponseInfo<UploadImgBackBean>> apply(List<MultipartBody.Part> parts) throws Exception {
                return ServiceLocator.getLocalService().uploadImage(parts);
            }
        });
    }

    /**
     * 上传文件，超过大小时降低质量
     *
     * @param filePath
     * @param fileType
     * @param maxSize
     * @return
     */
    public static Observable uploadFile(final String filePath, final String fileType, final long maxSize) {
        return Observable.create(new ObservableOnSubscribe<List<MultipartBody.Part>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MultipartBody.Part>> emitter) throws Exception {
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                File file = new File(filePath);
                Logger.d("=== 压缩前大小 %s", file.length());
                try {
                    // Uses the same >= threshold as compressFile. Below it, the raw file is sent
                    // with the PNG media type whatever its actual format.
                    if (file.length() >= maxSize) {
                        builder.addFormDataPart("file", file.getName(), RequestBody.create(getJpegType(), compressFile(filePath, maxSize)));
                    } else {
                        builder.addFormDataPart("file", file.getName(), RequestBody.create(getPngType(), file));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                    return;
                }
                // ocrType is fixed at 0 for this path.
                emitter.onNext(createUploadParts(builder, fileType, 0));
            }
        }).flatMap(new Function<List<MultipartBody.Part>, Observable<ResponseInfo<UploadImgBackBean>>>() {
            @Override
            public Observable<ResponseInfo<UploadImgBackBean>> apply(List<MultipartBody.Part> parts) throws Exception {
                return ServiceLocator.getLocalService().uploadImage(parts);
            }
        });
    }

    /**
     * 上传Bitmap, 专门处理手签
     *
     * @param bitmap
     * @param fileType
     * @return
     */
    public static Observable uploadBitmap(final Bitmap bitmap, final String fileType, final long maxSize) {
        return Observable.create(new ObservableOnSubscribe<List<MultipartBody.Part>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MultipartBody.Part>> emitter) throws Exception {
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                try {
                    // The bitmap gets a fixed file name and is always re-encoded as JPEG through
                    // compressBitmap.
                    builder.addFormDataPart("file", "handWrite.jpg", RequestBody.create(getJpegType(), compressBitmap(bitmap, maxSize)));
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                    return;
                }
                emitter.onNext(createUploadParts(builder, fileType, 0));
            }
        }).flatMap(new Function<List<MultipartBody.Part>, Observable<ResponseInfo>>() {
            @Override
            public Observable<ResponseInfo> apply(List<MultipartBody.Part> parts) throws Exception {
                // Signature uploads go to a different endpoint with an untyped ResponseInfo.
                return ServiceLocator.getLocalService().uploadSignImage(parts);
            }
        });
    }
}

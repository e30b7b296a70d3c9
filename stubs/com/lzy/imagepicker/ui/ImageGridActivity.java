// Stand-in for ImagePicker 0.6.1 (com.lzy.imagepicker; not served by any registry), written for
// this app. It shows no grid of its own: started with the boolean extra "TAKE" it asks a camera
// app for a photo (ACTION_IMAGE_CAPTURE into a cache file); otherwise it hands the choice on to
// the system's picker (ACTION_GET_CONTENT, image/*) and copies what was chosen into cache files.
// With crop on in single mode, the image is cut to the focus box's aspect ratio (centred) and
// scaled to focusWidth x focusHeight pixels. It finishes with ImagePicker.RESULT_CODE_ITEMS and an
// ArrayList<ImageItem> under ImagePicker.EXTRA_RESULT_ITEMS, or RESULT_CANCELED and no data.
// Needs a manifest entry (a translucent theme suits it, as it draws nothing).
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {

    private static final String TAG = "ImageGridActivity";
    private static final String EXTRA_TAKE = "TAKE";
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final String STATE_CAMERA_FILE = "camera_file";
    private static final String STATE_WAITING = "waiting";

    /** Where the camera app was asked to write, while it runs. */
    private File cameraFile;
    /** True once the picker or camera has been started, so that a re-created screen waits for it. */
    private boolean waiting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_CAMERA_FILE);
            cameraFile = path == null ? null : new File(path);
            waiting = savedInstanceState.getBoolean(STATE_WAITING);
        }
        if (!waiting) {
            waiting = true;
            if (getIntent().getBooleanExtra(EXTRA_TAKE, false)) {
                takePhoto();
            } else {
                pickImages();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CAMERA_FILE, cameraFile == null ? null : cameraFile.getPath());
        outState.putBoolean(STATE_WAITING, waiting);
    }

    private void pickImages() {
        ImagePicker picker = ImagePicker.getInstance();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (picker.isMultiMode() && picker.getSelectLimit() > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No app picks images", e);
            cancel();
        }
    }

    private void takePhoto() {
        try {
            cameraFile = newCacheFile("jpg");
        } catch (IOException e) {
            Log.w(TAG, "No room for the photo", e);
            cancel();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = outputUri(cameraFile);
        if (output != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No camera app", e);
            cancel();
        }
    }

    /**
     * A uri the camera app may write the file through: the app's FileProvider
     * ("<package>.fileprovider"). Null when that provider does not serve the cache folder; the
     * camera's small preview bitmap is then used instead.
     */
    private Uri outputUri(File file) {
        String authority = getPackageName() + ".fileprovider";
        if (getPackageManager().resolveContentProvider(authority, 0) == null) {
            Log.w(TAG, "No FileProvider " + authority + "; using the camera's preview");
            return null;
        }
        try {
            return FileProvider.getUriForFile(this, authority, file);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "FileProvider does not serve " + file + "; using the camera's preview", e);
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        waiting = false;
        if (resultCode != RESULT_OK) {
            cancel();
            return;
        }
        try {
            List<File> files = new ArrayList<>();
            if (requestCode == REQUEST_CAMERA) {
                File photo = cameraPhoto(data);
                if (photo != null) {
                    files.add(photo);
                }
            } else if (requestCode == REQUEST_PICK && data != null) {
                for (Uri uri : pickedUris(data)) {
                    files.add(copyToCache(uri));
                }
            }
            deliver(files);
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "Could not read the picked image", e);
            cancel();
        }
    }

    /** The photo the camera wrote, or its preview bitmap saved to a file; null if there is neither. */
    private File cameraPhoto(Intent data) throws IOException {
        if (cameraFile != null && cameraFile.length() > 0) {
            return cameraFile;
        }
        Bitmap preview = data == null ? null : (Bitmap) data.getParcelableExtra("data");
        if (preview == null) {
            return null;
        }
        File file = cameraFile != null ? cameraFile : newCacheFile("jpg");
        writeJpeg(preview, file);
        return file;
    }

    /** The chosen uris in order, at most the select limit in multi mode and one otherwise. */
    private List<Uri> pickedUris(Intent data) {
        ImagePicker picker = ImagePicker.getInstance();
        int limit = picker.isMultiMode() ? Math.max(1, picker.getSelectLimit()) : 1;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && uris.size() < limit; i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private File copyToCache(Uri uri) throws IOException {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File file = newCacheFile(extension == null ? "jpg" : extension);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private void deliver(List<File> files) throws IOException {
        ImagePicker picker = ImagePicker.getInstance();
        if (files.isEmpty()) {
            cancel();
            return;
        }
        if (picker.isCrop() && !picker.isMultiMode()) {
            files.set(0, cropToFocus(files.get(0), picker.getFocusWidth(), picker.getFocusHeight()));
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        for (File file : files) {
            ImageItem item = new ImageItem();
            item.path = file.getAbsolutePath();
            items.add(item);
        }
        Intent result = new Intent();
        result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, result);
        finish();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * The largest centred part of the image with the box's aspect ratio, turned upright by its EXIF
     * orientation and scaled to width x height, as a new JPEG. A file that does not decode as an
     * image is returned as it is.
     */
    private File cropToFocus(File source, int width, int height) throws IOException {
        if (width <= 0 || height <= 0) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return source;
        }
        // Decode at a power-of-two reduction that still leaves at least twice the box's size.
        int needed = 2 * Math.max(width, height);
        int sample = 1;
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= needed) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            return source;
        }
        int degrees = exifRotation(source);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        float ratio = (float) width / height;
        int cropWidth = bitmap.getWidth();
        int cropHeight = Math.round(cropWidth / ratio);
        if (cropHeight > bitmap.getHeight()) {
            cropHeight = bitmap.getHeight();
            cropWidth = Math.min(bitmap.getWidth(), Math.round(cropHeight * ratio));
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap,
                (bitmap.getWidth() - cropWidth) / 2, (bitmap.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, width, height, true);
        File target = newCacheFile("jpg");
        writeJpeg(scaled, target);
        return target;
    }

    private static int exifRotation(File file) {
        try {
            int orientation = new ExifInterface(file.getPath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static void writeJpeg(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** A new, empty file in the external cache folder (the internal one when there is none). */
    private File newCacheFile(String extension) throws IOException {
        File dir = getExternalCacheDir();
        if (dir == null) {
            dir = getCacheDir();
        }
        return File.createTempFile("IMG_", "." + extension, dir);
    }
}

// Stand-in for CameraKit 1.0 beta (not served by any registry). The camera is a device that is not
// rebuilt here: the view shows a plain preview area, and captureImage hands back a JPEG of the
// view's size (a plain grey frame) while the camera is open between onResume and onPause.
package com.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class CameraKitView extends View {

    public interface ImageCallback {
        void onImage(CameraKitView view, byte[] jpeg);
    }

    private boolean open;

    public CameraKitView(Context context) {
        this(context, null);
    }

    public CameraKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void onStart() {
    }

    public void onResume() {
        open = true;
    }

    public void onPause() {
        open = false;
    }

    public void onStop() {
    }

    public void captureImage(ImageCallback callback) {
        if (!open) {
            return;
        }
        Bitmap frame = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        callback.onImage(this, jpeg.toByteArray());
    }
}

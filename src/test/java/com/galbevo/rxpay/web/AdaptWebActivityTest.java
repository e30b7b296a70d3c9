/*
 * Drives the camera-and-upload web screen the way the page would. Once the screen has been opened
 * through its route, the test calls the WebChromeClient's onShowFileChooser directly. For images,
 * the choice goes through the photo popup and the picker's result comes back to the page as a
 * FileProvider content URI. For video, the camera app is started at once and its URI goes straight
 * to the page. At the end the page's __JSBridge__ exit call closes the screen. Each chooser call
 * writes into the same one-slot holder, so each assertion reads the answer of the latest call.
 */
package com.galbevo.rxpay.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.rxpay.R;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import appsupport.AppTest;

/**
 * The web page with camera and file upload (/hclm/adaptCamaraWeb): an image the page asks for
 * is chosen (or taken) in the photo popup and handed to the page through the FileProvider; a video it asks
 * for is recorded by the camera app; the page closes itself through __JSBridge__.exit().
 */
public class AdaptWebActivityTest extends AppTest {

    @Test
    public void thePageGetsAnImageFromTheGalleryAndAVideoFromTheCamera() throws Exception {
        loginAs("13800000001");
        // Camera, storage and audio permissions are granted, and a camera feature is declared, so
        // that no chooser path stops at a permission or capability check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        String url = server.origin() + "/web/wimift/facecheck.html";
        AdaptWebActivity page = open(url, "身份核验");
        WebView web = page.findViewById(io.dcloud.R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();

        // A one-element array lets the callback lambda store the Uri[] it is given, because a
        // lambda can only capture effectively final locals.
        Uri[][] answer = new Uri[1][];
        chrome.onShowFileChooser(web, value -> answer[0] = value, params("image/*"));
        idle();
        assertTrue(texts(page).contains("从相册选择"));
        click(page, R.id.cv_select_photo);
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());

        // An empty file is created in the cache directory so the FileProvider has a real file to
        // map. The URI the test expects uses the provider's cache path and the file name.
        File photo = new File(page.getCacheDir(), "picked.jpg");
        new FileOutputStream(photo).close();
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The picker's result is sent back with its list of ImageItem under extra_result_items,
        // along with the result code the screen checks. The screen then turns the item's path into
        // the URI handed to the page.
        shadowOf(page).receiveResult(pick.intent, 1004, new Intent().putExtra("extra_result_items", items));
        assertEquals("content://com.galbevo.rxpay.fileprovider/cache/picked.jpg", answer[0][0].toString());

        chrome.onShowFileChooser(web, value -> answer[0] = value, params("image/*"));
        idle();
        // Taking a photo also goes through ImageGridActivity: it is started with TAKE set to true,
        // and request code 100 is asserted.
        click(page, R.id.cv_take_photo);
        idle();
        ShadowActivity.IntentForResult take = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), take.intent.getComponent().getClassName());
        assertTrue(take.intent.getBooleanExtra("TAKE", false));
        assertEquals(100, take.requestCode);

        chrome.onShowFileChooser(web, value -> answer[0] = value, params("video/*"));
        ShadowActivity.IntentForResult record = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.intent.getAction());
        Uri video = Uri.parse("content://media/external/video/media/7");
        // The video URI the camera returns is handed to the page unchanged, so the test compares
        // the same Uri object.
        shadowOf(page).receiveResult(record.intent, Activity.RESULT_OK, new Intent().setData(video));
        assertEquals(video, answer[0][0]);

        Object bridge = shadowOf(web).getJavascriptInterface("__JSBridge__");
        // The bridge object is looked up under its JavaScript name, and exit is called on it by
        // reflection, just as a page script would call it.
        bridge.getClass().getMethod("exit").invoke(bridge);
        assertTrue(page.isFinishing());
    }

    /** Opens the page through its route, as the home icons do. */
    private static AdaptWebActivity open(String path, String title) throws Exception {
        // Navigation through the route only records a started intent on the application. That
        // intent is then launched so the activity gets the path and title extras.
        ARouter.getInstance().build("/hclm/adaptCamaraWeb").withString("path", path).withString("title", title).navigation();
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return launch(AdaptWebActivity.class, next);
    }

    /** What a page's file input asks for. */
    private static WebChromeClient.FileChooserParams params(String accept) {
        // The parameters mimic a single-file input that accepts one type. Capture is reported only
        // for video types, and the other members return null.
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{accept}; }
            @Override public boolean isCaptureEnabled() { return accept.startsWith("video/"); }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }
}

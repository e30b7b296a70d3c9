package com.galbevo.rxpay.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.galbevo.rxpay.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Base64;

import appsupport.AppTest;

/**
 * Photo upload from the real-name form: an ID card photographed in the camera screen is
 * compressed and uploaded; the server keeps the file, serves it at the answered address and
 * reads the card, whose name and number fill the form. An upload the server refuses shows its
 * message.
 */
public class VerifyCameraActivityTest extends AppTest {

    @Test
    public void aPhotographedIdCardIsUploadedAndReadIntoTheForm() throws Exception {
        loginAs("13800000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // a phone has its ANDROID_ID, which the upload form sends as deviceId
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        VerifyRealNameActivity form = launch(VerifyRealNameActivity.class);

        Intent taken = photograph(form, R.id.frontCertIdCardView, "请将身份证正面与扫描框对齐，并保持设备稳定");
        assertEquals("李四", ((EditText) form.findViewById(R.id.etName)).getText().toString());
        assertEquals("330106199202020028", ((EditText) form.findViewById(R.id.etIdNum)).getText().toString());
        JsonObject file = server.store().list("uploads").get(0).getAsJsonObject();
        assertEquals("K0002561", file.get("buddyNo").getAsString());
        assertEquals("frontCertIdCard", file.get("fileBizType").getAsString());
        byte[] stored = Base64.getDecoder().decode(file.get("data").getAsString());
        try (InputStream served = new URL(server.origin() + "/upload/" + file.get("fileId").getAsString()).openStream()) {
            assertEquals(stored.length, served.readAllBytes().length);
        }
        assertTrue(stored.length > 0 && taken.getStringExtra("photo").endsWith(".jpg"));

        server.store().tokens.clear();
        photograph(form, R.id.backCertIdCardView, "请将身份证反面与扫描框对齐，并保持设备稳定");
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().list("uploads").size());
    }

    /** Taps the form's photo box, takes the picture in the camera screen and hands it back. */
    private static Intent photograph(VerifyRealNameActivity form, int box, String tip) throws Exception {
        form.findViewById(box).findViewById(R.id.fl_imgChooseContainer).performClick();
        idle();
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(100, camera.requestCode);
        VerifyCameraActivity shot = launch(VerifyCameraActivity.class, camera.intent);
        assertTrue(texts(shot).contains(tip));
        click(shot, R.id.takePhotoView);
        assertTrue(shot.isFinishing());
        Intent photo = shadowOf(shot).getResultIntent();
        shadowOf(form).receiveResult(camera.intent, shadowOf(shot).getResultCode(), photo);
        idle();
        return photo;
    }
}

/*
 * Checks the real-name info screen reached from the security settings. With authImagCheckFlag set
 * to 0 in the store, the screen marks the data incomplete and leads to the verify form. There four
 * photos are supplied, and the server then records a new front ID image and sets the flag to 1.
 * With the seeded data unchanged, the screen reports the data complete and hides the upload
 * button.
 */
package com.galbevo.rxpay.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;

import com.galbevo.rxpay.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import app.region.MeTabTest;

/** A verified user sees his real-name data and uploads the photos it still lacks again. */
public class RealNameInfoActivityTest extends MeTabTest {

    @Test
    public void aVerifiedUserUploadsHisMissingPhotosAgain() throws Exception {
        grant(Manifest.permission.CAMERA);
        JsonObject user = user("13800000001");
        // Setting the flag to 0 is what makes the screen treat the photos as missing.
        user.addProperty("authImagCheckFlag", 0);
        // The old front image URL is kept to prove the upload replaced it.
        String oldFront = user.get("idcardFrontUrl").getAsString();
        openMeTab("13800000001");
        SecuritySettingActivity settings = tapTo(main, R.id.ivSetting, SecuritySettingActivity.class);
        RealNameInfoActivity info = tapTo(settings, R.id.rl_real_name, RealNameInfoActivity.class);
        List<String> shown = texts(info);
        assertTrue(shown.contains("张三"));
        assertTrue(shown.contains("110101199001010011"));
        assertTrue(shown.contains("6222020000000001234"));
        // The incomplete note is visible because of the flag set above.
        assertEquals(View.VISIBLE, info.findViewById(R.id.tvNoComplete).getVisibility());

        VerifyRealNameActivity verify = tapTo(info, R.id.btNoComplete, VerifyRealNameActivity.class);
        // the data of the account, locked; no city asked
        assertEquals("张三", text(verify, R.id.etName));
        // The name comes from the account and cannot be edited.
        assertFalse(verify.findViewById(R.id.etName).isEnabled());
        assertEquals(View.GONE, verify.findViewById(R.id.rlAddress).getVisibility());

        // Three photos come from the camera and the hand-held one from the gallery, so both
        // sources are used.
        tapUpload(verify, R.id.frontCertIdCardView);
        takePhoto(verify);
        tapUpload(verify, R.id.backCertIdCardView);
        takePhoto(verify);
        tapUpload(verify, R.id.handCertIdCardView);
        pickPhoto(verify);
        tapUpload(verify, R.id.settleFrontBankCardView);
        takePhoto(verify);
        tap(verify, R.id.tvNext);
        assertTrue(texts(verify).contains("认证成功"));
        // The user object taken from the store before the upload reflects the server's update.
        assertEquals(1, user.get("authImagCheckFlag").getAsInt());
        assertNotEquals(oldFront, user.get("idcardFrontUrl").getAsString());
        assertTrue(user.get("idcardFrontUrl").getAsString().contains("/upload/F"));
    }

    @Test
    public void completeDataOffersNoUpload() {
        startApp("13800000001");
        RealNameInfoActivity info = open(RealNameInfoActivity.class);
        // With the flag left as seeded, the user counts as complete.
        assertTrue(texts(info).contains("认证资料已完善"));
        assertFalse(info.findViewById(R.id.btNoComplete).isShown());
    }
}

/*
 * Opens the personal data screen from the me tab and checks the name, phone and account number it
 * shows. It then replaces the avatar through the camera option and opens the QR code screen. The
 * avatar URL is read from the store before and after, proving that a new upload replaced it.
 */
package com.galbevo.rxpay.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.galbevo.rxpay.R;

import org.junit.Test;

import java.util.List;

import app.region.MeTabTest;

/** The user's data from the me tab, a new avatar taken with the camera, and his QR code. */
public class PersonalDataActivityTest extends MeTabTest {

    @Test
    public void theUserSeesHisDataChangesHisAvatarAndOpensHisQrCode() throws Exception {
        String before = user("13800000001").get("avatarImgUrl").getAsString();
        openMeTab("13800000001");
        PersonalDataActivity data = tapTo(main, R.id.rlUser, PersonalDataActivity.class);
        List<String> shown = texts(data);
        assertTrue(shown.contains("张三"));
        assertTrue(shown.contains("13800000001"));
        assertTrue(shown.contains("K0002560"));

        // Opens the picture options, where the camera button is then tapped.
        tap(data, R.id.tv_out);
        tap(data, R.id.btn_camera);
        pickPhoto(data);
        String avatar = user("13800000001").get("avatarImgUrl").getAsString();
        assertNotEquals(before, avatar);
        assertTrue(avatar, avatar.contains("/upload/F"));
        // The first upload in the store is the avatar, tagged with its business type.
        assertEquals("buddyAvatarImg", server.store().list("uploads").get(0).getAsJsonObject().get("fileBizType").getAsString());

        MyQrCodeActivity qr = tapTo(data, R.id.hc_qrcode, MyQrCodeActivity.class);
        assertEquals("张三  K0002560", text(qr, R.id.tvName));
    }
}

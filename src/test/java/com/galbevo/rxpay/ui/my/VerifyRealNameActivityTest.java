/*
 * Verifies a user's real name end to end, from the Me tab through the four uploads and the city
 * pickers to submit. It then checks both the result screen and the stored user record. Recognition
 * of the ID card and bank card photos fills the name, ID number and card number fields, which the
 * tests read back. The second test checks the refusals: submitting without photos, and an ID
 * number the server already holds as verified on another account. uploadFourPhotos is shared by
 * both tests and fixes the order of the four slots.
 */
package com.galbevo.rxpay.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import com.galbevo.rxpay.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import app.config.util.SpUtils;
import app.region.MeTabTest;

/**
 * An unverified user verifies his real name from the me tab: four photos (the ID card front
 * and the bank card through the capture screen, read by the server's recognition), the business
 * city from the province and city pickers, submit.
 */
public class VerifyRealNameActivityTest extends MeTabTest {

    @Test
    public void anUnverifiedUserVerifiesWithFourPhotosAndHisCity() throws Exception {
        // Camera permission is granted up front because three of the four uploads go through the
        // capture screen.
        grant(Manifest.permission.CAMERA);
        openMeTab("13800000002");
        tap(main, R.id.llRank);
        // The verification screen starts from ll_sure, which is tapped after llRank on the main
        // screen.
        VerifyRealNameActivity verify = tapTo(main, R.id.ll_sure, VerifyRealNameActivity.class);
        // The phone is shown masked, with its middle four digits hidden: 13800000002 becomes
        // 138****0002.
        assertEquals("138****0002", text(verify, R.id.tvPhone));

        uploadFourPhotos(verify);
        // the recognised name, ID number and card number fill the form
        assertEquals("李四", text(verify, R.id.etName));
        assertEquals("330106199202020028", text(verify, R.id.etIdNum));
        assertEquals("6228480000000005678", text(verify, R.id.etBankNum));

        tap(verify, R.id.etAddress);
        // Turning the first wheel two steps and pressing tv_finish fills the field with the
        // province and city joined; the stored businessCity keeps only the city part.
        turnWheel(shown(verify, R.id.wheelview1), 2);
        click(verify, R.id.tv_finish);
        // settle() lets the picker's choice reach the address field before it is read.
        settle();
        assertEquals("浙江省杭州市", text(verify, R.id.etAddress));

        tap(verify, R.id.tvNext);
        List<String> shown = texts(verify);
        assertTrue(shown.contains("认证成功"));
        assertTrue(shown.contains("欢迎加入示例团队"));
        JsonObject user = user("13800000002");
        assertEquals(1, user.get("realFlag").getAsInt());
        assertEquals("李四", user.get("buddyName").getAsString());
        assertEquals("330106199202020028", user.get("idCardNo").getAsString());
        assertEquals("6228480000000005678", user.get("settleBankCardNo").getAsString());
        assertEquals("中国农业银行", user.get("settleBankName").getAsString());
        assertEquals("杭州市", user.get("businessCity").getAsString());
        // Only the path part of the uploaded photo's URL is checked, since the rest depends on the
        // server.
        assertTrue(user.get("handIdcardUrl").getAsString().contains("/upload/F"));
        // The verified state is also written to local preferences as REAL_FLAG, not only to the
        // server.
        assertEquals(1, SpUtils.getInt("REAL_FLAG", 0));
    }

    @Test
    public void missingPhotosStopTheSubmitAndAnIdVerifiedElsewhereIsRefused() throws Exception {
        grant(Manifest.permission.CAMERA);
        startApp("13800000002");
        VerifyRealNameActivity verify = open(VerifyRealNameActivity.class);

        // Submitting with no photo at all is refused, and the message names the ID card front
        // first.
        tap(verify, R.id.tvNext);
        assertEquals("请上传身份证正面照片", toast());

        uploadFourPhotos(verify);
        // The recognised ID number is overwritten with one the server refuses, so everything else
        // on the form stays valid.
        type(verify, R.id.etIdNum, "110101199001010011");
        tap(verify, R.id.etAddress);
        // Pressing tv_finish without turning a wheel accepts the picker's default choice, which is
        // enough to fill the city.
        click(verify, R.id.tv_finish);
        settle();
        tap(verify, R.id.tvNext);
        List<String> shown = texts(verify);
        assertTrue(shown.contains("认证失败"));
        assertTrue(shown.contains("该身份证号已在其他账号完成认证"));
        // A refused submit leaves realFlag at 0 in the store.
        assertEquals(0, user("13800000002").get("realFlag").getAsInt());
    }

    /**
     * The slots are filled in order: front, back and bank card through the capture screen, and the
     * hand-held photo picked from the gallery.
     */
    private static void uploadFourPhotos(VerifyRealNameActivity verify) {
        tapUpload(verify, R.id.frontCertIdCardView);
        takePhoto(verify);
        tapUpload(verify, R.id.backCertIdCardView);
        takePhoto(verify);
        tapUpload(verify, R.id.handCertIdCardView);
        pickPhoto(verify);
        tapUpload(verify, R.id.settleFrontBankCardView);
        takePhoto(verify);
    }
}

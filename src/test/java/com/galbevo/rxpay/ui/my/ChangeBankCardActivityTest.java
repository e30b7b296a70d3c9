/*
 * Goes from the settings through the login password check to the card change screen, uploads a
 * card photo whose recognised number fills the number field, and requests an SMS code read back
 * from the store. It then commits and checks the toast and the store's settlement fields. The
 * second test shows that without a photo, or with a wrong code, the stored card is left unchanged.
 */
package com.galbevo.rxpay.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import com.galbevo.rxpay.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import app.region.MeTabTest;

/**
 * The user changes his settlement bank card: his login password, a photo of the new card
 * (its number recognised), an SMS code to his phone.
 */
public class ChangeBankCardActivityTest extends MeTabTest {

    @Test
    public void theSettlementCardIsChangedWithAPhotoAndACode() throws Exception {
        grant(Manifest.permission.CAMERA);
        openMeTab("13800000001");
        SecuritySettingActivity settings = tapTo(main, R.id.ivSetting, SecuritySettingActivity.class);
        VerifyLoginPwdActivity password = tapTo(settings, R.id.rl_change_card, VerifyLoginPwdActivity.class);
        type(password, R.id.etPwd, "a123456");
        ChangeBankCardActivity change = tapTo(password, R.id.btNext, ChangeBankCardActivity.class);
        assertTrue(texts(change).contains("张三"));

        tapUpload(change, R.id.settleFrontBankCardView);
        takePhoto(change);
        assertEquals("6217000010000009999", text(change, R.id.etBankNum));
        tap(change, R.id.tvCode);
        assertEquals("短信发送成功", toast());
        // server.store().code gives the code last sent to this phone, so the test types exactly
        // what the SMS carried.
        type(change, R.id.etCode, server.store().code("13800000001"));
        tap(change, R.id.commit);

        assertEquals("变更银行卡成功", toast());
        assertTrue(change.isFinishing());
        JsonObject user = user("13800000001");
        assertEquals("6217000010000009999", user.get("settleBankCardNo").getAsString());
        assertEquals("中国建设银行", user.get("settleBankName").getAsString());
        // The /upload/F part of the stored URL shows the photo was uploaded and its address saved.
        assertTrue(user.get("settleBankCardUrl").getAsString().contains("/upload/F"));
    }

    @Test
    public void noPhotoOrAWrongCodeChangeNothing() {
        grant(Manifest.permission.CAMERA);
        startApp("13800000001");
        ChangeBankCardActivity change = open(ChangeBankCardActivity.class);
        // Code and card number are filled so the missing photo is the only gap, and it is reported
        // first.
        type(change, R.id.etCode, "123456");
        type(change, R.id.etBankNum, "6217000010000009999");
        tap(change, R.id.commit);
        assertEquals("请上传银行卡图片", toast());

        tapUpload(change, R.id.settleFrontBankCardView);
        takePhoto(change);
        tap(change, R.id.tvCode);
        // A wrong code is picked from the stored one: 111111 if that is 000000, otherwise 000000,
        // so it can never match.
        type(change, R.id.etCode, "000000".equals(server.store().code("13800000001")) ? "111111" : "000000");
        tap(change, R.id.commit);
        assertEquals("验证码错误", toast());
        // The card number is still the seeded one after both failed commits.
        assertEquals("6222020000000001234", user("13800000001").get("settleBankCardNo").getAsString());
    }
}

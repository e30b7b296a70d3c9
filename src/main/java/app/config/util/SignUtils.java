package app.config.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 链接参数编码：可逆，持有 key 的一方可解出原文。
 */
public final class SignUtils {

    private SignUtils() {
    }

    /**
     * The text (UTF-8) enciphered with AES/ECB/PKCS5Padding under the 16-byte key MD5(key, UTF-8),
     * as URL-safe Base64 without padding. Whoever holds the key reverses it with the same steps
     * (Base64 decode, AES decrypt under MD5(key)).
     */
    public static String sign(String text, String key) {
        try {
            byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(sealed, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

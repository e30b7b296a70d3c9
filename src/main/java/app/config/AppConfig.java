/*
 * Holds app-wide configuration constants. The static block loads the native library "config"
 * before the fields below are initialized, including the SDK key lookup.
 */
package app.config;

import com.galbevo.openapi.OpenApi;

public class AppConfig {

    static {
        System.loadLibrary("config");

    }

    public static final boolean isDebug = false;
    public static final String publicKeyFromSdk = OpenApi.getPublicKeyByRXPAY();

    public static final String baseUrl = getBaseUrl();
    /**
     * isDebug is false, so publicKey always resolves to the key returned by the SDK.
     */
    public static final String publicKey = isDebug ? "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDEF64RKjCjwkX9gBwJxEphID8IoaCdViAr154jWCgqSFXN7/j9ItoyP6lLYR7Q0+r/rExleh2T20Jm2xplX32QQ1GmLJSiin3BPluuJK5kGsh5BmGIN6a+xXwDYFLg50++00uG6/V4gxM7QZVL5yuAm3pL6jrhBk3w4D3MTeQmOwIDAQAB" : publicKeyFromSdk;

    public static String getBaseUrl() {
        return "https://pay-api.example/edp-api/";
    }

}

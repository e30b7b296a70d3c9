/*
 * Declares static native methods that each return a String produced by native code. The Java class
 * holds no state and runs no logic, and any call fails with UnsatisfiedLinkError unless a library
 * providing these symbols has been loaded first.
 */
package com.galbevo.openapi;

public class OpenApi {
    public static native String getPublicKeyByHCLM();

    public static native String getPublicKeyByKLM();

    public static native String getPublicKeyByMobShop();

    public static native String getPublicKeyByRXPAY();

    public static native String getPublicKeyByZFTPRO();

    public static native String getPublicKeyByZFTMPOS();

    public static native String getPublicKeyByKSS();

    public static native String getPublicKeyByXFHB();

    public static native String getPublicKeyByLFS();

    public static native String getPublicKeyBySWT();

    public static native String getPublicKeyByMOJIE();

    public static native String getPublicKeyByRTJB();
}

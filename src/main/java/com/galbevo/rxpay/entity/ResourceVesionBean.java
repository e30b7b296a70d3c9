/*
 * Holds two int version numbers, one for the app icon and one for static resources, as plain
 * properties. Both read 0 until set, and nothing here compares them.
 */
package com.galbevo.rxpay.entity;

public class ResourceVesionBean {

    private int appIconVersion;
    private int staticVersion;

    public int getAppIconVersion() {
        return appIconVersion;
    }

    public int getStaticVersion() {
        return staticVersion;
    }

    public void setAppIconVersion(int appIconVersion) {
        this.appIconVersion = appIconVersion;
    }

    public void setStaticVersion(int staticVersion) {
        this.staticVersion = staticVersion;
    }
}

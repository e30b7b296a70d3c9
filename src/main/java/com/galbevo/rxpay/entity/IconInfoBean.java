/*
 * Describes one icon entry: name, image URL and target URL strings, a notice message, and int
 * values for location, type, notice flag, platform, property and sort number. Because it
 * implements Serializable, HomeIconBean can serialize its list of these entries; removing it would
 * make serializing that wrapper fail whenever its list is not empty. No value is checked, so int
 * fields read 0 and strings read null when never set.
 */
package com.galbevo.rxpay.entity;

import java.io.Serializable;

public class IconInfoBean implements Serializable {

    private int iconLocation;
    private String iconName;
    private int iconType;
    private String iconUrl;
    private int noticeFlag;
    private String noticeFlagMsg;
    private int platform;
    private int property;
    private String skipUrl;
    /**
     * Stored as given and never used for sorting here, so ordering by this number is up to the
     * caller.
     */
    private int sortNum;


    public int getIconLocation() {
        return iconLocation;
    }

    public String getIconName() {
        return iconName;
    }

    public int getIconType() {
        return iconType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getNoticeFlag() {
        return noticeFlag;
    }

    public String getNoticeFlagMsg() {
        return noticeFlagMsg;
    }

    public int getPlatform() {
        return platform;
    }

    public int getProperty() {
        return property;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setIconLocation(int iconLocation) {
        this.iconLocation = iconLocation;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setNoticeFlag(int noticeFlag) {
        this.noticeFlag = noticeFlag;
    }

    public void setNoticeFlagMsg(String noticeFlagMsg) {
        this.noticeFlagMsg = noticeFlagMsg;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setProperty(int property) {
        this.property = property;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}

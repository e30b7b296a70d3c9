/*
 * Describes one update offer. Text fields hold the title, content, platform, download location and
 * two dates, and int fields hold the version, a status and popTime. Every field has a plain getter
 * and setter. Nothing here decides whether an update applies, so comparing version with the
 * running app and reading updateStatus is left to the caller.
 */
package com.galbevo.rxpay.entity;

public class UpdateInfoBean {
    private String createDate;
    /**
     * Stored exactly as given; the class does not check that it is a well-formed address.
     */
    private String downloadUrl;
    private String platform;
    /**
     * int with no unit stated in this class; reads 0 until set.
     */
    private int popTime;
    private String title;
    private String updateContent;
    private String updateDate;
    private int updateStatus;
    /**
     * int, so versions compare numerically. 12 is greater than 9 here, whereas comparing them as
     * strings would put "12" before "9".
     */
    private int version;

    public String getCreateDate() {
        return createDate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPlatform() {
        return platform;
    }

    public int getPopTime() {
        return popTime;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public int getVersion() {
        return version;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPopTime(int popTime) {
        this.popTime = popTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}

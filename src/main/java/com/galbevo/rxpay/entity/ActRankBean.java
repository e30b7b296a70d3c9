/*
 * Holds an activity ranking result: start and end date strings, a description, and a list of
 * per-person entries, each a MerActListBean. Both classes only store and return values, with no
 * validation. Both implement Serializable, so an instance and its entries can be written whole
 * with Java serialization; if the nested class lost Serializable, writing an outer object with a
 * non-empty list would fail.
 */
package com.galbevo.rxpay.entity;

import java.io.Serializable;
import java.util.List;

public class ActRankBean implements Serializable {

    private String endDate;
    private String merActDesc;
    /**
     * Null until set. The getter returns this stored list itself, so a caller who changes the
     * returned list changes this bean's list.
     */
    private List<MerActListBean> merActList;
    private String startDate;

    public String getEndDate() {
        return endDate;
    }

    public String getMerActDesc() {
        return merActDesc;
    }

    public List<MerActListBean> getMerActList() {
        return merActList;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setMerActDesc(String merActDesc) {
        this.merActDesc = merActDesc;
    }

    public void setMerActList(List<MerActListBean> merActList) {
        this.merActList = merActList;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Being static nested, it can be created and serialized without an outer ActRankBean; actNum
     * is a primitive int and reads 0 when never set.
     */
    public static class MerActListBean implements Serializable {

        private String actDate;
        private int actNum;
        private String avatarImgUrl;
        private String buddyName;
        private String buddyNo;
        private String partnerCode;

        public String getActDate() {
            return actDate;
        }

        public int getActNum() {
            return actNum;
        }

        public String getAvatarImgUrl() {
            return avatarImgUrl;
        }

        public String getBuddyName() {
            return buddyName;
        }

        public String getBuddyNo() {
            return buddyNo;
        }

        public String getPartnerCode() {
            return partnerCode;
        }

        public void setActDate(String actDate) {
            this.actDate = actDate;
        }

        public void setActNum(int actNum) {
            this.actNum = actNum;
        }

        public void setAvatarImgUrl(String avatarImgUrl) {
            this.avatarImgUrl = avatarImgUrl;
        }

        public void setBuddyName(String buddyName) {
            this.buddyName = buddyName;
        }

        public void setBuddyNo(String buddyNo) {
            this.buddyNo = buddyNo;
        }

        public void setPartnerCode(String partnerCode) {
            this.partnerCode = partnerCode;
        }
    }
}

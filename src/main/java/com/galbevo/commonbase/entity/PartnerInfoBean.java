/*
 * Holds a smaller record of Strings, ints and one long, with a plain getter and setter for each
 * and no validation or derived values. It implements Serializable without a declared
 * serialVersionUID, so its stream identity follows the field layout, and changing fields breaks
 * reading back older serialized copies.
 */
package com.galbevo.commonbase.entity;

import java.io.Serializable;

/**
 * With only the implicit constructor, the String fields start null and realFlag, buddyGrade and
 * teamMonthTradeAmt start at 0.
 */
public class PartnerInfoBean implements Serializable {

    /**
     * The dates are unparsed Strings, so ordering or formatting them is left to callers.
     */
    private String authDate;
    private String avatarImgUrl;
    /**
     * The grade int and its message String are set separately, so a caller updating one must
     * update the other itself.
     */
    private int buddyGrade;
    private String buddyGradeMsg;
    private String buddyName;
    private String buddyNo;
    private String createDate;
    private String idCardNo;
    private String loginName;
    private int realFlag;
    private String settleBankCardNo;
    /**
     * The trade amount is an unscaled long, and this class applies no unit or rounding to it.
     */
    private long teamMonthTradeAmt;

    public String getAuthDate() {
        return authDate;
    }

    public void setAuthDate(String authDate) {
        this.authDate = authDate;
    }

    public String getAvatarImgUrl() {
        return avatarImgUrl;
    }

    public void setAvatarImgUrl(String avatarImgUrl) {
        this.avatarImgUrl = avatarImgUrl;
    }

    public int getBuddyGrade() {
        return buddyGrade;
    }

    public void setBuddyGrade(int buddyGrade) {
        this.buddyGrade = buddyGrade;
    }

    public String getBuddyGradeMsg() {
        return buddyGradeMsg;
    }

    public void setBuddyGradeMsg(String buddyGradeMsg) {
        this.buddyGradeMsg = buddyGradeMsg;
    }

    public String getBuddyName() {
        return buddyName;
    }

    public void setBuddyName(String buddyName) {
        this.buddyName = buddyName;
    }

    public String getBuddyNo() {
        return buddyNo;
    }

    public void setBuddyNo(String buddyNo) {
        this.buddyNo = buddyNo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public int getRealFlag() {
        return realFlag;
    }

    public void setRealFlag(int realFlag) {
        this.realFlag = realFlag;
    }

    public String getSettleBankCardNo() {
        return settleBankCardNo;
    }

    public void setSettleBankCardNo(String settleBankCardNo) {
        this.settleBankCardNo = settleBankCardNo;
    }

    public long getTeamMonthTradeAmt() {
        return teamMonthTradeAmt;
    }

    public void setTeamMonthTradeAmt(long teamMonthTradeAmt) {
        this.teamMonthTradeAmt = teamMonthTradeAmt;
    }
}

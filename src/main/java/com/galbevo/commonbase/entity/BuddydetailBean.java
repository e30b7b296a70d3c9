/*
 * Holds one flat record of String, int, long and Double values, each with a public getter and
 * setter and no logic between them. Setters only assign and getters only return, so no value is
 * checked, converted or related to another field here. It implements Serializable without
 * declaring a serialVersionUID, so the JVM derives one from the class shape. Adding, removing or
 * retyping a field changes that value, and copies serialized before the change will then fail to
 * read back.
 */
package com.galbevo.commonbase.entity;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one leaves every String and the Double
 * null and every int and long at 0 until a setter runs.
 */
public class BuddydetailBean implements Serializable {

    /**
     * Dates are kept as Strings exactly as they were set. No parsing or format check happens here,
     * so callers that compare or format them must parse them themselves.
     */
    private String authDate;
    /**
     * The int flag fields have no enum or boolean mapping in this class, and any int is accepted.
     * An unset flag reads as 0, so a caller cannot tell "never set" from an explicit 0.
     */
    private int authImagCheckFlag;
    private String avatarImgUrl;
    /**
     * The amount fields are plain long values with no scaling or unit applied in this class. Any
     * decimal interpretation belongs to the code that sets and reads them.
     */
    private long balanceAmount;
    private long beforeAmount;
    /**
     * Each grade is an int kept beside a separate message String, and the yearly pair works the
     * same way. The two are set independently, so changing a grade leaves its message untouched.
     */
    private int buddyGrade;
    private String buddyGradeMsg;
    private String buddyName;
    private String buddyNo;
    private int buddyNum;
    private String buddyProtocolUrl;
    private String cardRecommendCode;
    /**
     * The consecutive and total sign counts are stored independently. Nothing here keeps one at or
     * below the other.
     */
    private int continueSignTimes;
    private String createDate;
    /**
     * The image and link fields are bare Strings. They are not validated as URLs, so an empty or
     * malformed value passes through unchanged.
     */
    private String handIdcardUrl;
    private String idCardNo;
    private String idcardBackUrl;
    private String idcardFrontUrl;
    private String loginName;
    private String loginPwd;
    private int merchantNum;
    private long minSettleAmount;
    /**
     * The three unread counters are stored separately and nothing here adds them together. A
     * combined badge total must be computed by the caller; for example, counts of 2, 1 and 0 give
     * 3.
     */
    private int msgUnReadeCount;
    private long nextAmount;
    /**
     * The three parent fields are independent Strings. Setting one does not clear or check the
     * others, so they can describe different records if set carelessly.
     */
    private String parentBuddyMobile;
    private String parentBuddyName;
    private String parentBuddyNo;
    private int personUnReadeCount;
    private int protocolSignFlag;
    private int pwdSetFlag;
    private int realFlag;
    /**
     * The reference code and its QR code value are separate fields, and neither is derived from
     * the other in this class.
     */
    private String referenceCode;
    private String referenceQrCode;
    /**
     * The settlement card number, image, bank name, mobile and united bank number are set one by
     * one with no cross-check, so a partial update leaves a mix of old and new values.
     */
    private String settleBankCardNo;
    private String settleBankCardUrl;
    private String settleBankName;
    private String settleMobile;
    private String signImgUrl;
    private int signTotalTimes;
    /**
     * This is the only boxed numeric field. It can be null, and a caller that unboxes the getter's
     * result into a double gets a NullPointerException when it was never set.
     */
    private Double surmountPercent;
    private int sysUnReadeCount;
    private int todaySignFlag;
    private String unitedBankNo;
    private int yearBuddyGrade;
    private String yearBuddyGradeMsg;

    /**
     * Getters return each field as stored, with no defaulting, so an unset String comes back null.
     */
    public String getAuthDate() {
        return authDate;
    }

    /**
     * Setters assign without null or blank checks, so passing null clears the field.
     */
    public void setAuthDate(String authDate) {
        this.authDate = authDate;
    }

    public int getAuthImagCheckFlag() {
        return authImagCheckFlag;
    }

    public void setAuthImagCheckFlag(int authImagCheckFlag) {
        this.authImagCheckFlag = authImagCheckFlag;
    }

    public String getAvatarImgUrl() {
        return avatarImgUrl;
    }

    public void setAvatarImgUrl(String avatarImgUrl) {
        this.avatarImgUrl = avatarImgUrl;
    }

    public long getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(long balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public long getBeforeAmount() {
        return beforeAmount;
    }

    public void setBeforeAmount(long beforeAmount) {
        this.beforeAmount = beforeAmount;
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

    public int getBuddyNum() {
        return buddyNum;
    }

    public void setBuddyNum(int buddyNum) {
        this.buddyNum = buddyNum;
    }

    public String getBuddyProtocolUrl() {
        return buddyProtocolUrl;
    }

    public void setBuddyProtocolUrl(String buddyProtocolUrl) {
        this.buddyProtocolUrl = buddyProtocolUrl;
    }

    public String getCardRecommendCode() {
        return cardRecommendCode;
    }

    public void setCardRecommendCode(String cardRecommendCode) {
        this.cardRecommendCode = cardRecommendCode;
    }

    public int getContinueSignTimes() {
        return continueSignTimes;
    }

    public void setContinueSignTimes(int continueSignTimes) {
        this.continueSignTimes = continueSignTimes;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getHandIdcardUrl() {
        return handIdcardUrl;
    }

    public void setHandIdcardUrl(String handIdcardUrl) {
        this.handIdcardUrl = handIdcardUrl;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getIdcardBackUrl() {
        return idcardBackUrl;
    }

    public void setIdcardBackUrl(String idcardBackUrl) {
        this.idcardBackUrl = idcardBackUrl;
    }

    public String getIdcardFrontUrl() {
        return idcardFrontUrl;
    }

    public void setIdcardFrontUrl(String idcardFrontUrl) {
        this.idcardFrontUrl = idcardFrontUrl;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public int getMerchantNum() {
        return merchantNum;
    }

    public void setMerchantNum(int merchantNum) {
        this.merchantNum = merchantNum;
    }

    public long getMinSettleAmount() {
        return minSettleAmount;
    }

    public void setMinSettleAmount(long minSettleAmount) {
        this.minSettleAmount = minSettleAmount;
    }

    public int getMsgUnReadeCount() {
        return msgUnReadeCount;
    }

    public void setMsgUnReadeCount(int msgUnReadeCount) {
        this.msgUnReadeCount = msgUnReadeCount;
    }

    public long getNextAmount() {
        return nextAmount;
    }

    public void setNextAmount(long nextAmount) {
        this.nextAmount = nextAmount;
    }

    public String getParentBuddyMobile() {
        return parentBuddyMobile;
    }

    public void setParentBuddyMobile(String parentBuddyMobile) {
        this.parentBuddyMobile = parentBuddyMobile;
    }

    public String getParentBuddyName() {
        return parentBuddyName;
    }

    public void setParentBuddyName(String parentBuddyName) {
        this.parentBuddyName = parentBuddyName;
    }

    public String getParentBuddyNo() {
        return parentBuddyNo;
    }

    public void setParentBuddyNo(String parentBuddyNo) {
        this.parentBuddyNo = parentBuddyNo;
    }

    public int getPersonUnReadeCount() {
        return personUnReadeCount;
    }

    public void setPersonUnReadeCount(int personUnReadeCount) {
        this.personUnReadeCount = personUnReadeCount;
    }

    public int getProtocolSignFlag() {
        return protocolSignFlag;
    }

    public void setProtocolSignFlag(int protocolSignFlag) {
        this.protocolSignFlag = protocolSignFlag;
    }

    public int getPwdSetFlag() {
        return pwdSetFlag;
    }

    /**
     * Reads the same pwdSetFlag field as getPwdSetFlag and returns the int unchanged, so both
     * accessors always give the same value, and setPwdSetFlag changes what each returns.
     */
    public int isPwdSetFlag() {
        return pwdSetFlag;
    }

    public void setPwdSetFlag(int pwdSetFlag) {
        this.pwdSetFlag = pwdSetFlag;
    }

    public int getRealFlag() {
        return realFlag;
    }

    public void setRealFlag(int realFlag) {
        this.realFlag = realFlag;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public String getReferenceQrCode() {
        return referenceQrCode;
    }

    public void setReferenceQrCode(String referenceQrCode) {
        this.referenceQrCode = referenceQrCode;
    }

    public String getSettleBankCardNo() {
        return settleBankCardNo;
    }

    public void setSettleBankCardNo(String settleBankCardNo) {
        this.settleBankCardNo = settleBankCardNo;
    }

    public String getSettleBankCardUrl() {
        return settleBankCardUrl;
    }

    public void setSettleBankCardUrl(String settleBankCardUrl) {
        this.settleBankCardUrl = settleBankCardUrl;
    }

    public String getSettleBankName() {
        return settleBankName;
    }

    public void setSettleBankName(String settleBankName) {
        this.settleBankName = settleBankName;
    }

    public String getSettleMobile() {
        return settleMobile;
    }

    public void setSettleMobile(String settleMobile) {
        this.settleMobile = settleMobile;
    }

    public String getSignImgUrl() {
        return signImgUrl;
    }

    public void setSignImgUrl(String signImgUrl) {
        this.signImgUrl = signImgUrl;
    }

    public int getSignTotalTimes() {
        return signTotalTimes;
    }

    public void setSignTotalTimes(int signTotalTimes) {
        this.signTotalTimes = signTotalTimes;
    }

    public Double getSurmountPercent() {
        return surmountPercent;
    }

    public void setSurmountPercent(Double surmountPercent) {
        this.surmountPercent = surmountPercent;
    }

    public int getSysUnReadeCount() {
        return sysUnReadeCount;
    }

    public void setSysUnReadeCount(int sysUnReadeCount) {
        this.sysUnReadeCount = sysUnReadeCount;
    }

    public int getTodaySignFlag() {
        return todaySignFlag;
    }

    public void setTodaySignFlag(int todaySignFlag) {
        this.todaySignFlag = todaySignFlag;
    }

    public String getUnitedBankNo() {
        return unitedBankNo;
    }

    public void setUnitedBankNo(String unitedBankNo) {
        this.unitedBankNo = unitedBankNo;
    }

    public int getYearBuddyGrade() {
        return yearBuddyGrade;
    }

    public void setYearBuddyGrade(int yearBuddyGrade) {
        this.yearBuddyGrade = yearBuddyGrade;
    }

    public String getYearBuddyGradeMsg() {
        return yearBuddyGradeMsg;
    }

    public void setYearBuddyGradeMsg(String yearBuddyGradeMsg) {
        this.yearBuddyGradeMsg = yearBuddyGradeMsg;
    }
}

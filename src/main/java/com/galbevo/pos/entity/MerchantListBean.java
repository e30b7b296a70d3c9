/*
 * Data holder for one merchant in a list, with a getter and setter per field and no logic. It
 * implements Serializable and every field is a primitive or a String, so a whole instance can go
 * through Java serialization. helpFlag, svipFlag, convertBuddy, activeStatus, merBuddyType and
 * productType each sit beside a Msg string. Each pair is set by separate setters with nothing
 * tying them together. Unset Strings read as null and unset numbers as 0.
 */
package com.galbevo.pos.entity;

import java.io.Serializable;

/**
 * No custom serialization methods are defined, so every non-transient field, private ones
 * included, is written.
 */
public class MerchantListBean implements Serializable {

    private String merchantTypeMsg;
    private String kqSnNo;
    private String merMobile;
    private String kqMerNo;
    /**
     * One of the int codes with a matching Msg string; the numeric values are not defined in this
     * class.
     */
    private int helpFlag;
    private String svipFlagMsg;
    /**
     * Unlike the int codes, posType is a String, with posTypeMsg carrying its text.
     */
    private String posType;
    private String merName;
    private String merNo;
    private String merRealName;
    /**
     * A long, so totals beyond the int range fit; the value is stored raw and any currency
     * formatting happens in the code that shows it.
     */
    private long monthTradeAmt;
    private int productType;
    private int convertBuddy;
    /**
     * Stored as an int here but as a String in MerchantDetailBean, so the two beans cannot share a
     * merchantType value without conversion.
     */
    private int merchantType;
    private String activeStatusMsg;
    private String posTypeMsg;
    private String merBuddyTypeMsg;
    private String productTypeMsg;
    private int merBuddyType;
    private int activeStatus;
    private int svipFlag;
    /**
     * A String with no format enforced; parsing is left to the reader.
     */
    private String regTime;
    private String convertBuddyMsg;
    private String helpFlagMsg;
    private String merRemark;

    public String getMerchantTypeMsg() {
        return merchantTypeMsg;
    }

    public String getKqSnNo() {
        return kqSnNo;
    }

    public String getMerMobile() {
        return merMobile;
    }

    public String getKqMerNo() {
        return kqMerNo;
    }

    public int getHelpFlag() {
        return helpFlag;
    }

    public String getSvipFlagMsg() {
        return svipFlagMsg;
    }

    public String getPosType() {
        return posType;
    }

    public String getMerName() {
        return merName;
    }

    public String getMerNo() {
        return merNo;
    }

    public String getMerRealName() {
        return merRealName;
    }

    /**
     * Returns 0 both for a zero total and for a bean whose total was never set.
     */
    public long getMonthTradeAmt() {
        return monthTradeAmt;
    }

    public int getProductType() {
        return productType;
    }

    public int getConvertBuddy() {
        return convertBuddy;
    }

    public int getMerchantType() {
        return merchantType;
    }

    public String getActiveStatusMsg() {
        return activeStatusMsg;
    }

    public String getPosTypeMsg() {
        return posTypeMsg;
    }

    public String getMerBuddyTypeMsg() {
        return merBuddyTypeMsg;
    }

    public String getProductTypeMsg() {
        return productTypeMsg;
    }

    public int getMerBuddyType() {
        return merBuddyType;
    }

    public int getActiveStatus() {
        return activeStatus;
    }

    /**
     * Returns 0 when unset, the same as an explicit 0 code.
     */
    public int getSvipFlag() {
        return svipFlag;
    }

    public String getRegTime() {
        return regTime;
    }

    public String getConvertBuddyMsg() {
        return convertBuddyMsg;
    }

    public String getHelpFlagMsg() {
        return helpFlagMsg;
    }

    public String getMerRemark() {
        return merRemark;
    }

    public void setMerchantTypeMsg(String merchantTypeMsg) {
        this.merchantTypeMsg = merchantTypeMsg;
    }

    public void setKqSnNo(String kqSnNo) {
        this.kqSnNo = kqSnNo;
    }

    public void setMerMobile(String merMobile) {
        this.merMobile = merMobile;
    }

    public void setKqMerNo(String kqMerNo) {
        this.kqMerNo = kqMerNo;
    }

    public void setHelpFlag(int helpFlag) {
        this.helpFlag = helpFlag;
    }

    public void setSvipFlagMsg(String svipFlagMsg) {
        this.svipFlagMsg = svipFlagMsg;
    }

    public void setPosType(String posType) {
        this.posType = posType;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public void setMerRealName(String merRealName) {
        this.merRealName = merRealName;
    }

    /**
     * Accepts any long, including negative values; no check is made.
     */
    public void setMonthTradeAmt(long monthTradeAmt) {
        this.monthTradeAmt = monthTradeAmt;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setConvertBuddy(int convertBuddy) {
        this.convertBuddy = convertBuddy;
    }

    public void setMerchantType(int merchantType) {
        this.merchantType = merchantType;
    }

    public void setActiveStatusMsg(String activeStatusMsg) {
        this.activeStatusMsg = activeStatusMsg;
    }

    public void setPosTypeMsg(String posTypeMsg) {
        this.posTypeMsg = posTypeMsg;
    }

    public void setMerBuddyTypeMsg(String merBuddyTypeMsg) {
        this.merBuddyTypeMsg = merBuddyTypeMsg;
    }

    public void setProductTypeMsg(String productTypeMsg) {
        this.productTypeMsg = productTypeMsg;
    }

    public void setMerBuddyType(int merBuddyType) {
        this.merBuddyType = merBuddyType;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setSvipFlag(int svipFlag) {
        this.svipFlag = svipFlag;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public void setConvertBuddyMsg(String convertBuddyMsg) {
        this.convertBuddyMsg = convertBuddyMsg;
    }

    public void setHelpFlagMsg(String helpFlagMsg) {
        this.helpFlagMsg = helpFlagMsg;
    }

    public void setMerRemark(String merRemark) {
        this.merRemark = merRemark;
    }
}

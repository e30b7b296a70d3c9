/*
 * Plain data holder for one merchant's details, with a getter and setter per field and no logic or
 * validation. Several status values come as an int code beside a separate Msg string, and the two
 * are set independently, so nothing here keeps them in step. Unset String fields read as null and
 * unset int fields as 0.
 */
package com.galbevo.pos.entity;

public class MerchantDetailBean {

    private String productFlagMsg;
    private String snNo;
    /**
     * Held as a String, so any date parsing or formatting happens in the code that reads it.
     */
    private String regTime;
    private String merRemark;
    private String merName;
    private String merRealName;
    private String merBuddyNo;
    /**
     * Paired with activeStatusMsg; a change to one does not update the other.
     */
    private int activeStatus;
    /**
     * Stored as a String here, whereas MerchantListBean holds merchantType as an int, so a value
     * cannot move between the two without conversion.
     */
    private String merchantType;
    /**
     * Kept as a String like regTime, with no format enforced.
     */
    private String activeTime;
    private String merNo;
    private String merchantTypeMsg;
    /**
     * An int code with no text counterpart in this class.
     */
    private int brandType;
    /**
     * Paired with productTypeMsg in the same way as activeStatus and activeStatusMsg.
     */
    private int productType;
    private String productTypeMsg;
    private String partnerCode;
    private String merMobile;
    private String merBuddyTypeMsg;
    /**
     * Paired with merBuddyTypeMsg; each is set through its own setter.
     */
    private int merBuddyType;
    private String merBuddyName;
    private String activeStatusMsg;

    public String getProductFlagMsg() {
        return productFlagMsg;
    }

    public String getSnNo() {
        return snNo;
    }

    public String getRegTime() {
        return regTime;
    }

    public String getMerRemark() {
        return merRemark;
    }

    public String getMerName() {
        return merName;
    }

    public String getMerRealName() {
        return merRealName;
    }

    public String getMerBuddyNo() {
        return merBuddyNo;
    }

    /**
     * Returns 0 when no value was set, so an unset status cannot be told apart from an explicit 0.
     */
    public int getActiveStatus() {
        return activeStatus;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public String getMerNo() {
        return merNo;
    }

    public String getMerchantTypeMsg() {
        return merchantTypeMsg;
    }

    public int getBrandType() {
        return brandType;
    }

    public int getProductType() {
        return productType;
    }

    public String getProductTypeMsg() {
        return productTypeMsg;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    /**
     * Returned as stored, with no masking or formatting applied.
     */
    public String getMerMobile() {
        return merMobile;
    }

    public String getMerBuddyTypeMsg() {
        return merBuddyTypeMsg;
    }

    public int getMerBuddyType() {
        return merBuddyType;
    }

    public String getMerBuddyName() {
        return merBuddyName;
    }

    public String getActiveStatusMsg() {
        return activeStatusMsg;
    }

    public void setProductFlagMsg(String productFlagMsg) {
        this.productFlagMsg = productFlagMsg;
    }

    public void setSnNo(String snNo) {
        this.snNo = snNo;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public void setMerRemark(String merRemark) {
        this.merRemark = merRemark;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public void setMerRealName(String merRealName) {
        this.merRealName = merRealName;
    }

    public void setMerBuddyNo(String merBuddyNo) {
        this.merBuddyNo = merBuddyNo;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public void setMerchantTypeMsg(String merchantTypeMsg) {
        this.merchantTypeMsg = merchantTypeMsg;
    }

    public void setBrandType(int brandType) {
        this.brandType = brandType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setProductTypeMsg(String productTypeMsg) {
        this.productTypeMsg = productTypeMsg;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setMerMobile(String merMobile) {
        this.merMobile = merMobile;
    }

    public void setMerBuddyTypeMsg(String merBuddyTypeMsg) {
        this.merBuddyTypeMsg = merBuddyTypeMsg;
    }

    public void setMerBuddyType(int merBuddyType) {
        this.merBuddyType = merBuddyType;
    }

    public void setMerBuddyName(String merBuddyName) {
        this.merBuddyName = merBuddyName;
    }

    public void setActiveStatusMsg(String activeStatusMsg) {
        this.activeStatusMsg = activeStatusMsg;
    }
}

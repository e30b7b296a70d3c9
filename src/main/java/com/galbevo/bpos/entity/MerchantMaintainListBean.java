/*
 * Holds one merchant maintenance record as plain fields with getters and setters and no logic of
 * its own. MerchantMaintainListAdapter reads the name, status code and message, creation date and
 * remark from it to build a row.
 */
package com.galbevo.bpos.entity;

public class MerchantMaintainListBean {
    /**
     * Status code; MerchantMaintainListAdapter colours the status text differently only when this
     * is 0.
     */
    private int activeStatus;

    /**
     * Text shown as the status, set apart from the numeric code; nothing keeps the two in step.
     */
    private String activeStatusMsg;

    /**
     * Kept as a string and shown as-is, so any formatting must already be in the value.
     */
    private String createDate;

    /**
     * Numeric code paired with merBuddyTypeMsg, which holds the display text.
     */
    private int merBuddyType;

    private String merBuddyTypeMsg;

    private String merMobile;

    private String merName;

    private String merNo;

    private String merRealName;

    /**
     * Null or empty makes the list adapter hide the remark row.
     */
    private String merRemark;

    /**
     * Numeric code paired with productTypeMsg; neither is read by the list adapter.
     */
    private int productType;

    private String productTypeMsg;

    /**
     * Fields start at 0 and null, so an instance whose status is never set reads as status 0 and
     * takes that colour in the list.
     */
    public MerchantMaintainListBean() {
    }

    public int getActiveStatus() {
        return activeStatus;
    }

    public String getActiveStatusMsg() {
        return activeStatusMsg;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getMerBuddyType() {
        return merBuddyType;
    }

    public String getMerBuddyTypeMsg() {
        return merBuddyTypeMsg;
    }

    public String getMerMobile() {
        return merMobile;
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

    public String getMerRemark() {
        return merRemark;
    }

    public int getProductType() {
        return productType;
    }

    public String getProductTypeMsg() {
        return productTypeMsg;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setActiveStatusMsg(String activeStatusMsg) {
        this.activeStatusMsg = activeStatusMsg;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setMerBuddyType(int merBuddyType) {
        this.merBuddyType = merBuddyType;
    }

    public void setMerBuddyTypeMsg(String merBuddyTypeMsg) {
        this.merBuddyTypeMsg = merBuddyTypeMsg;
    }

    public void setMerMobile(String merMobile) {
        this.merMobile = merMobile;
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

    public void setMerRemark(String merRemark) {
        this.merRemark = merRemark;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setProductTypeMsg(String productTypeMsg) {
        this.productTypeMsg = productTypeMsg;
    }
}

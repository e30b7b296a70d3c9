/*
 * Holds one merchant row for the maintenance list, with status, remark, policy and owner fields as
 * plain getters and setters. MerchantMaintainListAdapter reads merName, activeStatus,
 * activeStatusMsg, createDate, merRemark, policyName and brandType.
 */
package com.galbevo.dpos.entity;

public class MerchantMaintainListBean {

    /**
     * 商户名称
     */
    private String merName;

    /**
     * 活动状态
     */
    private int activeStatus;

    /**
     * 活动状态文案
     */
    private String activeStatusMsg;

    /**
     * 时间
     */
    private String createDate;

    /**
     * 备注
     */
    private String merRemark;

    /**
     * Chooses the policy tag style in the adapter: 0 and 1 select the two tag colour sets, and
     * other values leave the view's colours unchanged. An unset value reads 0 and gets the first
     * style.
     */
    private int brandType;

    /**
     * 归属方式
     */
    private int merBuddyType;

    /**
     * 归属方式文案
     */
    private String merBuddyTypeMsg;
    /**
     * The adapter does not display these fields.
     */
    private String merMobile;
    private String merNo;
    private String merRealName;
    /**
     * A null or empty value makes the adapter hide the policy tag and skip brandType styling.
     */
    private String policyName;
    private int productType;
    private String productTypeMsg;

    /**
     * activeStatus is 0 when never set, and the adapter shows 0 in red, so a missing status looks
     * the same as status 0.
     */
    public int getActiveStatus() {
        return activeStatus;
    }

    public String getActiveStatusMsg() {
        return activeStatusMsg;
    }

    public int getBrandType() {
        return brandType;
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

    /**
     * A null or empty remark hides the remark view in the adapter.
     */
    public String getMerRemark() {
        return merRemark;
    }

    public String getPolicyName() {
        return policyName;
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

    public void setBrandType(int brandType) {
        this.brandType = brandType;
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

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setProductTypeMsg(String productTypeMsg) {
        this.productTypeMsg = productTypeMsg;
    }
}

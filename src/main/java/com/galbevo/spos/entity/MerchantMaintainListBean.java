package com.galbevo.spos.entity;

/**
 * Row of the merchant maintain list; a click copies these fields into a pos MerchantListBean.
 */
public class MerchantMaintainListBean {

    /**
     * 激活状态; 0 is shown in the inactive colour
     */
    private int activeStatus;
    private String activeStatusMsg;
    private String createDate;
    private int merBuddyType;
    private String merBuddyTypeMsg;
    private String merMobile;
    private String merName;
    private String merNo;
    private String merRealName;
    /**
     * 商户备注, shown only when not empty
     */
    private String merRemark;
    private int productType;
    private String productTypeMsg;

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
}

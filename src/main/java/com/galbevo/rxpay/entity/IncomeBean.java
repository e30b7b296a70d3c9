/*
 * Holds one income or transaction record as plain mutable properties, with ten private fields.
 * Each field has a getter and a setter that assigns the value unchanged. No method validates,
 * converts or links fields, so a caller fills the object through the setters and reads the same
 * values back. productType and transType each pair an int code with a separate message string, and
 * nothing here keeps a code and its message in step.
 */
package com.galbevo.rxpay.entity;

public class IncomeBean {
    /**
     * Unset int fields read as 0, the Java default, so a real 0 cannot be told apart from a value
     * that was never set.
     */
    private int accountType;
    private String createDate;
    private String desc;
    private int productType;
    private String productTypeMsg;
    /**
     * Kept as a String, so no numeric parsing or rounding happens here; any arithmetic needs the
     * caller to parse it first.
     */
    private String tradeAmount;
    private String tradeRemark;
    private String transRecordNo;
    /**
     * Paired with transTypeMsg only by name; setting one does not update the other.
     */
    private int transType;
    private String transTypeMsg;

    public int getAccountType() {
        return accountType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDesc() {
        return desc;
    }

    public int getProductType() {
        return productType;
    }

    public String getProductTypeMsg() {
        return productTypeMsg;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public String getTradeRemark() {
        return tradeRemark;
    }

    public String getTransRecordNo() {
        return transRecordNo;
    }

    public int getTransType() {
        return transType;
    }

    public String getTransTypeMsg() {
        return transTypeMsg;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setProductTypeMsg(String productTypeMsg) {
        this.productTypeMsg = productTypeMsg;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setTradeRemark(String tradeRemark) {
        this.tradeRemark = tradeRemark;
    }

    public void setTransRecordNo(String transRecordNo) {
        this.transRecordNo = transRecordNo;
    }

    public void setTransType(int transType) {
        this.transType = transType;
    }

    public void setTransTypeMsg(String transTypeMsg) {
        this.transTypeMsg = transTypeMsg;
    }
}

/*
 * Data holder for one trade record, with a getter and setter per field and no logic. capFlag and
 * tradeStatus each carry an int code plus a Msg string set separately from the code, while
 * productType has only its code beside productName. Unset Strings read as null and unset numbers
 * as 0.
 */
package com.galbevo.pos.entity;

public class MerchantTradeBean {

    private String capFlagMsg;
    private int capFlag;
    private String productName;
    private String merName;
    private String partnerCode;
    /**
     * A long stored raw, so formatting for display is up to the reader; no sign or range check is
     * applied.
     */
    private long tradeAmount;
    private int productType;
    private String tradeSerialNo;
    /**
     * Kept as a String with no format enforced.
     */
    private String tradeDate;
    private String merNo;
    /**
     * Paired with tradeStatusMsg; updating one does not change the other.
     */
    private int tradeStatus;
    private String tradeStatusMsg;

    public String getCapFlagMsg() {
        return capFlagMsg;
    }

    public int getCapFlag() {
        return capFlag;
    }

    public String getProductName() {
        return productName;
    }

    public String getMerName() {
        return merName;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    /**
     * Returns 0 for an unset amount as well as for a zero one.
     */
    public long getTradeAmount() {
        return tradeAmount;
    }

    public int getProductType() {
        return productType;
    }

    public String getTradeSerialNo() {
        return tradeSerialNo;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getMerNo() {
        return merNo;
    }

    public int getTradeStatus() {
        return tradeStatus;
    }

    public String getTradeStatusMsg() {
        return tradeStatusMsg;
    }

    public void setCapFlagMsg(String capFlagMsg) {
        this.capFlagMsg = capFlagMsg;
    }

    public void setCapFlag(int capFlag) {
        this.capFlag = capFlag;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setTradeAmount(long tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setTradeSerialNo(String tradeSerialNo) {
        this.tradeSerialNo = tradeSerialNo;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public void setTradeStatus(int tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public void setTradeStatusMsg(String tradeStatusMsg) {
        this.tradeStatusMsg = tradeStatusMsg;
    }
}

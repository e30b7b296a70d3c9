/*
 * Holds one merchant's trade figures for the trade statistics list: identifiers, merchant type,
 * month and date strings, and a long amount. MerchantTradeDetailAdapter shows only merName and
 * tradeAmount.
 */
package com.galbevo.dpos.entity;

public class MerchantTradeDetail {

    /**
     * 代理商编号
     */
    private String partnerCode;

    /**
     * 商户类型
     */
    private String merchantType;

    /**
     * 商户类型消息
     */
    private String merchantTypeMsg;

    /**
     * 商户名称
     */
    private String merName;

    /**
     * 商户编号
     */
    private String merNo;

    /**
     * 交易月份
     */
    private String tradeMonth;

    /**
     * 交易金额
     */
    private long tradeAmount;

    /**
     * 交易日期
     */
    private String tradeDate;

    /**
     * Null when never set; the adapter then shows the text "null" because it wraps this value in
     * String.valueOf.
     */
    public String getMerName() {
        return merName;
    }

    public String getMerNo() {
        return merNo;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public String getMerchantTypeMsg() {
        return merchantTypeMsg;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    /**
     * Returned as a long and passed unchanged to MoneyUtils.formatAmount; an unset amount is 0.
     */
    public long getTradeAmount() {
        return tradeAmount;
    }

    /**
     * tradeDate and tradeMonth are plain strings; nothing here parses or checks their format.
     */
    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public void setMerchantTypeMsg(String merchantTypeMsg) {
        this.merchantTypeMsg = merchantTypeMsg;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setTradeAmount(long tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }
}

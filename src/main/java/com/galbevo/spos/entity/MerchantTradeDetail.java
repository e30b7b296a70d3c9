/*
 * Carries one merchant's trade record: name, number, type value and its message, partner code,
 * date, month and a whole-number amount. MerchantTradeDetailAdapter reads merName, merchantTypeMsg
 * and tradeAmount from it for each row.
 */
package com.galbevo.spos.entity;

public class MerchantTradeDetail {

    private String merName;
    private String merNo;
    /**
     * merchantType holds the raw type value, and merchantTypeMsg below holds the text the list
     * shows next to the name.
     */
    private String merchantType;
    private String merchantTypeMsg;
    private String partnerCode;
    /**
     * Whole-number long, 0 when never set. Conversion to a display amount is left to
     * MoneyUtils.formatAmount.
     */
    private long tradeAmount;
    /**
     * Date and month are kept as plain strings; nothing here parses or checks their format.
     */
    private String tradeDate;
    private String tradeMonth;

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public String getMerNo() {
        return merNo;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public String getMerchantTypeMsg() {
        return merchantTypeMsg;
    }

    public void setMerchantTypeMsg(String merchantTypeMsg) {
        this.merchantTypeMsg = merchantTypeMsg;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public long getTradeAmount() {
        return tradeAmount;
    }

    /**
     * Accepts any long, negatives included, with no range check before the value reaches the
     * formatter.
     */
    public void setTradeAmount(long tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }
}

/*
 * Carries one bank's card policy: a bank name, a card audit norm string, three integer level
 * amounts, a partner code and a united bank number. It has only default construction and setters,
 * so every field is null or 0 until set, and it does not implement Serializable.
 */
package com.galbevo.rxpay.entity;

public class BankCardPoliyBean {

    private String bankName;
    private String cardAuditNorm;
    /**
     * The three level amounts are int rather than long, so they hold at most 2147483647 and read 0
     * when never set.
     */
    private int firstLevelAmount;
    private String partnerCode;
    private int secLevelAmount;
    private int thirdLevelAmount;
    private String unitedBankNo;

    public String getBankName() {
        return bankName;
    }

    public String getCardAuditNorm() {
        return cardAuditNorm;
    }

    public int getFirstLevelAmount() {
        return firstLevelAmount;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public int getSecLevelAmount() {
        return secLevelAmount;
    }

    public int getThirdLevelAmount() {
        return thirdLevelAmount;
    }

    public String getUnitedBankNo() {
        return unitedBankNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardAuditNorm(String cardAuditNorm) {
        this.cardAuditNorm = cardAuditNorm;
    }

    public void setFirstLevelAmount(int firstLevelAmount) {
        this.firstLevelAmount = firstLevelAmount;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setSecLevelAmount(int secLevelAmount) {
        this.secLevelAmount = secLevelAmount;
    }

    public void setThirdLevelAmount(int thirdLevelAmount) {
        this.thirdLevelAmount = thirdLevelAmount;
    }

    public void setUnitedBankNo(String unitedBankNo) {
        this.unitedBankNo = unitedBankNo;
    }
}

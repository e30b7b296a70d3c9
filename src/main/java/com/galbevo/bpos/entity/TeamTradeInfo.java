/*
 * Holds one set of team trade statistics as plain fields with getters and setters and no logic.
 * Amounts are longs and counts ints, paired as new and old variants of card, credit, debit,
 * debit-cap, QR and total trade figures, tagged with a partner code and a trade month. Unlike
 * MerchantTradeInfo, it has no trade date field.
 */
package com.galbevo.bpos.entity;

public class TeamTradeInfo {
    /**
     * Three merchant counts follow: lastDayDevMerNo, merDevNum and yesterDayMerDevNum are stored
     * separately, and nothing links their values.
     */
    private int lastDayDevMerNo;

    private int merDevNum;

    /**
     * Int count, read and written only through its getter and setter.
     */
    private int merchantNum;

    /**
     * New-side figures run from here to newTradeAmount; the old side from oldCardTradeAmt repeats
     * them in the same order.
     */
    private long newCardTradeAmt;

    /**
     * Some names end in Amount and others in Amt; getter and setter names follow each field
     * exactly, so both spellings must be used as written.
     */
    private long newCreditTradeAmount;

    private long newDebitCapTradeAmount;

    /**
     * The debit-cap count is an int beside long amounts; oldDebitCapTradeNum matches it.
     */
    private int newDebitCapTradeNum;

    private long newDebitTradeAmount;

    private long newQrTradeAmt;

    /**
     * Stored on its own, not summed from the card, credit, debit or QR fields.
     */
    private long newTradeAmount;

    private long oldCardTradeAmt;

    private long oldCreditTradeAmount;

    private long oldDebitCapTradeAmount;

    private int oldDebitCapTradeNum;

    private long oldDebitTradeAmount;

    private long oldQrTradeAmt;

    private long oldTradeAmount;

    /**
     * Partner code as a free string; it stays null when unset.
     */
    private String partnerCode;

    /**
     * Month kept as a string with no format enforced.
     */
    private String tradeMonth;

    private int yesterDayMerDevNum;

    /**
     * Numeric fields start at 0 and strings at null until set.
     */
    public TeamTradeInfo() {
    }

    /**
     * Getters return fields unchanged; no value is derived here.
     */
    public int getLastDayDevMerNo() {
        return lastDayDevMerNo;
    }

    public int getMerDevNum() {
        return merDevNum;
    }

    public int getMerchantNum() {
        return merchantNum;
    }

    public long getNewCardTradeAmt() {
        return newCardTradeAmt;
    }

    public long getNewCreditTradeAmount() {
        return newCreditTradeAmount;
    }

    public long getNewDebitCapTradeAmount() {
        return newDebitCapTradeAmount;
    }

    public int getNewDebitCapTradeNum() {
        return newDebitCapTradeNum;
    }

    public long getNewDebitTradeAmount() {
        return newDebitTradeAmount;
    }

    public long getNewQrTradeAmt() {
        return newQrTradeAmt;
    }

    public long getNewTradeAmount() {
        return newTradeAmount;
    }

    public long getOldCardTradeAmt() {
        return oldCardTradeAmt;
    }

    public long getOldCreditTradeAmount() {
        return oldCreditTradeAmount;
    }

    public long getOldDebitCapTradeAmount() {
        return oldDebitCapTradeAmount;
    }

    public int getOldDebitCapTradeNum() {
        return oldDebitCapTradeNum;
    }

    public long getOldDebitTradeAmount() {
        return oldDebitTradeAmount;
    }

    public long getOldQrTradeAmt() {
        return oldQrTradeAmt;
    }

    public long getOldTradeAmount() {
        return oldTradeAmount;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public int getYesterDayMerDevNum() {
        return yesterDayMerDevNum;
    }

    /**
     * Setters store values without validation, so zero, negative or any other value is kept as
     * given.
     */
    public void setLastDayDevMerNo(int lastDayDevMerNo) {
        this.lastDayDevMerNo = lastDayDevMerNo;
    }

    public void setMerDevNum(int merDevNum) {
        this.merDevNum = merDevNum;
    }

    public void setMerchantNum(int merchantNum) {
        this.merchantNum = merchantNum;
    }

    public void setNewCardTradeAmt(long newCardTradeAmt) {
        this.newCardTradeAmt = newCardTradeAmt;
    }

    public void setNewCreditTradeAmount(long newCreditTradeAmount) {
        this.newCreditTradeAmount = newCreditTradeAmount;
    }

    public void setNewDebitCapTradeAmount(long newDebitCapTradeAmount) {
        this.newDebitCapTradeAmount = newDebitCapTradeAmount;
    }

    public void setNewDebitCapTradeNum(int newDebitCapTradeNum) {
        this.newDebitCapTradeNum = newDebitCapTradeNum;
    }

    public void setNewDebitTradeAmount(long newDebitTradeAmount) {
        this.newDebitTradeAmount = newDebitTradeAmount;
    }

    public void setNewQrTradeAmt(long newQrTradeAmt) {
        this.newQrTradeAmt = newQrTradeAmt;
    }

    public void setNewTradeAmount(long newTradeAmount) {
        this.newTradeAmount = newTradeAmount;
    }

    public void setOldCardTradeAmt(long oldCardTradeAmt) {
        this.oldCardTradeAmt = oldCardTradeAmt;
    }

    public void setOldCreditTradeAmount(long oldCreditTradeAmount) {
        this.oldCreditTradeAmount = oldCreditTradeAmount;
    }

    public void setOldDebitCapTradeAmount(long oldDebitCapTradeAmount) {
        this.oldDebitCapTradeAmount = oldDebitCapTradeAmount;
    }

    public void setOldDebitCapTradeNum(int oldDebitCapTradeNum) {
        this.oldDebitCapTradeNum = oldDebitCapTradeNum;
    }

    public void setOldDebitTradeAmount(long oldDebitTradeAmount) {
        this.oldDebitTradeAmount = oldDebitTradeAmount;
    }

    public void setOldQrTradeAmt(long oldQrTradeAmt) {
        this.oldQrTradeAmt = oldQrTradeAmt;
    }

    public void setOldTradeAmount(long oldTradeAmount) {
        this.oldTradeAmount = oldTradeAmount;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }

    public void setYesterDayMerDevNum(int yesterDayMerDevNum) {
        this.yesterDayMerDevNum = yesterDayMerDevNum;
    }
}

/*
 * Holds one partner's trade figures as paired old and new values for each measure: total, card,
 * credit, debit, capped debit amount with its count, and QR amount, plus partner code, trade date
 * and trade month strings. It is a plain holder with a getter and setter per field and no logic.
 * Numeric fields start at zero and the strings at null until set. The Ttade-spelled getter and
 * setter pairs read and write the same two debit fields as the correctly spelled ones.
 */
package com.galbevo.bpos.entity;

public class TradeListBean {
    private long newCardTradeAmt;
    private long newCreditTradeAmount;
    private long newDebitCapTradeAmount;
    /**
     * Count of capped debit trades, kept as int unlike the long amounts around it; its setter
     * takes an int, so a caller holding a long count must narrow it first.
     */
    private int newDebitCapTradeNum;
    /**
     * Backs both getNewDebitTradeAmount and getNewDebitTtadeAmount, and is written by both
     * matching setters.
     */
    private long newDebitTradeAmount;
    private long newQrTradeAmt;
    /**
     * Set on its own: nothing here sums the card, credit, debit or QR fields into it, so it can
     * disagree with them.
     */
    private long newTradeAmount;
    private long oldCardTradeAmt;
    private long oldCreditTradeAmount;
    private long oldDebitCapTradeAmount;
    private int oldDebitCapTradeNum;
    /**
     * Backs both getOldDebitTradeAmount and getOldDebitTtadeAmount, and is written by both
     * matching setters.
     */
    private long oldDebitTradeAmount;
    private long oldQrTradeAmt;
    private long oldTradeAmount;
    /**
     * Stored as given with no format check, so tradeDate and tradeMonth hold whatever text the
     * caller sets.
     */
    private String partnerCode;
    private String tradeDate;
    private String tradeMonth;

    public long getNewCardTradeAmt() {
        return this.newCardTradeAmt;
    }

    public long getNewCreditTradeAmount() {
        return this.newCreditTradeAmount;
    }

    public long getNewDebitCapTradeAmount() {
        return this.newDebitCapTradeAmount;
    }

    public int getNewDebitCapTradeNum() {
        return this.newDebitCapTradeNum;
    }

    public long getNewDebitTradeAmount() {
        return this.newDebitTradeAmount;
    }

    // Misspelled alias of newDebitTradeAmount
    public long getNewDebitTtadeAmount() {
        return this.newDebitTradeAmount;
    }

    public long getNewQrTradeAmt() {
        return this.newQrTradeAmt;
    }

    public long getNewTradeAmount() {
        return this.newTradeAmount;
    }

    public long getOldCardTradeAmt() {
        return this.oldCardTradeAmt;
    }

    public long getOldCreditTradeAmount() {
        return this.oldCreditTradeAmount;
    }

    public long getOldDebitCapTradeAmount() {
        return this.oldDebitCapTradeAmount;
    }

    public int getOldDebitCapTradeNum() {
        return this.oldDebitCapTradeNum;
    }

    public long getOldDebitTradeAmount() {
        return this.oldDebitTradeAmount;
    }

    // Misspelled alias of oldDebitTradeAmount
    public long getOldDebitTtadeAmount() {
        return this.oldDebitTradeAmount;
    }

    public long getOldQrTradeAmt() {
        return this.oldQrTradeAmt;
    }

    public long getOldTradeAmount() {
        return this.oldTradeAmount;
    }

    public String getPartnerCode() {
        return this.partnerCode;
    }

    public String getTradeDate() {
        return this.tradeDate;
    }

    public String getTradeMonth() {
        return this.tradeMonth;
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

    /**
     * Writes newDebitTradeAmount, the same field as setNewDebitTradeAmount; when both are called,
     * the later call wins.
     */
    public void setNewDebitTtadeAmount(long newDebitTtadeAmount) {
        this.newDebitTradeAmount = newDebitTtadeAmount;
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

    /**
     * Writes oldDebitTradeAmount, the same field as setOldDebitTradeAmount; when both are called,
     * the later call wins.
     */
    public void setOldDebitTtadeAmount(long oldDebitTtadeAmount) {
        this.oldDebitTradeAmount = oldDebitTtadeAmount;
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

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }
}

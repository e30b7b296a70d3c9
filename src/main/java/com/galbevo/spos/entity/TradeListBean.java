/*
 * Holds one row of a trade list for a partner, date and month. It keeps old and new amounts by
 * credit, debit, DebitCap, card and QR, plus two DebitCap counts. Every value is stored on its
 * own, so totals like oldTradeAmount are kept as received and not derived from their parts. Two
 * extra pairs of accessors with a misspelled name read and write the same fields as the correctly
 * named debit accessors, so each of those two fields has two names.
 */
package com.galbevo.spos.entity;

public class TradeListBean {
    /**
     * Shares the amount and count fields of TeamTradeInfo, without its merchant and device counts
     * and with tradeDate added. Numbers start at 0 and strings at null.
     */
    private long newDebitTradeAmount;
    private long oldCardTradeAmt;
    private long oldCreditTradeAmount;
    private int oldDebitCapTradeNum;
    private long newCardTradeAmt;
    private long newTradeAmount;
    private long newQrTradeAmt;
    private long oldTradeAmount;
    private long newCreditTradeAmount;
    private long newDebitCapTradeAmount;
    private long oldDebitCapTradeAmount;
    private long oldDebitTradeAmount;
    private long oldQrTradeAmt;
    /**
     * Like oldDebitCapTradeNum, this is an int count with no link in code to its DebitCap amount.
     */
    private int newDebitCapTradeNum;
    private String partnerCode;
    private String tradeDate;
    private String tradeMonth;

    public long getNewDebitTradeAmount() {
        return newDebitTradeAmount;
    }

    public void setNewDebitTradeAmount(long newDebitTradeAmount) {
        this.newDebitTradeAmount = newDebitTradeAmount;
    }

    public long getOldCardTradeAmt() {
        return oldCardTradeAmt;
    }

    public void setOldCardTradeAmt(long oldCardTradeAmt) {
        this.oldCardTradeAmt = oldCardTradeAmt;
    }

    public long getOldCreditTradeAmount() {
        return oldCreditTradeAmount;
    }

    public void setOldCreditTradeAmount(long oldCreditTradeAmount) {
        this.oldCreditTradeAmount = oldCreditTradeAmount;
    }

    public int getOldDebitCapTradeNum() {
        return oldDebitCapTradeNum;
    }

    public void setOldDebitCapTradeNum(int oldDebitCapTradeNum) {
        this.oldDebitCapTradeNum = oldDebitCapTradeNum;
    }

    public long getNewCardTradeAmt() {
        return newCardTradeAmt;
    }

    public void setNewCardTradeAmt(long newCardTradeAmt) {
        this.newCardTradeAmt = newCardTradeAmt;
    }

    public long getNewTradeAmount() {
        return newTradeAmount;
    }

    public void setNewTradeAmount(long newTradeAmount) {
        this.newTradeAmount = newTradeAmount;
    }

    public long getNewQrTradeAmt() {
        return newQrTradeAmt;
    }

    public void setNewQrTradeAmt(long newQrTradeAmt) {
        this.newQrTradeAmt = newQrTradeAmt;
    }

    public long getOldTradeAmount() {
        return oldTradeAmount;
    }

    public void setOldTradeAmount(long oldTradeAmount) {
        this.oldTradeAmount = oldTradeAmount;
    }

    public long getNewCreditTradeAmount() {
        return newCreditTradeAmount;
    }

    public void setNewCreditTradeAmount(long newCreditTradeAmount) {
        this.newCreditTradeAmount = newCreditTradeAmount;
    }

    /**
     * newDebitCapTradeAmount is kept apart from newDebitTradeAmount, so setting one never changes
     * the other.
     */
    public long getNewDebitCapTradeAmount() {
        return newDebitCapTradeAmount;
    }

    public void setNewDebitCapTradeAmount(long newDebitCapTradeAmount) {
        this.newDebitCapTradeAmount = newDebitCapTradeAmount;
    }

    public long getOldDebitCapTradeAmount() {
        return oldDebitCapTradeAmount;
    }

    public void setOldDebitCapTradeAmount(long oldDebitCapTradeAmount) {
        this.oldDebitCapTradeAmount = oldDebitCapTradeAmount;
    }

    public long getOldDebitTradeAmount() {
        return oldDebitTradeAmount;
    }

    public void setOldDebitTradeAmount(long oldDebitTradeAmount) {
        this.oldDebitTradeAmount = oldDebitTradeAmount;
    }

    public long getOldQrTradeAmt() {
        return oldQrTradeAmt;
    }

    public void setOldQrTradeAmt(long oldQrTradeAmt) {
        this.oldQrTradeAmt = oldQrTradeAmt;
    }

    public int getNewDebitCapTradeNum() {
        return newDebitCapTradeNum;
    }

    public void setNewDebitCapTradeNum(int newDebitCapTradeNum) {
        this.newDebitCapTradeNum = newDebitCapTradeNum;
    }

    // Misspelled accessors kept as aliases of oldDebitTradeAmount
    public long getOldDebitTtadeAmount() {
        return oldDebitTradeAmount;
    }

    /**
     * Writes the same field as setOldDebitTradeAmount, so the last call through either name wins.
     * For example, setOldDebitTtadeAmount(500) makes getOldDebitTradeAmount() return 500.
     */
    public void setOldDebitTtadeAmount(long oldDebitTtadeAmount) {
        this.oldDebitTradeAmount = oldDebitTtadeAmount;
    }

    // Misspelled accessors kept as aliases of newDebitTradeAmount
    public long getNewDebitTtadeAmount() {
        return newDebitTradeAmount;
    }

    /**
     * Shares storage with newDebitTradeAmount in the same way. Calling setNewDebitTradeAmount(100)
     * and then setNewDebitTtadeAmount(250) leaves both getters returning 250.
     */
    public void setNewDebitTtadeAmount(long newDebitTtadeAmount) {
        this.newDebitTradeAmount = newDebitTtadeAmount;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    /**
     * tradeDate and tradeMonth are plain strings with no format check, and either can be null
     * while the other is set.
     */
    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    /**
     * This is the last setter; it stores the month as given, null included.
     */
    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }
}

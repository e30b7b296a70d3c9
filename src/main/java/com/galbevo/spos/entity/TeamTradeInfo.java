/*
 * Holds a partner team's trade summary for one month. Old and new trade amounts are split by
 * credit, debit, DebitCap, card and QR, together with merchant and device counts. Every field is
 * an independent value behind a plain getter and setter, so totals such as newTradeAmount are
 * stored as received and never recomputed from their parts. Amounts are longs and counts are ints,
 * all starting at 0, while the two strings start null.
 */
package com.galbevo.spos.entity;

public class TeamTradeInfo {
    /**
     * Amount fields mix two naming styles, ...Amount and ...Amt. Callers must use the exact getter
     * names, because this class has no aliases.
     */
    private long newDebitTradeAmount;
    private long oldCardTradeAmt;
    private long oldCreditTradeAmount;
    /**
     * oldDebitCapTradeNum and newDebitCapTradeNum are ints stored apart from their DebitCap
     * amounts, and nothing keeps the two consistent.
     */
    private int oldDebitCapTradeNum;
    private long newCardTradeAmt;
    private long newTradeAmount;
    /**
     * merDevNum and merchantNum are separate ints, and nothing here requires one to bound the
     * other.
     */
    private int merDevNum;
    private int merchantNum;
    private String tradeMonth;
    private long newQrTradeAmt;
    private long oldTradeAmount;
    private long newCreditTradeAmount;
    private long newDebitCapTradeAmount;
    private long oldDebitCapTradeAmount;
    private long oldDebitTradeAmount;
    private long oldQrTradeAmt;
    private int newDebitCapTradeNum;
    /**
     * lastDayDevMerNo and yesterDayMerDevNum are distinct fields with similar names, so writing
     * one never changes the other. For example, setLastDayDevMerNo(5) leaves
     * getYesterDayMerDevNum() at 0.
     */
    private int lastDayDevMerNo;
    private int yesterDayMerDevNum;
    private String partnerCode;

    /**
     * The getters and setters follow a different order from the field declarations, starting with
     * these two day counts.
     */
    public int getLastDayDevMerNo() {
        return lastDayDevMerNo;
    }

    public void setLastDayDevMerNo(int lastDayDevMerNo) {
        this.lastDayDevMerNo = lastDayDevMerNo;
    }

    public int getYesterDayMerDevNum() {
        return yesterDayMerDevNum;
    }

    public void setYesterDayMerDevNum(int yesterDayMerDevNum) {
        this.yesterDayMerDevNum = yesterDayMerDevNum;
    }

    public int getMerDevNum() {
        return merDevNum;
    }

    public void setMerDevNum(int merDevNum) {
        this.merDevNum = merDevNum;
    }

    public int getMerchantNum() {
        return merchantNum;
    }

    public void setMerchantNum(int merchantNum) {
        this.merchantNum = merchantNum;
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

    /**
     * newCardTradeAmt and newQrTradeAmt are separate from newTradeAmount, and setting them does
     * not update it.
     */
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

    /**
     * The month is kept as a free-form string, with no parsing or format check here.
     */
    public String getTradeMonth() {
        return tradeMonth;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }

    public long getNewQrTradeAmt() {
        return newQrTradeAmt;
    }

    public void setNewQrTradeAmt(long newQrTradeAmt) {
        this.newQrTradeAmt = newQrTradeAmt;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    /**
     * This is the last setter; it stores the code as given, null included.
     */
    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }
}

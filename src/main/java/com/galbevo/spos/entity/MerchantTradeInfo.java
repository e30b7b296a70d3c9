/*
 * Holds one partner's trade figures for a date and month. Amounts are split by old or new, QR or
 * non-QR, and credit, debit or DebitCap, with two DebitCap counts alongside. Each field has its
 * own plain getter and setter, and no method derives one figure from another. A total such as
 * newQrTradeAmt is therefore stored as received and never checked against its parts. Amounts are
 * longs, counts are ints, and all of them are 0 until set.
 */
package com.galbevo.spos.entity;

public class MerchantTradeInfo {
    /**
     * The fields follow no grouping, and the getters and setters below come in the same order as
     * these declarations.
     */
    private   long  newNonQrCreditTradeAmt;
    private   long  oldNonQrDebitTradeAmt;
    private   long  oldNonQrCreditTradeAmt;
    /**
     * tradeMonth and tradeDate sit among the amounts as strings, with no format enforced.
     */
    private   String  tradeMonth;
    private   long  newQrCreditTradeAmt;
    private   String tradeDate;
    private long   newNonQrDebitCapTradeAmt;
    private  long  oldQrDebitTradeAmt;
    private   long  oldQrTradeAmt;
    private   long  newNonQrDebitTradeAmt;
    private   long  oldNonQrDebitCapTradeAmt;
    /**
     * This is one of only two int fields. The counts match oldNonQrDebitCapTradeAmt and
     * newNonQrDebitCapTradeAmt by name only, and nothing links them in code.
     */
    private    int  oldNonQrDebitCapTradeNum;
    private   long  oldQrCreditTradeAmt;
    /**
     * The per-kind totals are stored apart from their credit and debit parts, and setting a part
     * leaves them unchanged. For example, setNewQrCreditTradeAmt(300) and
     * setNewQrDebitTradeAmt(200) still leave getNewQrTradeAmt() at 0 unless it is set too.
     */
    private    long newQrTradeAmt;
    private    long newNonQrTradeAmt;
    /**
     * The partner code is a string and stays null until set.
     */
    private   String  partnerCode;
    private   int  newNonQrDebitCapTradeNum;
    private  long  newQrDebitTradeAmt;
    private   long  oldNonQrTradeAmt;


    public long getNewNonQrCreditTradeAmt() {
        return newNonQrCreditTradeAmt;
    }

    public void setNewNonQrCreditTradeAmt(long newNonQrCreditTradeAmt) {
        this.newNonQrCreditTradeAmt = newNonQrCreditTradeAmt;
    }

    public long getOldNonQrDebitTradeAmt() {
        return oldNonQrDebitTradeAmt;
    }

    public void setOldNonQrDebitTradeAmt(long oldNonQrDebitTradeAmt) {
        this.oldNonQrDebitTradeAmt = oldNonQrDebitTradeAmt;
    }

    public long getOldNonQrCreditTradeAmt() {
        return oldNonQrCreditTradeAmt;
    }

    public void setOldNonQrCreditTradeAmt(long oldNonQrCreditTradeAmt) {
        this.oldNonQrCreditTradeAmt = oldNonQrCreditTradeAmt;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }

    public long getNewQrCreditTradeAmt() {
        return newQrCreditTradeAmt;
    }

    public void setNewQrCreditTradeAmt(long newQrCreditTradeAmt) {
        this.newQrCreditTradeAmt = newQrCreditTradeAmt;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public long getNewNonQrDebitCapTradeAmt() {
        return newNonQrDebitCapTradeAmt;
    }

    public void setNewNonQrDebitCapTradeAmt(long newNonQrDebitCapTradeAmt) {
        this.newNonQrDebitCapTradeAmt = newNonQrDebitCapTradeAmt;
    }

    public long getOldQrDebitTradeAmt() {
        return oldQrDebitTradeAmt;
    }

    public void setOldQrDebitTradeAmt(long oldQrDebitTradeAmt) {
        this.oldQrDebitTradeAmt = oldQrDebitTradeAmt;
    }

    public long getOldQrTradeAmt() {
        return oldQrTradeAmt;
    }

    public void setOldQrTradeAmt(long oldQrTradeAmt) {
        this.oldQrTradeAmt = oldQrTradeAmt;
    }

    public long getNewNonQrDebitTradeAmt() {
        return newNonQrDebitTradeAmt;
    }

    public void setNewNonQrDebitTradeAmt(long newNonQrDebitTradeAmt) {
        this.newNonQrDebitTradeAmt = newNonQrDebitTradeAmt;
    }

    public long getOldNonQrDebitCapTradeAmt() {
        return oldNonQrDebitCapTradeAmt;
    }

    public void setOldNonQrDebitCapTradeAmt(long oldNonQrDebitCapTradeAmt) {
        this.oldNonQrDebitCapTradeAmt = oldNonQrDebitCapTradeAmt;
    }

    public int getOldNonQrDebitCapTradeNum() {
        return oldNonQrDebitCapTradeNum;
    }

    public void setOldNonQrDebitCapTradeNum(int oldNonQrDebitCapTradeNum) {
        this.oldNonQrDebitCapTradeNum = oldNonQrDebitCapTradeNum;
    }

    public long getOldQrCreditTradeAmt() {
        return oldQrCreditTradeAmt;
    }

    public void setOldQrCreditTradeAmt(long oldQrCreditTradeAmt) {
        this.oldQrCreditTradeAmt = oldQrCreditTradeAmt;
    }

    public long getNewQrTradeAmt() {
        return newQrTradeAmt;
    }

    public void setNewQrTradeAmt(long newQrTradeAmt) {
        this.newQrTradeAmt = newQrTradeAmt;
    }

    public long getNewNonQrTradeAmt() {
        return newNonQrTradeAmt;
    }

    public void setNewNonQrTradeAmt(long newNonQrTradeAmt) {
        this.newNonQrTradeAmt = newNonQrTradeAmt;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public int getNewNonQrDebitCapTradeNum() {
        return newNonQrDebitCapTradeNum;
    }

    /**
     * Stores any int, negatives included; no check ties it to the matching DebitCap amount.
     */
    public void setNewNonQrDebitCapTradeNum(int newNonQrDebitCapTradeNum) {
        this.newNonQrDebitCapTradeNum = newNonQrDebitCapTradeNum;
    }

    public long getNewQrDebitTradeAmt() {
        return newQrDebitTradeAmt;
    }

    public void setNewQrDebitTradeAmt(long newQrDebitTradeAmt) {
        this.newQrDebitTradeAmt = newQrDebitTradeAmt;
    }

    public long getOldNonQrTradeAmt() {
        return oldNonQrTradeAmt;
    }

    /**
     * This is the last setter, and like every other one here it overwrites the field with no
     * validation or rounding.
     */
    public void setOldNonQrTradeAmt(long oldNonQrTradeAmt) {
        this.oldNonQrTradeAmt = oldNonQrTradeAmt;
    }
}

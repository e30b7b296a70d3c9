/*
 * Holds one set of merchant trade statistics as plain fields with getters and setters and no
 * logic. Amounts are longs and most counts ints, arranged in three groups named new, old and vip;
 * each group splits into QR and non-QR parts, and the non-QR parts split again into credit, debit
 * and debit-cap figures. A partner code and a trade date and month identify the record.
 */
package com.galbevo.bpos.entity;

public class MerchantTradeInfo {
    /**
     * Count stored as an int, like merchantNum below it.
     */
    private int lastDayDevMerNum;

    private int merchantNum;

    /**
     * First field of the new group; the old group from oldNonQrCreditTradeAmt and the vip group
     * from vipNonQrCreditTradeAmt repeat the same set of names.
     */
    private long newNonQrCreditTradeAmt;

    private long newNonQrDebitCapTradeAmt;

    /**
     * This count is an int while the amounts around it are longs.
     */
    private int newNonQrDebitCapTradeNum;

    private long newNonQrDebitTradeAmt;

    /**
     * Stored on its own and not computed from the credit and debit fields, so nothing keeps it
     * equal to their sum.
     */
    private long newNonQrTradeAmt;

    private long newQrCreditTradeAmt;

    private long newQrDebitTradeAmt;

    /**
     * The QR amount of the new group; its credit and debit parts sit in the two fields above.
     */
    private long newQrTradeAmt;

    /**
     * The old group mirrors the new one field for field, including the int debit-cap count.
     */
    private long oldNonQrCreditTradeAmt;

    private long oldNonQrDebitCapTradeAmt;

    private int oldNonQrDebitCapTradeNum;

    private long oldNonQrDebitTradeAmt;

    private long oldNonQrTradeAmt;

    private long oldQrCreditTradeAmt;

    private long oldQrDebitTradeAmt;

    private long oldQrTradeAmt;

    /**
     * Plain string with no format check; an unset value stays null.
     */
    private String partnerCode;

    /**
     * tradeDate and tradeMonth are both free-form strings, and nothing ties one to the other.
     */
    private String tradeDate;

    private String tradeMonth;

    /**
     * The vip group follows the same layout as the new and old groups.
     */
    private long vipNonQrCreditTradeAmt;

    private long vipNonQrDebitCapTradeAmt;

    /**
     * Held as a long, unlike the int counts of the new and old groups; its getter and setter use
     * long too.
     */
    private long vipNonQrDebitCapTradeNum;

    private long vipNonQrDebitTradeAmt;

    private long vipNonQrTradeAmt;

    private long vipQrCreditTradeAmt;

    private long vipQrDebitTradeAmt;

    private long vipQrTradeAmt;

    /**
     * Every numeric field starts at 0 and every string at null until a setter runs.
     */
    public MerchantTradeInfo() {
    }

    /**
     * Each getter returns its field unchanged; none computes a value from other fields.
     */
    public int getLastDayDevMerNum() {
        return lastDayDevMerNum;
    }

    public int getMerchantNum() {
        return merchantNum;
    }

    public long getNewNonQrCreditTradeAmt() {
        return newNonQrCreditTradeAmt;
    }

    public long getNewNonQrDebitCapTradeAmt() {
        return newNonQrDebitCapTradeAmt;
    }

    public int getNewNonQrDebitCapTradeNum() {
        return newNonQrDebitCapTradeNum;
    }

    public long getNewNonQrDebitTradeAmt() {
        return newNonQrDebitTradeAmt;
    }

    public long getNewNonQrTradeAmt() {
        return newNonQrTradeAmt;
    }

    public long getNewQrCreditTradeAmt() {
        return newQrCreditTradeAmt;
    }

    public long getNewQrDebitTradeAmt() {
        return newQrDebitTradeAmt;
    }

    public long getNewQrTradeAmt() {
        return newQrTradeAmt;
    }

    public long getOldNonQrCreditTradeAmt() {
        return oldNonQrCreditTradeAmt;
    }

    public long getOldNonQrDebitCapTradeAmt() {
        return oldNonQrDebitCapTradeAmt;
    }

    public int getOldNonQrDebitCapTradeNum() {
        return oldNonQrDebitCapTradeNum;
    }

    public long getOldNonQrDebitTradeAmt() {
        return oldNonQrDebitTradeAmt;
    }

    public long getOldNonQrTradeAmt() {
        return oldNonQrTradeAmt;
    }

    public long getOldQrCreditTradeAmt() {
        return oldQrCreditTradeAmt;
    }

    public long getOldQrDebitTradeAmt() {
        return oldQrDebitTradeAmt;
    }

    public long getOldQrTradeAmt() {
        return oldQrTradeAmt;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public long getVipNonQrCreditTradeAmt() {
        return vipNonQrCreditTradeAmt;
    }

    public long getVipNonQrDebitCapTradeAmt() {
        return vipNonQrDebitCapTradeAmt;
    }

    /**
     * Returns a long, so callers that handle the new and old counts as int need a cast here.
     */
    public long getVipNonQrDebitCapTradeNum() {
        return vipNonQrDebitCapTradeNum;
    }

    public long getVipNonQrDebitTradeAmt() {
        return vipNonQrDebitTradeAmt;
    }

    public long getVipNonQrTradeAmt() {
        return vipNonQrTradeAmt;
    }

    public long getVipQrCreditTradeAmt() {
        return vipQrCreditTradeAmt;
    }

    public long getVipQrDebitTradeAmt() {
        return vipQrDebitTradeAmt;
    }

    public long getVipQrTradeAmt() {
        return vipQrTradeAmt;
    }

    /**
     * Setters assign as-is with no range check, so negative amounts or counts are stored too.
     */
    public void setLastDayDevMerNum(int lastDayDevMerNum) {
        this.lastDayDevMerNum = lastDayDevMerNum;
    }

    public void setMerchantNum(int merchantNum) {
        this.merchantNum = merchantNum;
    }

    public void setNewNonQrCreditTradeAmt(long newNonQrCreditTradeAmt) {
        this.newNonQrCreditTradeAmt = newNonQrCreditTradeAmt;
    }

    public void setNewNonQrDebitCapTradeAmt(long newNonQrDebitCapTradeAmt) {
        this.newNonQrDebitCapTradeAmt = newNonQrDebitCapTradeAmt;
    }

    public void setNewNonQrDebitCapTradeNum(int newNonQrDebitCapTradeNum) {
        this.newNonQrDebitCapTradeNum = newNonQrDebitCapTradeNum;
    }

    public void setNewNonQrDebitTradeAmt(long newNonQrDebitTradeAmt) {
        this.newNonQrDebitTradeAmt = newNonQrDebitTradeAmt;
    }

    public void setNewNonQrTradeAmt(long newNonQrTradeAmt) {
        this.newNonQrTradeAmt = newNonQrTradeAmt;
    }

    public void setNewQrCreditTradeAmt(long newQrCreditTradeAmt) {
        this.newQrCreditTradeAmt = newQrCreditTradeAmt;
    }

    public void setNewQrDebitTradeAmt(long newQrDebitTradeAmt) {
        this.newQrDebitTradeAmt = newQrDebitTradeAmt;
    }

    public void setNewQrTradeAmt(long newQrTradeAmt) {
        this.newQrTradeAmt = newQrTradeAmt;
    }

    public void setOldNonQrCreditTradeAmt(long oldNonQrCreditTradeAmt) {
        this.oldNonQrCreditTradeAmt = oldNonQrCreditTradeAmt;
    }

    public void setOldNonQrDebitCapTradeAmt(long oldNonQrDebitCapTradeAmt) {
        this.oldNonQrDebitCapTradeAmt = oldNonQrDebitCapTradeAmt;
    }

    public void setOldNonQrDebitCapTradeNum(int oldNonQrDebitCapTradeNum) {
        this.oldNonQrDebitCapTradeNum = oldNonQrDebitCapTradeNum;
    }

    public void setOldNonQrDebitTradeAmt(long oldNonQrDebitTradeAmt) {
        this.oldNonQrDebitTradeAmt = oldNonQrDebitTradeAmt;
    }

    public void setOldNonQrTradeAmt(long oldNonQrTradeAmt) {
        this.oldNonQrTradeAmt = oldNonQrTradeAmt;
    }

    public void setOldQrCreditTradeAmt(long oldQrCreditTradeAmt) {
        this.oldQrCreditTradeAmt = oldQrCreditTradeAmt;
    }

    public void setOldQrDebitTradeAmt(long oldQrDebitTradeAmt) {
        this.oldQrDebitTradeAmt = oldQrDebitTradeAmt;
    }

    public void setOldQrTradeAmt(long oldQrTradeAmt) {
        this.oldQrTradeAmt = oldQrTradeAmt;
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

    public void setVipNonQrCreditTradeAmt(long vipNonQrCreditTradeAmt) {
        this.vipNonQrCreditTradeAmt = vipNonQrCreditTradeAmt;
    }

    public void setVipNonQrDebitCapTradeAmt(long vipNonQrDebitCapTradeAmt) {
        this.vipNonQrDebitCapTradeAmt = vipNonQrDebitCapTradeAmt;
    }

    /**
     * Takes a long to match its field, while the new and old count setters take int.
     */
    public void setVipNonQrDebitCapTradeNum(long vipNonQrDebitCapTradeNum) {
        this.vipNonQrDebitCapTradeNum = vipNonQrDebitCapTradeNum;
    }

    public void setVipNonQrDebitTradeAmt(long vipNonQrDebitTradeAmt) {
        this.vipNonQrDebitTradeAmt = vipNonQrDebitTradeAmt;
    }

    public void setVipNonQrTradeAmt(long vipNonQrTradeAmt) {
        this.vipNonQrTradeAmt = vipNonQrTradeAmt;
    }

    public void setVipQrCreditTradeAmt(long vipQrCreditTradeAmt) {
        this.vipQrCreditTradeAmt = vipQrCreditTradeAmt;
    }

    public void setVipQrDebitTradeAmt(long vipQrDebitTradeAmt) {
        this.vipQrDebitTradeAmt = vipQrDebitTradeAmt;
    }

    public void setVipQrTradeAmt(long vipQrTradeAmt) {
        this.vipQrTradeAmt = vipQrTradeAmt;
    }
}

/*
 * Read-only holder of team trade figures with no setters or logic; getters return the stored
 * values unchanged. The old and new halves mirror each other field for field: a card total,
 * credit, debit and debit-cap amounts, a debit-cap count and a QR amount.
 */
package com.galbevo.dpos.entity;

/**
 * Team trade figures of the month, split by old and new merchants. Amounts are in cents.
 */
public class TeamTradeInfo {

    /**
     * 商户总数
     */
    private int merchantNum;
    /**
     * 昨日新增商户数
     */
    private int lastDayDevMerNo;
    /**
     * 老商户刷卡交易额
     */
    private long oldCardTradeAmt;
    /**
     * These three amounts use the Amount suffix while the totals use Amt, so their getter names
     * differ in the same way.
     */
    private long oldCreditTradeAmount;
    private long oldDebitTradeAmount;
    private long oldDebitCapTradeAmount;
    /**
     * A trade count, held as an int and not in cents.
     */
    private int oldDebitCapTradeNum;
    private long oldQrTradeAmt;
    /**
     * 新商户刷卡交易额
     */
    private long newCardTradeAmt;
    /**
     * New-merchant counterparts of the old-merchant fields, in the same order.
     */
    private long newCreditTradeAmount;
    private long newDebitTradeAmount;
    private long newDebitCapTradeAmount;
    private int newDebitCapTradeNum;
    private long newQrTradeAmt;

    public int getMerchantNum() {
        return merchantNum;
    }

    public int getLastDayDevMerNo() {
        return lastDayDevMerNo;
    }

    public long getOldCardTradeAmt() {
        return oldCardTradeAmt;
    }

    public long getOldCreditTradeAmount() {
        return oldCreditTradeAmount;
    }

    public long getOldDebitTradeAmount() {
        return oldDebitTradeAmount;
    }

    public long getOldDebitCapTradeAmount() {
        return oldDebitCapTradeAmount;
    }

    public int getOldDebitCapTradeNum() {
        return oldDebitCapTradeNum;
    }

    public long getOldQrTradeAmt() {
        return oldQrTradeAmt;
    }

    public long getNewCardTradeAmt() {
        return newCardTradeAmt;
    }

    public long getNewCreditTradeAmount() {
        return newCreditTradeAmount;
    }

    public long getNewDebitTradeAmount() {
        return newDebitTradeAmount;
    }

    public long getNewDebitCapTradeAmount() {
        return newDebitCapTradeAmount;
    }

    public int getNewDebitCapTradeNum() {
        return newDebitCapTradeNum;
    }

    public long getNewQrTradeAmt() {
        return newQrTradeAmt;
    }
}

package com.galbevo.dpos.entity;

/**
 * One trade list row for a day (tradeDate, yyyyMMdd) or a month (tradeMonth, yyyyMM), split by old
 * and new merchants. Amounts are in cents.
 */
public class TradeListBean {

    private String tradeDate;
    private String tradeMonth;
    /**
     * 老商户刷卡交易额
     */
    private long oldCardTradeAmt;
    private long oldCreditTradeAmount;
    /**
     * Spelt Ttade as the dpos list adapters read it (the other product lines spell it Trade).
     */
    private long oldDebitTtadeAmount;
    private long oldDebitCapTradeAmount;
    private int oldDebitCapTradeNum;
    private long oldQrTradeAmt;
    /**
     * 新商户刷卡交易额
     */
    private long newCardTradeAmt;
    private long newCreditTradeAmount;
    private long newDebitTtadeAmount;
    private long newDebitCapTradeAmount;
    private int newDebitCapTradeNum;
    private long newQrTradeAmt;

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public long getOldCardTradeAmt() {
        return oldCardTradeAmt;
    }

    public long getOldCreditTradeAmount() {
        return oldCreditTradeAmount;
    }

    public long getOldDebitTtadeAmount() {
        return oldDebitTtadeAmount;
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

    public long getNewDebitTtadeAmount() {
        return newDebitTtadeAmount;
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

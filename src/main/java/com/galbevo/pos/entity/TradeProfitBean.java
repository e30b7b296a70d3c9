/*
 * Records three profit amounts, named first, second and self, for one trade date and month, both
 * held as unparsed strings. Nothing links the date to the month.
 */
package com.galbevo.pos.entity;

public class TradeProfitBean {
    /**
     * Unset amounts read 0, and no code here sums the three or limits them, so any total is left
     * to the caller.
     */
    private long firstProfitAmount;
    private long secondProfitAmount;
    private long selfProfitAmount;
    private String tradeDate;
    private String tradeMonth;

    public long getFirstProfitAmount() {
        return firstProfitAmount;
    }

    public long getSecondProfitAmount() {
        return secondProfitAmount;
    }

    public long getSelfProfitAmount() {
        return selfProfitAmount;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public void setFirstProfitAmount(long firstProfitAmount) {
        this.firstProfitAmount = firstProfitAmount;
    }

    public void setSecondProfitAmount(long secondProfitAmount) {
        this.secondProfitAmount = secondProfitAmount;
    }

    public void setSelfProfitAmount(long selfProfitAmount) {
        this.selfProfitAmount = selfProfitAmount;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }
}

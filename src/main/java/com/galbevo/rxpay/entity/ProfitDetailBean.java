/*
 * Holds one income amount with its date and month strings, as plain properties with getters and
 * setters and no validation.
 */
package com.galbevo.rxpay.entity;

public class ProfitDetailBean {
    /**
     * long, giving a wider range than an int; the class does no unit conversion or formatting of
     * the amount.
     */
    private long incomeAmount;
    private String tradeDate;
    private String tradeMonth;

    public long getIncomeAmount() {
        return incomeAmount;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public void setIncomeAmount(long incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }
}

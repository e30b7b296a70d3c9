package com.galbevo.pos.entity;

/**
 * One bar: the trade of a day (tradeDate, yyyyMMdd) or a month (tradeMonth).
 */
public class PartnerTradeTrendDetail {

    private String tradeDate;
    private String tradeMonth;
    /**
     * in cents
     */
    private long tradeAmount;

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public long getTradeAmount() {
        return tradeAmount;
    }
}

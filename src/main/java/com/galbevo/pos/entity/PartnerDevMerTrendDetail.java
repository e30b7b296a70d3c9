package com.galbevo.pos.entity;

/**
 * One bar: the activations of a day (tradeDate, yyyyMMdd) or a month (newActivateMonth).
 */
public class PartnerDevMerTrendDetail {

    private String tradeDate;
    private String newActivateMonth;
    private int newActivateCount;

    public String getTradeDate() {
        return tradeDate;
    }

    public String getNewActivateMonth() {
        return newActivateMonth;
    }

    public int getNewActivateCount() {
        return newActivateCount;
    }
}

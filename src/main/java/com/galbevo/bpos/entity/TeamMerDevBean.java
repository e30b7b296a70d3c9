package com.galbevo.bpos.entity;

/**
 * One row of the team merchant development list: new and active merchant counts for a day
 * (tradeDate, yyyyMMdd) or a month (tradeMonth, yyyyMM).
 */
public class TeamMerDevBean {

    private String tradeDate;
    private String tradeMonth;
    /**
     * 新增商户数
     */
    private int newMerchantNum;
    /**
     * 新增激活商户数
     */
    private int activeMerchantNum;

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public int getNewMerchantNum() {
        return newMerchantNum;
    }

    public int getActiveMerchantNum() {
        return activeMerchantNum;
    }
}

package com.galbevo.pos.entity;

/**
 * One bar of the profit histogram: the reward of a month.
 */
public class ProfitBarChartBean {

    private String tradeMonth;
    /**
     * in cents
     */
    private long rewardAmount;

    public String getTradeMonth() {
        return tradeMonth;
    }

    public long getRewardAmount() {
        return rewardAmount;
    }
}

package com.galbevo.pos.entity;

/**
 * 达标奖 / 开通奖 list row: the reward of one day (standardDate) or month (tradeMonth).
 */
public class ReachRewardBean {

    private String standardDate;
    private String tradeMonth;
    /**
     * in cents
     */
    private long standardTotalReward;

    public String getStandardDate() {
        return standardDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public long getStandardTotalReward() {
        return standardTotalReward;
    }
}

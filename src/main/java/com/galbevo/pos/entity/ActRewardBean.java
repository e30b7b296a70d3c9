package com.galbevo.pos.entity;

/**
 * 激活奖 list row: the reward of one day (standardDate, yyyyMMdd) or month (standardMonth, yyyyMM).
 */
public class ActRewardBean {

    private String standardDate;
    private String standardMonth;
    /**
     * 激活奖励, in cents
     */
    private long selfActivateAmount;

    public String getStandardDate() {
        return standardDate;
    }

    public String getStandardMonth() {
        return standardMonth;
    }

    public long getSelfActivateAmount() {
        return selfActivateAmount;
    }
}

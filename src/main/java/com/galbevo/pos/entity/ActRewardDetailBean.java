package com.galbevo.pos.entity;

/**
 * 激活奖 detail row: one merchant and its reward.
 */
public class ActRewardDetailBean {

    private String merName;
    /**
     * in cents
     */
    private long rewardAmount;

    public String getMerName() {
        return merName;
    }

    public long getRewardAmount() {
        return rewardAmount;
    }
}

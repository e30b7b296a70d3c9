package com.galbevo.pos.entity;

/**
 * 达标奖 detail row: the merchant, the rule it met and the reward.
 */
public class ReachRewardDetailBean {

    private String merchantName;
    private String rebateTypeMsg;
    private String rebateRuleName;
    /**
     * in cents
     */
    private long standardReward;

    public String getMerchantName() {
        return merchantName;
    }

    public String getRebateTypeMsg() {
        return rebateTypeMsg;
    }

    public String getRebateRuleName() {
        return rebateRuleName;
    }

    public long getStandardReward() {
        return standardReward;
    }
}

/*
 * Flat record of one reward entry that ties a buddy, a merchant, a partner code and a device
 * serial string to a reward type, an amount and two date strings. Each field is set and read on
 * its own through its getter and setter, with no checks, defaults or derived values.
 */
package com.galbevo.pos.entity;

public class OpenRewardDeatilBean {
    private String buddyName;
    private String buddyNo;
    private String merchantName;
    private String merchantNo;
    private String partnerCode;
    /**
     * The numeric rewardType and the text rewardTypeMsg are stored apart, and nothing here keeps
     * them consistent. Changing the type code leaves the old message in place.
     */
    private int rewardType;
    private String rewardTypeMsg;
    private String snNo;
    private String standardDate;
    /**
     * Primitive long, so an entry whose amount was never set reads as 0 rather than null. That
     * cannot be told apart from a real zero reward.
     */
    private long standardReward;
    private String tradeMonth;

    public String getBuddyName() {
        return buddyName;
    }

    public String getBuddyNo() {
        return buddyNo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public int getRewardType() {
        return rewardType;
    }

    public String getRewardTypeMsg() {
        return rewardTypeMsg;
    }

    public String getSnNo() {
        return snNo;
    }

    public String getStandardDate() {
        return standardDate;
    }

    public long getStandardReward() {
        return standardReward;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public void setBuddyName(String buddyName) {
        this.buddyName = buddyName;
    }

    public void setBuddyNo(String buddyNo) {
        this.buddyNo = buddyNo;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setRewardTypeMsg(String rewardTypeMsg) {
        this.rewardTypeMsg = rewardTypeMsg;
    }

    public void setSnNo(String snNo) {
        this.snNo = snNo;
    }

    public void setStandardDate(String standardDate) {
        this.standardDate = standardDate;
    }

    public void setStandardReward(long standardReward) {
        this.standardReward = standardReward;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }
}

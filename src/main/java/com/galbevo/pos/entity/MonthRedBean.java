/*
 * Wraps a list of per-month reward rows. Each row carries a long amount and two date fields kept
 * as plain strings, which this code neither parses nor checks.
 */
package com.galbevo.pos.entity;

import java.util.List;

public class MonthRedBean {

    private List<RewardListBean> rewardList;

    public List<RewardListBean> getRewardList() {
        return rewardList;
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list show through
     * getRewardList, and null is stored without complaint.
     */
    public void setRewardList(List<RewardListBean> rewardList) {
        this.rewardList = rewardList;
    }

    public static class RewardListBean {
        private long actRewardAmt;
        private String createDate;
        private String tradeMonth;

        public long getActRewardAmt() {
            return actRewardAmt;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getTradeMonth() {
            return tradeMonth;
        }

        public void setActRewardAmt(long actRewardAmt) {
            this.actRewardAmt = actRewardAmt;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setTradeMonth(String tradeMonth) {
            this.tradeMonth = tradeMonth;
        }
    }
}

/*
 * Holds a ranking statistic for a date range. The outer object keeps start and end date strings
 * plus one nested BuddyBusStatBean that carries counts, ranking positions and a profit amount.
 * Both classes implement Serializable, so the whole graph can be serialized together. Serializing
 * the outer object with a non-null buddyBusStat keeps working only while the nested class stays
 * Serializable. Nothing checks that startDate comes before endDate.
 */
package com.galbevo.rxpay.entity;

import java.io.Serializable;

public class PersonalRankBean implements Serializable {
    /**
     * Null until setBuddyBusStat is called, so code reading the statistics through getBuddyBusStat
     * meets null on an unfilled object.
     */
    private BuddyBusStatBean buddyBusStat;
    private String endDate;
    private String startDate;

    public BuddyBusStatBean getBuddyBusStat() {
        return buddyBusStat;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setBuddyBusStat(BuddyBusStatBean buddyBusStat) {
        this.buddyBusStat = buddyBusStat;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Static nested class, so it can be created and filled without an outer PersonalRankBean
     * instance.
     */
    public static class BuddyBusStatBean implements Serializable {
        private int actRankingNum;
        private int buddyActNum;
        /**
         * long while the other three fields are int, so this amount has a far wider range than the
         * counts and ranking numbers.
         */
        private long buddyProfitAmount;
        private int profitRankingNum;

        public int getActRankingNum() {
            return actRankingNum;
        }

        public int getBuddyActNum() {
            return buddyActNum;
        }

        public long getBuddyProfitAmount() {
            return buddyProfitAmount;
        }

        public int getProfitRankingNum() {
            return profitRankingNum;
        }

        public void setActRankingNum(int actRankingNum) {
            this.actRankingNum = actRankingNum;
        }

        public void setBuddyActNum(int buddyActNum) {
            this.buddyActNum = buddyActNum;
        }

        public void setBuddyProfitAmount(long buddyProfitAmount) {
            this.buddyProfitAmount = buddyProfitAmount;
        }

        public void setProfitRankingNum(int profitRankingNum) {
            this.profitRankingNum = profitRankingNum;
        }
    }
}

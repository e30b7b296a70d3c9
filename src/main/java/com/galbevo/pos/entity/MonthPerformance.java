/*
 * Holds two sets of monthly trade figures, one in the direct field and one in the team field. Both
 * use the same nested type, so callers read them with identical getters. The outer object only
 * stores and returns the two references, and nothing here fills them, so each stays null until its
 * setter runs.
 */
package com.galbevo.pos.entity;

public class MonthPerformance {
    private MerTradeBeanBean directMerTradeBean;
    private MerTradeBeanBean teamMerTradeBean;

    public MerTradeBeanBean getDirectMerTradeBean() {
        return directMerTradeBean;
    }

    public MerTradeBeanBean getTeamMerTradeBean() {
        return teamMerTradeBean;
    }

    public void setDirectMerTradeBean(MerTradeBeanBean directMerTradeBean) {
        this.directMerTradeBean = directMerTradeBean;
    }

    public void setTeamMerTradeBean(MerTradeBeanBean teamMerTradeBean) {
        this.teamMerTradeBean = teamMerTradeBean;
    }

    /**
     * The counters are int and the two split amounts are long, so any of them reads as 0 when
     * never set. tradeTotalAmt is a boxed Long instead, so it reads null when never set.
     */
    public static class MerTradeBeanBean {
        private int buddyDevNum;
        private int buyVipNum;
        private int merActDevNum;
        private int totalBuddyNum;
        private int totalMerActNum;
        private long totalNonQrAmt;
        private long totalQrAmt;
        /**
         * Unboxing this while unset, as in long t = bean.getTradeTotalAmt(), throws
         * NullPointerException. Nothing in this class keeps it equal to totalQrAmt plus
         * totalNonQrAmt.
         */
        private Long tradeTotalAmt;

        public int getBuddyDevNum() {
            return buddyDevNum;
        }

        public int getBuyVipNum() {
            return buyVipNum;
        }

        public int getMerActDevNum() {
            return merActDevNum;
        }

        public int getTotalBuddyNum() {
            return totalBuddyNum;
        }

        public int getTotalMerActNum() {
            return totalMerActNum;
        }

        public long getTotalNonQrAmt() {
            return totalNonQrAmt;
        }

        public long getTotalQrAmt() {
            return totalQrAmt;
        }

        public Long getTradeTotalAmt() {
            return tradeTotalAmt;
        }

        public void setBuddyDevNum(int buddyDevNum) {
            this.buddyDevNum = buddyDevNum;
        }

        public void setBuyVipNum(int buyVipNum) {
            this.buyVipNum = buyVipNum;
        }

        public void setMerActDevNum(int merActDevNum) {
            this.merActDevNum = merActDevNum;
        }

        public void setTotalBuddyNum(int totalBuddyNum) {
            this.totalBuddyNum = totalBuddyNum;
        }

        public void setTotalMerActNum(int totalMerActNum) {
            this.totalMerActNum = totalMerActNum;
        }

        public void setTotalNonQrAmt(long totalNonQrAmt) {
            this.totalNonQrAmt = totalNonQrAmt;
        }

        public void setTotalQrAmt(long totalQrAmt) {
            this.totalQrAmt = totalQrAmt;
        }

        public void setTradeTotalAmt(Long tradeTotalAmt) {
            this.tradeTotalAmt = tradeTotalAmt;
        }
    }
}

/*
 * Groups a period's performance figures into five nested sections: direct merchant trade, team
 * merchant trade, team buddy growth, team merchant growth, and a summary with start and end date
 * strings plus two standard counts. The outer class only holds references to these sections, and
 * each is null until its setter is called. A caller reading, say, getTeamMerDev().getTotalDevNum()
 * must first check that the section exists. The two trade sections share one list element type and
 * the growth sections share field names, yet each is its own class, so values must be copied field
 * by field between them.
 */
package com.galbevo.pos.entity;

import java.util.List;

public class PerformanceDetailBean {

    /**
     * Direct and team trade figures use distinct classes with the same fields, so an instance of
     * one cannot be passed where the other is expected.
     */
    private DirectMerTradeBean directMerTrade;
    private StatMobileSummary statMobileSummary;
    private TeamBuddyDevBean teamBuddyDev;
    private TeamMerDevBean teamMerDev;
    private TeamMerTradeBean teamMerTrade;

    public DirectMerTradeBean getDirectMerTrade() {
        return directMerTrade;
    }

    public StatMobileSummary getStatMobileSummary() {
        return statMobileSummary;
    }

    public TeamBuddyDevBean getTeamBuddyDev() {
        return teamBuddyDev;
    }

    public TeamMerDevBean getTeamMerDev() {
        return teamMerDev;
    }

    public TeamMerTradeBean getTeamMerTrade() {
        return teamMerTrade;
    }

    public void setDirectMerTrade(DirectMerTradeBean directMerTrade) {
        this.directMerTrade = directMerTrade;
    }

    public void setStatMobileSummary(StatMobileSummary statMobileSummary) {
        this.statMobileSummary = statMobileSummary;
    }

    public void setTeamBuddyDev(TeamBuddyDevBean teamBuddyDev) {
        this.teamBuddyDev = teamBuddyDev;
    }

    public void setTeamMerDev(TeamMerDevBean teamMerDev) {
        this.teamMerDev = teamMerDev;
    }

    public void setTeamMerTrade(TeamMerTradeBean teamMerTrade) {
        this.teamMerTrade = teamMerTrade;
    }

    /**
     * Holds card and QR amounts plus a total as separate longs, and unset amounts read 0. No
     * method adds cardTradeAmt and qrTradeAmt, so tradeTotalAmt is whatever the caller sets and
     * may differ from their sum.
     */
    public static class DirectMerTradeBean {
        private long cardTradeAmt;
        private long qrTradeAmt;
        private long tradeTotalAmt;
        private List<PerformanceTradeBean> productTradeList;

        public long getCardTradeAmt() {
            return cardTradeAmt;
        }

        public List<PerformanceTradeBean> getProductTradeList() {
            return productTradeList;
        }

        public long getQrTradeAmt() {
            return qrTradeAmt;
        }

        public long getTradeTotalAmt() {
            return tradeTotalAmt;
        }

        public void setCardTradeAmt(long cardTradeAmt) {
            this.cardTradeAmt = cardTradeAmt;
        }

        /**
         * Stores the caller's list reference without copying, so the caller and this bean share
         * one list.
         */
        public void setProductTradeList(List<PerformanceTradeBean> productTradeList) {
            this.productTradeList = productTradeList;
        }

        public void setQrTradeAmt(long qrTradeAmt) {
            this.qrTradeAmt = qrTradeAmt;
        }

        public void setTradeTotalAmt(long tradeTotalAmt) {
            this.tradeTotalAmt = tradeTotalAmt;
        }

    }

    /**
     * Dates are strings with no parsing or range check here, so an end date earlier than the start
     * date is accepted as given.
     */
    public static class StatMobileSummary {
        private String actEndDate;
        private String actStartDate;
        private long selfStandard;
        private long teamStandard;

        public String getActEndDate() {
            return actEndDate;
        }

        public String getActStartDate() {
            return actStartDate;
        }

        public long getSelfStandard() {
            return selfStandard;
        }

        public long getTeamStandard() {
            return teamStandard;
        }

        public void setActEndDate(String actEndDate) {
            this.actEndDate = actEndDate;
        }

        public void setActStartDate(String actStartDate) {
            this.actStartDate = actStartDate;
        }

        public void setSelfStandard(long selfStandard) {
            this.selfStandard = selfStandard;
        }

        public void setTeamStandard(long teamStandard) {
            this.teamStandard = teamStandard;
        }
    }

    /**
     * directDevNum, monthDevNum and totalDevNum are independent ints. No code here requires the
     * direct or monthly counts to stay at or below the total.
     */
    public static class TeamBuddyDevBean {
        private int directDevNum;
        private int monthDevNum;
        private int totalDevNum;

        public int getDirectDevNum() {
            return directDevNum;
        }

        public int getMonthDevNum() {
            return monthDevNum;
        }

        public int getTotalDevNum() {
            return totalDevNum;
        }

        public void setDirectDevNum(int directDevNum) {
            this.directDevNum = directDevNum;
        }

        public void setMonthDevNum(int monthDevNum) {
            this.monthDevNum = monthDevNum;
        }

        public void setTotalDevNum(int totalDevNum) {
            this.totalDevNum = totalDevNum;
        }
    }

    /**
     * Besides the same directDevNum and totalDevNum as TeamBuddyDevBean, it keeps monthly
     * registered and active merchant counts and a per-product list. None of these is checked
     * against the others.
     */
    public static class TeamMerDevBean {
        private int directDevNum;
        private int teamMonthMerActNum;
        private int teamMonthMerRegNum;
        private int totalDevNum;
        private List<PerformanceAddMerchantBean> productMerNumList;

        public int getDirectDevNum() {
            return directDevNum;
        }

        public List<PerformanceAddMerchantBean> getProductMerNumList() {
            return productMerNumList;
        }

        public int getTeamMonthMerActNum() {
            return teamMonthMerActNum;
        }

        public int getTeamMonthMerRegNum() {
            return teamMonthMerRegNum;
        }

        public int getTotalDevNum() {
            return totalDevNum;
        }

        public void setDirectDevNum(int directDevNum) {
            this.directDevNum = directDevNum;
        }

        /**
         * The list reference is kept as passed, including null, so getProductMerNumList may return
         * null.
         */
        public void setProductMerNumList(List<PerformanceAddMerchantBean> productMerNumList) {
            this.productMerNumList = productMerNumList;
        }

        public void setTeamMonthMerActNum(int teamMonthMerActNum) {
            this.teamMonthMerActNum = teamMonthMerActNum;
        }

        public void setTeamMonthMerRegNum(int teamMonthMerRegNum) {
            this.teamMonthMerRegNum = teamMonthMerRegNum;
        }

        public void setTotalDevNum(int totalDevNum) {
            this.totalDevNum = totalDevNum;
        }

    }

    /**
     * Same shape as DirectMerTradeBean but a separate type. As there, tradeTotalAmt is stored
     * rather than computed from the card and QR amounts.
     */
    public static class TeamMerTradeBean {
        private long cardTradeAmt;
        private long qrTradeAmt;
        private long tradeTotalAmt;
        private List<PerformanceTradeBean> productTradeList;

        public long getCardTradeAmt() {
            return cardTradeAmt;
        }

        public List<PerformanceTradeBean> getProductTradeList() {
            return productTradeList;
        }

        public long getQrTradeAmt() {
            return qrTradeAmt;
        }

        public long getTradeTotalAmt() {
            return tradeTotalAmt;
        }

        public void setCardTradeAmt(long cardTradeAmt) {
            this.cardTradeAmt = cardTradeAmt;
        }

        /**
         * Shares the passed list with the caller rather than copying it.
         */
        public void setProductTradeList(List<PerformanceTradeBean> productTradeList) {
            this.productTradeList = productTradeList;
        }

        public void setQrTradeAmt(long qrTradeAmt) {
            this.qrTradeAmt = qrTradeAmt;
        }

        public void setTradeTotalAmt(long tradeTotalAmt) {
            this.tradeTotalAmt = tradeTotalAmt;
        }

    }

}

/*
 * Holds team statistics for a period given by start and end date strings: two int counts and a
 * long trade amount. The end-date field and its accessors are spelled statEndtDate, so callers
 * must use that exact name.
 */
package com.galbevo.rxpay.entity;

public class DataStatisticsBean {

    private String statEndtDate;
    private String statStartDate;
    private int teamDevBuddyNum;
    private int teamDevMerNum;
    /**
     * A long, unlike the two counts, so totals beyond the int range still fit.
     */
    private long teamTradeAmt;

    public String getStatEndtDate() {
        return statEndtDate;
    }

    public String getStatStartDate() {
        return statStartDate;
    }

    public int getTeamDevBuddyNum() {
        return teamDevBuddyNum;
    }

    public int getTeamDevMerNum() {
        return teamDevMerNum;
    }

    public long getTeamTradeAmt() {
        return teamTradeAmt;
    }

    public void setStatEndtDate(String statEndtDate) {
        this.statEndtDate = statEndtDate;
    }

    public void setStatStartDate(String statStartDate) {
        this.statStartDate = statStartDate;
    }

    public void setTeamDevBuddyNum(int teamDevBuddyNum) {
        this.teamDevBuddyNum = teamDevBuddyNum;
    }

    public void setTeamDevMerNum(int teamDevMerNum) {
        this.teamDevMerNum = teamDevMerNum;
    }

    public void setTeamTradeAmt(long teamTradeAmt) {
        this.teamTradeAmt = teamTradeAmt;
    }
}

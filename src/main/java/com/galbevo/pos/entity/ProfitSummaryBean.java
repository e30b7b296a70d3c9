/*
 * Holds seven separate profit and reward amounts as primitive longs, each read and written on its
 * own. There is no total, no cross-check and no validation, so negative values are stored as
 * given.
 */
package com.galbevo.pos.entity;

public class ProfitSummaryBean {
    /**
     * Because these are primitives, a summary built without calling a setter reports 0 for that
     * amount, not null. A caller summing all seven, e.g. 100 + 0 + 0 + 0 + 0 + 0 + 50, gets 150
     * whether the zeros were real or never set.
     */
    private long activeReward;
    private long fluxProfitReward;
    private long monthTradeReward;
    private long profitSubsidyReward;
    private long recommendReward;
    private long standardReward;
    private long tradeProfit;

    public long getActiveReward() {
        return activeReward;
    }

    public long getFluxProfitReward() {
        return fluxProfitReward;
    }

    public long getMonthTradeReward() {
        return monthTradeReward;
    }

    public long getProfitSubsidyReward() {
        return profitSubsidyReward;
    }

    public long getRecommendReward() {
        return recommendReward;
    }

    public long getStandardReward() {
        return standardReward;
    }

    public long getTradeProfit() {
        return tradeProfit;
    }

    public void setActiveReward(long activeReward) {
        this.activeReward = activeReward;
    }

    public void setFluxProfitReward(long fluxProfitReward) {
        this.fluxProfitReward = fluxProfitReward;
    }

    public void setMonthTradeReward(long monthTradeReward) {
        this.monthTradeReward = monthTradeReward;
    }

    public void setProfitSubsidyReward(long profitSubsidyReward) {
        this.profitSubsidyReward = profitSubsidyReward;
    }

    public void setRecommendReward(long recommendReward) {
        this.recommendReward = recommendReward;
    }

    public void setStandardReward(long standardReward) {
        this.standardReward = standardReward;
    }

    public void setTradeProfit(long tradeProfit) {
        this.tradeProfit = tradeProfit;
    }
}

/*
 * Holds cash rule values: four amounts stored as long, and a ratio limit and a tax point rate kept
 * as strings. Nothing is parsed or checked, so callers must convert the two strings themselves and
 * must treat 0 as possibly meaning the field was never set.
 */
package com.galbevo.rxpay.entity;

public class CashRuleBean {

    private long cashFee;
    private long cashFreezeAmt;
    private long cashMgeFee;
    /**
     * Stored as a string rather than a number, so whatever format was supplied is kept as it is.
     */
    private String cashRatioLimit;
    private long minSettleAmount;
    private String taxPointRate;

    public long getCashFee() {
        return cashFee;
    }

    public long getCashFreezeAmt() {
        return cashFreezeAmt;
    }

    public long getCashMgeFee() {
        return cashMgeFee;
    }

    public String getCashRatioLimit() {
        return cashRatioLimit;
    }

    public long getMinSettleAmount() {
        return minSettleAmount;
    }

    public String getTaxPointRate() {
        return taxPointRate;
    }

    public void setCashFee(long cashFee) {
        this.cashFee = cashFee;
    }

    public void setCashFreezeAmt(long cashFreezeAmt) {
        this.cashFreezeAmt = cashFreezeAmt;
    }

    public void setCashMgeFee(long cashMgeFee) {
        this.cashMgeFee = cashMgeFee;
    }

    public void setCashRatioLimit(String cashRatioLimit) {
        this.cashRatioLimit = cashRatioLimit;
    }

    public void setMinSettleAmount(long minSettleAmount) {
        this.minSettleAmount = minSettleAmount;
    }

    public void setTaxPointRate(String taxPointRate) {
        this.taxPointRate = taxPointRate;
    }
}

/*
 * Holds an income summary made of seven whole-number amounts plus a list of per-product profit
 * entries, each with a product type, an amount and a name. It is a plain data holder with no
 * logic. Both classes implement Serializable and the list is typed as an ArrayList, so the whole
 * object graph can go through Java serialization.
 */
package com.galbevo.commonbusiness.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AllIncomeBean implements Serializable {

    /**
     * Amounts are stored as long with no unit conversion here; callers decide how to scale or
     * format them, and each defaults to 0 when never set.
     */
    private long balanceAmount;
    private long cashSettleAmount;
    private long cashedAmount;
    private long feeAmount;
    private long freezeAmount;
    private long rateAmount;
    private long totalAmount;
    /**
     * Declared as ArrayList rather than List so the field's own type is Serializable; it stays
     * null until set.
     */
    private ArrayList<ProfitListBean> profitList;

    /**
     * One profit entry, kept as a static nested class so it can be created and serialized without
     * an AllIncomeBean instance.
     */
    public static class ProfitListBean implements Serializable{

        private int productType;
        private long profitAmt;
        private String profitName;

        public int getProductType() {
            return productType;
        }

        public long getProfitAmt() {
            return profitAmt;
        }

        public String getProfitName() {
            return profitName;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public void setProfitAmt(long profitAmt) {
            this.profitAmt = profitAmt;
        }

        public void setProfitName(String profitName) {
            this.profitName = profitName;
        }
    }

    public long getBalanceAmount() {
        return balanceAmount;
    }

    public long getCashSettleAmount() {
        return cashSettleAmount;
    }

    public long getCashedAmount() {
        return cashedAmount;
    }

    public long getFeeAmount() {
        return feeAmount;
    }

    public long getFreezeAmount() {
        return freezeAmount;
    }

    public ArrayList<ProfitListBean> getProfitList() {
        return profitList;
    }

    public long getRateAmount() {
        return rateAmount;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public void setBalanceAmount(long balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public void setCashSettleAmount(long cashSettleAmount) {
        this.cashSettleAmount = cashSettleAmount;
    }

    public void setCashedAmount(long cashedAmount) {
        this.cashedAmount = cashedAmount;
    }

    public void setFeeAmount(long feeAmount) {
        this.feeAmount = feeAmount;
    }

    public void setFreezeAmount(long freezeAmount) {
        this.freezeAmount = freezeAmount;
    }

    public void setProfitList(ArrayList<ProfitListBean> profitList) {
        this.profitList = profitList;
    }

    public void setRateAmount(long rateAmount) {
        this.rateAmount = rateAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }
}

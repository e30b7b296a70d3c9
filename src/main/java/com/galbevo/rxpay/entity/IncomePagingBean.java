/*
 * Generic serializable page holder: the record list of type T comes with the income and expense
 * totals and a record count, each set through a plain setter.
 */
package com.galbevo.rxpay.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of income records plus the income and expense totals of the queried range, in cents.
 */
public class IncomePagingBean<T> implements Serializable {

    private List<T> datas;
    /**
     * A long holds cent sums past int's limit of 2147483647 cents, which is 21474836.47 yuan.
     */
    private long expensesAmt;
    private long incomeAmt;
    private int totalCount;

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    public long getExpensesAmt() {
        return expensesAmt;
    }

    public void setExpensesAmt(long expensesAmt) {
        this.expensesAmt = expensesAmt;
    }

    public long getIncomeAmt() {
        return incomeAmt;
    }

    public void setIncomeAmt(long incomeAmt) {
        this.incomeAmt = incomeAmt;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}

package com.galbevo.pos.entity;

import java.util.List;

/**
 * One page of a merchant's trade or SVIP records plus the trade totals.
 */
public class MerchantTradePagingBean<T> {

    private int totalCount;
    private List<T> datas;
    /**
     * 累计交易额, in cents
     */
    private long tradeTotalAmt;
    /**
     * queried range's trade amount, in cents
     */
    private long queryTradeAmt;

    public int getTotalCount() {
        return totalCount;
    }

    public List<T> getDatas() {
        return datas;
    }

    public long getTradeTotalAmt() {
        return tradeTotalAmt;
    }

    public long getQueryTradeAmt() {
        return queryTradeAmt;
    }
}

package com.galbevo.pos.entity;

/**
 * Trade amount of one product in a performance summary (productTradeList of
 * PerformanceDetailBean).
 */
public class PerformanceTradeBean {

    private String productName;
    /**
     * in cents
     */
    private long tradeAmt;

    public String getProductName() {
        return productName;
    }

    public long getTradeAmt() {
        return tradeAmt;
    }
}

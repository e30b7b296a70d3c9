package com.galbevo.pos.entity;

/**
 * One pie slice: a product's trade amount.
 */
public class PartnerTradeDetail {

    private String productName;
    /**
     * in cents
     */
    private long tradeAmount;

    public String getProductName() {
        return productName;
    }

    public long getTradeAmount() {
        return tradeAmount;
    }
}

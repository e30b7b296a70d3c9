package com.galbevo.pos.entity;

/**
 * One slice of the profit pie: the profit of a product.
 */
public class ProfitPieChartBean {

    private int productType;
    private String productName;
    /**
     * in cents
     */
    private long profitAmount;

    public int getProductType() {
        return productType;
    }

    public String getProductName() {
        return productName;
    }

    public long getProfitAmount() {
        return profitAmount;
    }
}

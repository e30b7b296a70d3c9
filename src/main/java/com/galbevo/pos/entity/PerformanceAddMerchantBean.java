package com.galbevo.pos.entity;

/**
 * New merchants of one product in the month (productMerNumList of PerformanceDetailBean): how many
 * registered and how many were activated.
 */
public class PerformanceAddMerchantBean {

    private String productName;
    private int monthMerRegNum;
    private int monthMerActNum;

    public String getProductName() {
        return productName;
    }

    public int getMonthMerRegNum() {
        return monthMerRegNum;
    }

    public int getMonthMerActNum() {
        return monthMerActNum;
    }
}

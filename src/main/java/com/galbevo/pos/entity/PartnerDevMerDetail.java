package com.galbevo.pos.entity;

/**
 * One pie slice: a product's activations.
 */
public class PartnerDevMerDetail {

    private String productName;
    private int newActivateNum;

    public String getProductName() {
        return productName;
    }

    public int getNewActivateNum() {
        return newActivateNum;
    }
}

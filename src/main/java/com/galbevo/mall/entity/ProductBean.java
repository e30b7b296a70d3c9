package com.galbevo.mall.entity;

import java.io.Serializable;

/**
 * One product line of an order: what was bought, its unit price in cents and how many.
 */
public class ProductBean implements Serializable {

    private String productNo;
    private String productName;
    private String productImg;
    private long productPrice;
    private int productNum;

    public String getProductNo() {
        return productNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductImg() {
        return productImg;
    }

    public long getProductPrice() {
        return productPrice;
    }

    public int getProductNum() {
        return productNum;
    }
}

package com.galbevo.mall.entity;

import java.io.Serializable;

/**
 * One product of the mall list (rest/mall/productlist). An empty productNo marks a points
 * redemption item, which opens the redemption page instead of the detail page. The price is in
 * cents.
 */
public class CommodityBean implements Serializable {

    private String productNo;
    private String productName;
    private String productImg;
    private String productDesc;
    private long productPrice;

    public String getProductNo() {
        return productNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductImg() {
        return productImg;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public long getProductPrice() {
        return productPrice;
    }
}

package com.galbevo.pos.entity;

import java.util.List;

/**
 * Merchant activations of one day (tradeDate) or month (tradeMonth), with the split per product in
 * productMerActList.
 */
public class ProductActBean {

    private String tradeDate;
    private String tradeMonth;
    private int merActDevNum;
    private List<ProductMerActListBean> productMerActList;

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public int getMerActDevNum() {
        return merActDevNum;
    }

    public List<ProductMerActListBean> getProductMerActList() {
        return productMerActList;
    }

    /**
     * Activations of one product; productType is 10, 20, 25 or 201.
     */
    public static class ProductMerActListBean {

        private int productType;
        private String productTypeMsg;
        private int productMerActNum;

        public int getProductType() {
            return productType;
        }

        public String getProductTypeMsg() {
            return productTypeMsg;
        }

        public int getProductMerActNum() {
            return productMerActNum;
        }
    }
}

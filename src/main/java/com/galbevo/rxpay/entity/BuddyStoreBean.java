/*
 * Serializable holder for the home page's store list: one outer list of nested store entries, each
 * a plain getter and setter bean for the store number, product type and name, and the remaining
 * stock count.
 */
package com.galbevo.rxpay.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The partner's product stores shown on the home page (rest/home/storelist).
 */
public class BuddyStoreBean implements Serializable {

    /**
     * Stays null until it is set or filled from a response, so callers must handle null as well as
     * an empty list.
     */
    private List<StoreListBean> storeList;

    public List<StoreListBean> getStoreList() {
        return storeList;
    }

    public void setStoreList(List<StoreListBean> storeList) {
        this.storeList = storeList;
    }

    /**
     * One store: its number, the product line (productType, e.g. 5, 10, 15, 20, 25) with its name,
     * and the machines left in stock.
     */
    public static class StoreListBean implements Serializable {

        private String storeNo;
        private int productType;
        private String productName;
        /**
         * An int field, so it reads 0 when the response never set it, the same as a store with
         * nothing left.
         */
        private int storeRemainNum;

        public String getStoreNo() {
            return storeNo;
        }

        public void setStoreNo(String storeNo) {
            this.storeNo = storeNo;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getStoreRemainNum() {
            return storeRemainNum;
        }

        public void setStoreRemainNum(int storeRemainNum) {
            this.storeRemainNum = storeRemainNum;
        }
    }
}

/*
 * Wraps a list of stores, each with an address, manager name and mobile, store name, store number
 * and an int remaining count; it only stores and returns these values.
 */
package com.galbevo.commonbusiness.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Only the nested StoreBean implements Serializable, so a single store, or an ArrayList of them,
 * can go through Java serialization while this wrapper cannot.
 */
public class StoreListBean {

    private List<StoreBean> storeList;

    public List<StoreBean> getStoreList() {
        return storeList;
    }

    public void setStoreList(List<StoreBean> storeList) {
        this.storeList = storeList;
    }

    public static class StoreBean implements Serializable{

        private String storeAddress;
        private String storeManager;
        private String storeManagerMobile;
        private String storeName;
        /**
         * storeNo is kept as a string, so leading zeros or letters survive as given.
         */
        private String storeNo;
        /**
         * An int that defaults to 0 when never set, so an unset count reads the same as a count of
         * zero.
         */
        private int storeRemainNum;

        public String getStoreAddress() {
            return storeAddress;
        }

        public String getStoreManager() {
            return storeManager;
        }

        public String getStoreManagerMobile() {
            return storeManagerMobile;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStoreNo() {
            return storeNo;
        }

        public int getStoreRemainNum() {
            return storeRemainNum;
        }

        public void setStoreAddress(String storeAddress) {
            this.storeAddress = storeAddress;
        }

        public void setStoreManager(String storeManager) {
            this.storeManager = storeManager;
        }

        public void setStoreManagerMobile(String storeManagerMobile) {
            this.storeManagerMobile = storeManagerMobile;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public void setStoreNo(String storeNo) {
            this.storeNo = storeNo;
        }

        public void setStoreRemainNum(int storeRemainNum) {
            this.storeRemainNum = storeRemainNum;
        }
    }
}
